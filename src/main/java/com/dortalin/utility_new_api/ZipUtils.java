/*
 * Reads a zip archive held in a byte array and returns the uncompressed bytes of one file entry:
 * either the first whose name matches case-insensitively, or the first non-directory entry.
 * Entries are scanned in stream order through an 8 KB buffer, and directory entries are skipped.
 * Null comes back when nothing qualifies or an IOException occurs.
 */
package com.dortalin.utility_new_api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils
{

  /**
   * The whole entry name, folders included, must match ignoring case, so "Data/A.TXT" matches
   * "data/a.txt" but not "a.txt"; the first match wins.
   */
  public static byte[] extractEntry(byte[] data, String name)
  {
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    ZipInputStream zis = new ZipInputStream(bis);

    try {
      ZipEntry entry;

      byte[] buffer = new byte[8192] ;

      while ((entry = zis.getNextEntry()) != null) {

        if (entry.isDirectory()) {
          continue ;
        }

        if(entry.getName().toLowerCase().equals(name.toLowerCase()))
        {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();

          try {

            int len;
            // read returns -1 at the end of the current entry, not the archive, so only this
            // entry's bytes are collected.
            while ((len = zis.read(buffer)) != -1)
            {
              bos.write(buffer, 0, len);
            }

            return bos.toByteArray();


          } finally {
            bos.close();
          }
        }

      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    return null ;
  }

  // First Entry Extractor

  public static byte[] extractFirstEntry(byte[] data)
  {
    // Returns the first file entry's bytes; later entries are never read, and an archive holding
    // only directories yields null.
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    ZipInputStream zis = new ZipInputStream(bis);

    try {
      ZipEntry entry;

      byte[] buffer = new byte[8192] ;

      while ((entry = zis.getNextEntry()) != null) {

        if (entry.isDirectory()) {

          continue ;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {

          int len;
          // Same per-entry copy loop as extractEntry, ending at this entry's end.
          while ((len = zis.read(buffer)) != -1)
          {
            bos.write(buffer, 0, len);
          }

          return bos.toByteArray();


        } finally {
          bos.close();
        }

      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    return null ;
  }

}
