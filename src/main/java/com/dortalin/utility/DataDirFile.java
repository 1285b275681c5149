/*
 * Wraps one file under the shared Android/data directory behind a single API and picks the backend
 * by SDK level. Above Android Q it builds Storage Access Framework content URIs from a fixed tree
 * prefix and works through the ContentResolver and DocumentFile. Otherwise it uses plain
 * java.io.File paths under external storage. The constructor fixes the backend state once, and
 * every method reads that state. requestAccess stores its callback statically and either answers
 * at once or starts the DirBrowser activity. readBytes and writeBytes are built on getLength,
 * openInputStream and openOutputStream.
 */
package com.dortalin.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataDirFile {
    /**
     * Set only at or below Q; stays null above Q.
     */
    private File file;
    /**
     * A full content URI above Q, a full filesystem path otherwise; getPath and stripPrefix derive
     * their results from it.
     */
    private String documentPath;
    private Context context;
    private ContentResolver resolver;
    /**
     * Set only above Q, once, from documentPath; exists, isFile and getLength read it.
     */
    private DocumentFile documentFile;

    /**
     * Static, so it is shared by all instances and each requestAccess call replaces the previous
     * callback.
     */
    public static AccessCallback callback;

    public DataDirFile(String path, Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            this.documentPath = buildTreeUri(path);
            this.documentFile = toDocumentFile(documentPath);
        } else {
            String home = Environment.getExternalStorageDirectory() + "/android/data/";
            // Cuts off everything up to and including ".../android/data/", compared
            // case-insensitively, so absolute and relative paths both work. If external storage is
            // /storage/emulated/0, then "/storage/emulated/0/Android/data/x/y" becomes "x/y".
            String fileName = path.toLowerCase().contains(home.toLowerCase())
                    ? path.substring(path.toLowerCase().indexOf(home.toLowerCase()) + home.length()) : path;

            this.documentPath = Environment.getExternalStorageDirectory() + "/android/data/" + fileName;
            this.file = new File(documentPath);
        }
    }

    public static void requestAccess(Context context, AccessCallback callback) {
        DataDirFile.callback = callback;
        // Above Q the callback fires immediately if the Android/data document is already readable.
        // Otherwise, or when the check throws, the picker activity is started and no result is
        // given here. At or below Q it reports true without any check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                String uriString = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F";
                if (DocumentFile.fromSingleUri(context, Uri.parse(uriString)).canRead()) {
                    DataDirFile.callback.onResult(true);
                } else {
                    context.startActivity(new Intent(context, DirBrowser.class));
                }
            } catch (Exception e) {
                context.startActivity(new Intent(context, DirBrowser.class));
            }
        }else{
            DataDirFile.callback.onResult(true);
        }
    }

    /**
     * Lists the direct children of Android/data/<dir> through the child-documents URI, whose
     * document id is "primary:Android/data/<dir>". Returns an empty array at or below Q, and on
     * any exception, which is logged; a null cursor also ends here.
     */
    private DocumentEntry[] queryChildren(String dir) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try{
            Uri uri = Uri.parse(buildTreeUri(dir));
            String realDir = "Android" + "/" + "data" + "/" + dir;
            Uri documentsUri =
                    DocumentsContract.buildChildDocumentsUriUsingTree(uri, "primary" + ":" + realDir);
            // The projection order fixes column 0 as the display name and column 1 as the MIME
            // type, and the loop reads them by those indexes.
            Cursor cursor=resolver.query(documentsUri, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
            List<DocumentEntry> entries=new ArrayList<>();
            while (cursor.moveToNext()){
                String name=cursor.getString(0);
                String type=cursor.getString(1);
                entries.add(new DocumentEntry(name,type));
            }
            cursor.close();
            return entries.toArray(new DocumentEntry[entries.size()]);
            }catch (Exception e){
                Log.e("ERROR ","QueryDocumentsName");
                e.printStackTrace();
            }
        }
        return new DocumentEntry[0];
    }

    /**
     * Turns a full URI back into a path relative to Android/data and decodes only %2F. For
     * example, the prefix plus "x%2Fy.txt" becomes "x/y.txt"; other escapes stay encoded.
     */
    private String stripPrefix(String path) {
        return path.replace("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F", "").replace("%2F", "/");
    }

    private DocumentFile toDocumentFile(String path) {
        return DocumentFile.fromSingleUri(context, Uri.parse(documentPath));
    }

    /**
     * Normalizes the path before encoding. "/x//y/" becomes "/x/y/" after doubled slashes
     * collapse, then "x/y" after one leading and one trailing slash are removed, and finally the
     * prefix plus "x%2Fy". Empty input yields the bare prefix.
     */
    private String buildTreeUri(String dir) {
        String p = dir.replace("//", "/");
        if (p.indexOf("/") == 0) p = p.substring(1);
        if (!p.isEmpty() && p.lastIndexOf("/") == p.length() - 1) p = p.substring(0, p.lastIndexOf("/"));

        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + p.replace("/", "%2F");
    }

    /**
     * An existing file counts as success. Above Q the document is created in the parent tree under
     * getName.
     */
    public boolean create() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (exists()) return true;
            try {
                // The tree URI comes from getParentPath, so a file directly in Android/data uses
                // the Android/data tree. The returned URI is not inspected, so true means only
                // that no FileNotFoundException was thrown.
                DocumentsContract.createDocument(resolver,
                        Uri.parse(buildTreeUri(getParentPath())), "asset/bundle", getName());
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            if (exists()) return true;
            try {
                // Returns false when the file could not be created; an IOException, for example
                // from a missing parent folder, also gives false.
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean exists() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return documentFile.exists();
        } else {
            return file.exists();
        }
    }

    public FileInputStream openInputStream() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                // The cast requires the provider to hand back a FileInputStream. Returns null when
                // the document cannot be opened.
                return (FileInputStream) resolver.openInputStream(Uri.parse(documentPath));
            } catch (FileNotFoundException e) {
                Log.e("ERROR","getFileInputStream");
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Above Q the document is created first if absent, so opening for output does not fail on a
     * missing file, and is opened with "wt": "w" alone does not cut off an older, longer content.
     */
    public FileOutputStream openOutputStream() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if(!exists()) create();
            try {
                return (FileOutputStream) resolver.openOutputStream(Uri.parse(documentPath), "wt");
            } catch (FileNotFoundException e) {
                Log.e("PATH ERROR",documentPath);
                Log.e("ERROR","getFileOutputStream");
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                // Without the append flag this truncates existing content, matching the "wt" mode
                // used above Q.
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public String getName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Takes the last segment of the decoded relative path, so "x/y.txt" gives "y.txt".
            return new File(stripPrefix(documentPath)).getName();
        } else {
            return file.getName();
        }
    }

    public String getParentPath() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // a file right under Android/data has no parent part: its tree is Android/data itself
            File parent = new File(stripPrefix(documentPath)).getParentFile();
            return parent == null ? "" : parent.getPath();
        } else {
            // The path always contains "android/data/", so a parent is always present here.
            return file.getParentFile().getPath();
        }
    }

    /**
     * Above Q the result is relative to Android/data; below it is absolute. Callers therefore get
     * different forms depending on the backend.
     */
    public String getPath() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return stripPrefix(documentPath);
        } else {
            return documentPath;
        }
    }

    public boolean isFile() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return documentFile.exists() && documentFile.isFile();
        } else {
            return file.exists() && file.isFile();
        }
    }

    public long getLength() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // A missing document gives -1, which readBytes treats as absent. Below Q, File.length
            // gives 0 for a missing file, and readBytes then fails when opening the stream.
            return documentFile.exists() ? documentFile.length() : -1;
        } else {
            return file.length();
        }
    }

    /**
     * Keeps names containing query, compared case-insensitively, so an empty query matches every
     * child. Above Q, directories are recognised by the directory MIME type and are dropped only
     * when skipDirs is set; results take the form "relativePath/name". Below Q, directories are
     * always dropped whatever skipDirs says, and results are absolute paths.
     */
    public List<String> listFiles(String query, boolean skipDirs) {
        int i = 0;
        List<String> res = new ArrayList<>();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String path = stripPrefix(documentPath);
            DocumentEntry[] files = queryChildren(path);
            for (i = 0; i < files.length; i++) {
                boolean dir = files[i].mimeType.equals("vnd.android.document/directory");
                if (skipDirs && dir) continue;
                if (files[i].name.toLowerCase().contains(query.toLowerCase())) res.add(path + "/" + files[i].name);
            }
        } else {
            File[] files = file.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read.
            if (files == null) return res; // no such folder
            for (i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) continue;
                if (files[i].getName().toLowerCase().contains(query.toLowerCase()))
                    res.add(files[i].getPath());
            }
        }

        return res;
    }

    /**
     * The buffer is sized from getLength and filled by a single read. Returns null when the file
     * is missing or cannot be opened, and on an I/O failure.
     */
    public byte[] readBytes() {
        long length = getLength();
        if (length < 0) return null;
        // The length is cast to int, so the whole file must fit in one array.
        byte[] bytes = new byte[(int) length];
        try {
            FileInputStream stream = openInputStream();
            if (stream == null) return null;
            stream.read(bytes);
            stream.close();
            return bytes;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns false when the file cannot be opened and on an I/O failure.
     */
    public boolean writeBytes(byte[] bytes) {
        try {
            FileOutputStream stream = openOutputStream();
            if (stream == null) return false;
            stream.write(bytes);
            stream.close();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("ERROR","writeFileBytes");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("ERROR","writeFileBytes");
            e.printStackTrace();
        }

        return false;
    }
}
