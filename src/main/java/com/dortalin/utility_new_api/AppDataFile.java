/*
 * Wraps one path under app-data storage with two backends: a java.io.File, or a DocumentFile
 * reached through a content tree URI. Each method repeats the same SDK_INT tests to choose the
 * backend. The constructor resolves the path once, and every later call works on that stored path,
 * file or documentFile. Static state is shared by all instances: the permission callback, the
 * package name and truncateOnWrite. In package mode, setPackageName must run before any instance
 * is built, because initForPackage reads packageName.
 */
package com.dortalin.utility_new_api;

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

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppDataFile
{

  /**
   * Holds a tree URI string in the document branch and an absolute file path in the File branch;
   * getPath turns the tree form back into a relative path.
   */
  private String path ;
  private Context context ;
  private ContentResolver resolver ;

  /**
   * Only one of file and documentFile is set, matching the branch taken at construction; the other
   * stays null.
   */
  private File file ;
  private DocumentFile documentFile ;

  /**
   * Base for every tree URI built here: toTreeUri appends an encoded relative path to it and
   * toRelativePath strips it off again.
   */
  private static String treeUriPrefix = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" ;
  /**
   * Last callback passed to either request method; being static, it is shared by all callers.
   */
  public static PermissionCallback permissionCallback ;
  private static String packageName ;

  /**
   * Read only by the document branch of openOutputStream, where true selects mode "rwt"
   * (truncate).
   */
  public static boolean truncateOnWrite ;

  public AppDataFile(String path, Context context)
  {
    // Package mode needs both the plugin flag and SDK above R; the same test gates setPackageName
    // and requestAccess.
    if(PluginController.getInstance().isUseFileExtenAPI31 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
      initForPackage(path, context) ;
    else
    {
      this.context = context ;


      resolver = context.getContentResolver() ;

      if(Build.VERSION.SDK_INT > 99)
      {
        this.path = toTreeUri(path) ;
        documentFile = getDocumentFile(this.path) ;
      }
      else
      {
        // Strips everything up to and including the external "/android/data/" prefix, compared
        // case-insensitively, so "<ext>/Android/data/pkg/a.txt" becomes "pkg/a.txt".
        String properPrefix = Environment.getExternalStorageDirectory() + "/android/data/" ;

        if(path.toLowerCase().contains(properPrefix.toLowerCase()))
          path = path.substring(path.toLowerCase().indexOf(properPrefix.toLowerCase()) + properPrefix.length()) ;

        // Above Q the file is placed under the app cache directory instead of external
        // Android/data.
        this.path = (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)?context.getCacheDir().getAbsolutePath()+"/"+path:Environment.getExternalStorageDirectory()+"/android/data/"+path ;

        file = new File(this.path) ;
      }
    }
  }

  /**
   * Above Q, probes read access on the tree root: if readable, the callback gets true at once;
   * otherwise DirBrowser is started and the callback is not called here. At or below Q it reports
   * true without checking.
   */
  public static void requestAccess(Context context, PermissionCallback callback)
  {

    if(PluginController.getInstance().isUseFileExtenAPI31 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
    {
      requestAccessForPackage(context, callback) ;
      return ;
    }

    permissionCallback = callback ;

    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
    {
      try
      {
        DocumentFile test = DocumentFile.fromSingleUri(context, Uri.parse(treeUriPrefix)) ;

        if(test.canRead())
          callback.onResult(true) ;
        else
          startActivityLogged(context, new Intent(context, DirBrowser.class)) ;
      }
      catch (Exception e)
      {
        // Any failure while probing also falls back to launching DirBrowser.
        startActivityLogged(context, new Intent(context, DirBrowser.class)) ;
      }
    }
    else
      callback.onResult(true) ;
  }

  private static void requestAccessForPackage(Context context, PermissionCallback callback)
  {
    permissionCallback = callback ;

    if(Build.VERSION.SDK_INT > 99)
    {
      try
      {
        DocumentFile test = DocumentFile.fromSingleUri(context, Uri.parse(treeUriPrefix)) ;

        if(test.canRead())
          callback.onResult(true) ;
        else
        {
          Intent intent = new Intent(context, DirBrowser.class) ;
          // Passes packageName to DirBrowser as the "package" extra.
          intent.putExtra("package", packageName) ;
          startActivityLogged(context, intent) ;
        }
      }
      catch (Exception e)
      {
        // This fallback launch carries no package extra.
        startActivityLogged(context, new Intent(context, DirBrowser.class)) ;
      }
    }
    else
    {
      callback.onResult(true) ;
    }
  }


  private void initForPackage(String path, Context context)
  {
    // Strips packageName only when the path starts with it, so "com.x/a.txt" with packageName
    // "com.x" becomes "/a.txt".
    if(path.indexOf(packageName) == 0)
      path = path.substring(packageName.length()) ;

    this.context = context ;

    resolver = context.getContentResolver() ;

    if(Build.VERSION.SDK_INT > 99)
    {
      this.path = toTreeUri(path) ;
      documentFile = getDocumentFile(this.path) ;
    }
    else
    {
      String properPrefix = Environment.getExternalStorageDirectory() + "/android/data/" ;

      if(path.toLowerCase().contains(properPrefix.toLowerCase()))
        path = path.substring(path.toLowerCase().indexOf(properPrefix.toLowerCase()) + properPrefix.length()) ;

      this.path = (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)?context.getCacheDir().getAbsolutePath()+"/"+packageName+"/"+path:Environment.getExternalStorageDirectory()+"/android/data/"+packageName+"/"+path ;

      file = new File(this.path) ;
    }
  }

  /**
   * Lists display name and MIME type of each child of the folder at the relative path, via a
   * child-documents URI built from the tree URI. Returns an empty array in the File branch or on
   * any failure.
   */
  private KeyValue[] queryChildEntries(String path)
  {
    if(Build.VERSION.SDK_INT > 99)
    {

      try
      {
        Uri treeUri = Uri.parse(toTreeUri(path)) ;

        // Document id is "primary:" plus this, i.e. the path relative to external storage.
        String docId = "Android/data/"+path ;


        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, "primary:" + docId) ;

        Cursor docCursor = resolver.query(children, new String[] {
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_MIME_TYPE }, null, null, null);

        // Key Value Pair

        List<KeyValue> resultEntries = new ArrayList<>() ;

        while (docCursor.moveToNext())
        {
          // Column indices follow the projection order: 0 is the display name, 1 the MIME type.
          String name = docCursor.getString(0) ;
          String type = docCursor.getString(1) ;

          resultEntries.add(new KeyValue(name, type)) ;
        }

        docCursor.close() ;

        return resultEntries.toArray(new KeyValue[resultEntries.size()]) ;

      }
      catch (Exception e)
      {
        Log.e("ERROR ", "QueryDocumentsName") ;
        e.printStackTrace();
      }
    }

    return new KeyValue[0] ;

  }

  private boolean isExistingDirectory(String path)
  {
    DocumentFile documentFile = getDocumentFile(path) ;

    return documentFile.exists() && documentFile.isDirectory() ;
  }

  /**
   * Inverse of toTreeUri: prefix + "pkg%2Fa.txt" gives "pkg/a.txt". Only "%2F" is decoded; other
   * escapes stay as they are.
   */
  private String toRelativePath(String path)
  {
    return path.replace(treeUriPrefix, "").replace("%2F", "/") ;
  }

  private DocumentFile getDocumentFile(String path)
  {

    return DocumentFile.fromSingleUri(context, Uri.parse(path)) ;
  }

  /**
   * Same probe as requestAccess, but it starts nothing; an exception counts as no access.
   */
  public static boolean canAccessStorage(Context context)
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      try
      {
        DocumentFile test = DocumentFile.fromSingleUri(context, Uri.parse(treeUriPrefix)) ;
        return test.canRead() ;
      }
      catch (Exception e)
      {
        return false ;
      }
    }
    else
    {
      return true ;
    }
  }

  /**
   * Example: "/pkg//a.txt/" becomes "/pkg/a.txt/", then "pkg/a.txt" after one leading and one
   * trailing slash are dropped, then prefix + "pkg%2Fa.txt".
   */
  private String toTreeUri(String path)
  {
    path = path.replace("//", "/") ;

    String encPath ;

    if(path.indexOf("/") == 0)
      path = path.substring(1) ; // remove first "/"

    if(path.lastIndexOf("/") == path.length() -1)
      encPath = path.substring(0, path.lastIndexOf("/")) ; // remove trailing "/"
    else
      encPath = path ;

    encPath = encPath.replace("/", "%2F") ;

    return treeUriPrefix + encPath ;
  }

  /**
   * Ignored unless package mode applies, so packageName stays unset otherwise.
   */
  public static void setPackageName(String name)
  {
    if(PluginController.getInstance().isUseFileExtenAPI31 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
      packageName = name ;
  }


  /**
   * Returns true if the entry already exists. The document branch creates it in the parent's tree
   * URI with MIME "asset/bundle". The File branch returns createNewFile's result, and an
   * IOException falls through to false.
   */
  public boolean createIfMissing()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      if(exists())
        return true ;
      else
      {
        try
        {
          DocumentsContract.createDocument(resolver, Uri.parse(toTreeUri(getParentPath())), "asset/bundle", getFileName()) ;
          return true ;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false ;
        }
      }
    }
    else
    {
      if(exists())
        return true ;
      else
      {
        try
        {
          return file.createNewFile();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }

    return false ;

  }

  public boolean exists()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      return documentFile.exists() ;
    }

    return file.exists() ;
  }


  public FileInputStream openInputStream()
  {

    if(Build.VERSION.SDK_INT > 99)
    {
      try
      {
        // The resolver stream is cast to FileInputStream; a FileNotFoundException is logged and
        // gives null.
        return (FileInputStream)resolver.openInputStream(Uri.parse(path)) ;
      }
      catch (FileNotFoundException e)
      {
        Log.e("ERROR", "getFileInputStream") ;
        e.printStackTrace();
      }

      return null ;
    }
    else
    {
      try
      {
        return new FileInputStream(file) ;
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }

      return null;
    }
  }

  public FileOutputStream openOutputStream()
  {

    if(Build.VERSION.SDK_INT > 99)
    {
      // Creates the document first so the output URI refers to something; the result of
      // createIfMissing is not checked.
      if(!exists())
        createIfMissing() ;

      try
      {
        if(truncateOnWrite)
          return (FileOutputStream)resolver.openOutputStream(Uri.parse(path), "rwt") ;
        else
          return (FileOutputStream)resolver.openOutputStream(Uri.parse(path)) ;
      }
      catch (FileNotFoundException e)
      {

        Log.e("PATH ERROR", path) ;
        Log.e("ERROR", "getFileOutputStream") ;

        e.printStackTrace();
      }

      return null ;
    }
    else
    {
      try
      {
        return new FileOutputStream(file) ;
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();

        return null;
      }
    }
  }

  public String getFileName()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      // Last segment of the relative path, e.g. "a.txt" for "pkg/a.txt".
      return  new File(toRelativePath(path)).getName() ;
    }
    else
      return file.getName() ;
  }

  public String getParentPath()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      // Relative parent ("pkg" for "pkg/a.txt"); createIfMissing passes it back through toTreeUri.
      return  new File(toRelativePath(path)).getParentFile().getPath() ;
    }
    else
      return file.getParentFile().getPath() ;
  }

  public String getPath()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      return  toRelativePath(path) ;
    }
    else
      return path ;
  }

  public boolean isRegularFile()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      return documentFile.exists() && documentFile.isFile() ;
    }
    else
    {
      return file.exists() && file.isFile() ;
    }
  }


  public long length()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      // Returns -1 for a missing document; readBytes treats a negative length as absent. The File
      // branch returns File.length(), which is 0 for a missing file.
      if(!documentFile.exists())
        return -1 ;
      else
        return  documentFile.length() ;
    }
    else
      return file.length() ;
  }

  /**
   * Matches names by case-insensitive substring. The document branch honours ignoreDirectories and
   * returns relPath + "/" + name. The File branch always skips directories and returns full file
   * paths.
   */
  public List<String> findFiles(String contains, boolean ignoreDirectories)
  {
    List<String> result = new ArrayList<>() ;

    if(Build.VERSION.SDK_INT > 99)
    {
      String relPath = toRelativePath(path) ;

      KeyValue[] names = queryChildEntries(relPath) ;

      for(KeyValue entry : names)
      {
        // MIME type that the documents provider reports for folders.
        boolean isDir = entry.value.equals("vnd.android.document/directory") ;

        if((!ignoreDirectories || !isDir))
        {
          if(entry.key.toLowerCase().contains(contains.toLowerCase()))
          {
            result.add(relPath + "/" + entry.key) ;
          }
        }
      }

    }
    else
    {
      File[] files = file.listFiles() ;

      // a missing path, or a file
      if(files == null)
        return result ;


      for(File file:files)
      {
        if(!file.isDirectory() && file.getName().toLowerCase().contains(contains.toLowerCase()))
        {
          result.add(file.getPath()) ;
        }
      }
    }

    return result ;
  }

  /**
   * Returns true at once if the target exists. Otherwise it walks the relative path one segment at
   * a time: each step appends the next encoded name, and a segment that is missing is created
   * under the URI up to its last "%2F". The first failed creation returns false.
   */
  public boolean mkdirs()
  {
    if(Build.VERSION.SDK_INT > 99)
    {
      if(exists())
        return  true ;

      String relativePath = toRelativePath(path) ;


      String[] names = relativePath.split("/") ;

      String currPath = treeUriPrefix ;

      for(int i = 0 ; i < names.length ; i ++)
      {

        currPath += "%2F" + names[i] ;

        if(!isExistingDirectory(currPath))
        {

          try
          {
            // Parent URI is currPath cut at its last encoded separator; names[i] becomes the new
            // folder's display name.
            DocumentsContract.createDocument(resolver, Uri.parse(currPath.substring(0, currPath.lastIndexOf("%2F"))), "vnd.android.document/directory", names[i]) ;
          }
          catch (Exception e)
          {
            Log.e("ERROR", "createDirectory") ;
            e.printStackTrace();
            return false ;
          }
        }
      }

      return true ;
    }
    else
    {
      return file.mkdirs() ;
    }

  }


  /**
   * The buffer is sized from length() before the stream is opened. Returns null when the file is
   * missing or cannot be opened, and on IO failure.
   */
  public byte[] readBytes()
  {
    long length = length() ;

    if(length < 0)
      return null ;

    // The long length is cast to int to size the buffer; a single read call fills it.
    byte[] bytes = new byte[(int)length] ;

    try (FileInputStream inputStream = openInputStream())
    {
      if(inputStream == null)
        return null ;

      inputStream.read(bytes) ;

      return bytes ;
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace() ;
    }

    return null ;
  }

  /**
   * Returns true only after both write and close succeed, and false when the file cannot be opened.
   */
  public boolean writeBytes(byte[] data)
  {
    try (FileOutputStream outputStream = openOutputStream())
    {
      // A null resource is allowed in try-with-resources and close is skipped, so this early
      // return is safe from a null close.
      if(outputStream == null)
        return false ;

      outputStream.write(data);

      return true ;
    } catch (FileNotFoundException e)
    {
      Log.e("ERROR", "writeFileBytes") ;
      e.printStackTrace();
    } catch (IOException e) {
      Log.e("ERROR", "writeFileBytes") ;
      e.printStackTrace();
    }



    return false ;
  }

  // Logs the call and starts the activity unless the intent is null
  public static void startActivityLogged(Context context, Intent intent)
  {
    // The log line is written before the null check, so it appears even when nothing is started.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V") ;

    if(intent == null)
      return ;

    context.startActivity(intent) ;
  }

}
