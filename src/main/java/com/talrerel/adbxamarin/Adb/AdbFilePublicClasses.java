/*
 * Gives file operations on one path through an AdbFileOps, and runs most of them as formatted
 * commands. For these, a template is decoded by StringDecoder.decode, filled in with String.format
 * using the path and any argument, and passed to fileExists or fileSize, whose result is returned.
 * Existence and directory checks, listing, making directories and renaming delegate straight to
 * AdbFileOps. Byte reads and writes go through a temp file under the app's external cache. Java
 * streams touch only that temp file, and a formatted command naming both the temp path and this
 * path sits between the two.
 */
package com.talrerel.adbxamarin.Adb;

import android.content.Context;

import app.adb.pairing.AdbFileOps;
import app.adb.pairing.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AdbFilePublicClasses {
    private AdbFileOps file;
    public AdbFilePublicClasses(Context context, String filePath) {
        file = new AdbFileOps(context,filePath);
    }

    /**
     * This path goes first and toFilePath second. copyFromOtherFile, readAllBytes and
     * writeFileBytes reuse the same template with other argument orders.
     */
    public boolean copyFile(String toFilePath) {
        return file.fileExists(String.format(StringDecoder.decode("+0JOQX+ObTrYbTJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                file.path, toFilePath));
    }

    public boolean copyFromOtherFile(String fromFilePath) {
        return file.fileExists(String.format(StringDecoder.decode("+0JOQX+ObTrYbTJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                fromFilePath, file.path));
    }

    public boolean createNewFile() {
        // Returns true without running anything when the path already exists; otherwise the
        // formatted command decides.
        return !file.pathExists()
                ? file.fileExists(String.format(StringDecoder.decode("fm9n+MOObTrYbTJAwTc=+M6vbRbKdArYfXqDGep5fXSKQ0w=d0rEft4TbuqKbmroamKOboq58UInhuW!8AzEdMSKQ0w=d0rEft4T"),
                file.path)) : true;
    }

    public boolean delete() {
        // A missing path counts as deleted and returns true; an existing one uses one of two
        // templates, depending on whether it is a directory.
        return file.pathExists()
                ? file.fileExists(file.isDirectory()
                ? String.format(StringDecoder.decode("dADOQUbObTrYbTJAwTc=+M6vbRbKdArYfXqDGep5fXSKQ0w=d0rEft4TbuqKbmroamKOboq58UInhuW!8AzEdMSKQ0w=d0rEft4T"),
                file.path)
                : String.format(StringDecoder.decode("dADObTrYbTJAwTc=+M6vbRbKdArYfXqDGep5fXSKQ0w=d0rEft4TbuqKbmroamKOboq58UInhuW!8AzEdMSKQ0w=d0rEft4T"),
                file.path)) : true;
    }

    public boolean exists() {
        return file.pathExists();
    }

    public String getFileExtension() {
        String name = getName();
        int lastIndexOf = name.lastIndexOf('.');
        // The dot must come after the first character: "a.txt" gives "txt", while ".hidden" (dot
        // at index 0) and "README" give null.
        return lastIndexOf > 0 ? name.substring(lastIndexOf + 1) : null;
    }

    public String getName() {
        return new File(file.path).getName();
    }

    public String getParentFile() {
        return new File(file.path).getParentFile().getPath();
    }

    public String getPath() {
        return file.path;
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.fileExists(String.format(StringDecoder.decode("fmrYfRJl8TJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                file.path));
    }

    public long lastModified() {
        // Returns -1 when the path does not exist, otherwise the long that fileSize yields for the
        // formatted command.
        return !file.pathExists() ? -1L
                : file.fileSize(String.format(StringDecoder.decode("hmzYfynv8m=AaXrFGVWid0p6fRJl+5J=wrFObTrYbTFOwT+O8XIih5JTGuw=d0rEft4F3Mq6d0pIhMpj8A==8uDKQ0w=d0rEft4T"),
                file.path));
    }

    public long length() {
        // The check uses the same template as isFile, so any path for which isFile is false
        // reports -1 here.
        return !file.fileExists(String.format(StringDecoder.decode("fmrYfRJl8TJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                file.path)) ? -1L
                : file.fileSize(String.format(StringDecoder.decode("dM=B8ZDF2ufobRnobtNObTrYbTFOwT+O8XIih5JTGuw=d0rEft4F30Ij3Ar9GR958UInhuW!bOHH"),
                file.path));
    }

    public List listFiles(boolean isRoot) {
        return file.listFiles(isRoot);
    }

    public List listFilesWithFilter(String containString, boolean isRoot) {
        // A null listing stays null. Otherwise only entries whose last path segment contains
        // containString, ignoring case, are kept in listing order; for example "Photo.JPG" matches
        // "jpg".
        List<String> files = file.listFiles(isRoot);
        if (files == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String filePath : files) {
            if (new File(filePath).getName().toLowerCase().contains(containString.toLowerCase())) {
                list.add(filePath);
            }
        }
        return list;
    }

    public boolean mkDir() {
        return file.mkDir();
    }

    public boolean mkDirs() {
        return file.mkDir();
    }

    public boolean renameTo(String targetFilePath) {
        return file.renameTo(targetFilePath);
    }

    // Copies the file through the shell into a temp file in the app cache, then reads that.
    public byte[] readAllBytes() {
        File tempDir = new File(file.context.getExternalCacheDir().getAbsolutePath(), "temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String tempPath = tempDir.getAbsolutePath() + "/" + file.randomName("aov_", ".tmp", 10);
        // Same template as copyFile, with this path first and the temp path second; if it reports
        // false, nothing is read and null is returned.
        if (file.fileExists(String.format(StringDecoder.decode("+0JOQX+ObTrYbTJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                file.path, tempPath))) {
            try {
                File tempFile = new File(tempPath);
                // The array is sized from the temp file's length after the command ran, and the
                // temp file is deleted before the bytes are returned.
                byte[] bytes = new byte[(int) tempFile.length()];
                FileInputStream stream = new FileInputStream(tempFile);
                stream.read(bytes);
                stream.close();
                tempFile.delete();
                return bytes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean setLastModified(long lastModified) {
        // Returns false without running anything when the path does not exist; the template
        // receives lastModified before the path.
        return file.pathExists()
                ? file.fileExists(String.format(StringDecoder.decode("fm=l8UID+XnNGVrF75cDh0roaRJlfRJF2mp6fmSOQXWOWRpDaXn=d0p6hUJObTE=wrF=wXD=wXW=wSO=wSDxwVrZbTFObTrYbTJAwTc=+M6vbRbKdArYfXqDGep5fXSKQ0w=d0rEft4TbuqKbmroamKOboq58UInhuW!8AzEdMSKQ0w=d0rEft4T"),
                lastModified, file.path)) : false;
    }

    // Writes the bytes to a temp file in the app cache, then copies it through the shell.
    public boolean writeFileBytes(byte[] bytes) {
        boolean result = false;
        try {
            // Passes the cache directory File itself rather than its absolute path string; both
            // methods end in the same "temp" subdirectory.
            File tempDir = new File(file.context.getExternalCacheDir(), "temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File tempFile = new File(tempDir, file.randomName("aov_", ".tmp", 10));
            FileOutputStream stream = new FileOutputStream(tempFile);
            stream.write(bytes);
            stream.close();
            // The temp file is the first argument and this path the second; the temp file is
            // deleted after the command, whatever it reported.
            boolean copied = file.fileExists(String.format(StringDecoder.decode("+0JOQX+ObTrYbTJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                    tempFile.getAbsolutePath(), file.path));
            tempFile.delete();
            result = copied;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
