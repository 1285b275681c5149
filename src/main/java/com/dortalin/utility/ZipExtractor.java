/*
 * Reads a ZIP archive held in memory and returns one file's uncompressed bytes. It walks the
 * entries in order with ZipInputStream and copies the chosen entry through an 8 KB buffer.
 */
package com.dortalin.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    /**
     * Compares full entry names case-insensitively and skips directory entries. "data/a.bin"
     * matches "Data/A.bin", but "a.bin" does not match it. Returns null when nothing matches or
     * the archive cannot be read.
     */
    public static byte[] extractEntry(byte[] zip, String filename) {
        try (ZipInputStream zipStream = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[8192];
            while((zipEntry= zipStream.getNextEntry())!=null){
                if (zipEntry.isDirectory()){
                    continue;
                }
                if (zipEntry.getName().toLowerCase().equals(filename.toLowerCase())) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        int len = 0;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only the matched entry.
                        while ((len = zipStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    } finally {
                        outputStream.close();
                    }
                    // Closing a ByteArrayOutputStream has no effect, so its bytes can still be
                    // taken afterwards.
                    return outputStream.toByteArray();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first non-directory entry in stream order, or null when there is none or an I/O
     * error occurs.
     */
    public static byte[] extractFirstEntry(byte[] zip) {
        try (ZipInputStream zipStream = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[8192];
            while((zipEntry= zipStream.getNextEntry())!=null){
                if (zipEntry.isDirectory())continue;
                 {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        int len = 0;
                        while ((len = zipStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    } finally {
                        outputStream.close();
                    }
                    return outputStream.toByteArray();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
