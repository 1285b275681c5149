/*
 * Thin wrapper over a FileService. Each method calls the service method of the same name with the
 * same arguments and returns its result. No argument checks happen here, and any RemoteException
 * reaches the caller unchanged.
 */
package com.talrerel.shizuku;

import app.fileshell.FileService;

import android.os.RemoteException;

import java.util.List;

public class IFileShizukuPublicClasses
{
    private FileService iFileShizuku;

    /**
     * The service is not checked for null; with null, every method throws NullPointerException on
     * its first call.
     */
    public IFileShizukuPublicClasses(FileService iFileShizuku)
    {
        this.iFileShizuku = iFileShizuku;
    }

    public boolean canWrite(String path) throws RemoteException
    {
        return iFileShizuku.canWrite(path);
    }

    /**
     * Returns nothing, so callers who need to confirm the copy can check exist(dest) afterwards.
     */
    public void copyFile(String src, String dest, boolean overwrite) throws RemoteException
    {
        iFileShizuku.copyFile(src, dest, overwrite);
    }

    public boolean createNewFile(String path) throws RemoteException
    {
        return iFileShizuku.createNewFile(path);
    }

    /**
     * Returns nothing, unlike createNewFile and mkDir, so success can only be checked through
     * exist.
     */
    public void delete(String path) throws RemoteException
    {
        iFileShizuku.delete(path);
    }

    public void destroy() throws RemoteException
    {
        iFileShizuku.destroy();
    }

    public boolean exist(String path) throws RemoteException
    {
        return iFileShizuku.exist(path);
    }

    public String getFileExtension(String path) throws RemoteException
    {
        return iFileShizuku.getFileExtension(path);
    }

    public long getFileLength(String path) throws RemoteException
    {
        return iFileShizuku.getFileLength(path);
    }

    public String getName(String path) throws RemoteException
    {
        return iFileShizuku.getName(path);
    }

    public String getParentFile(String path) throws RemoteException
    {
        return iFileShizuku.getParentFile(path);
    }

    public String getPath(String path) throws RemoteException
    {
        return iFileShizuku.getPath(path);
    }

    public boolean isDirectory(String path) throws RemoteException
    {
        return iFileShizuku.isDirectory(path);
    }

    public boolean isFile(String path) throws RemoteException
    {
        return iFileShizuku.isFile(path);
    }

    public long lastModified(String path) throws RemoteException
    {
        return iFileShizuku.lastModified(path);
    }

    /**
     * Raw List: the element type is whatever the service returns, and the recursive flag is passed
     * through unchanged.
     */
    public List listFiles(String path, boolean recursive) throws RemoteException
    {
        return iFileShizuku.listFiles(path, recursive);
    }

    /**
     * The extension and case flag go straight to the service, unchanged.
     */
    public List listFilesWithFilter(String path, String extension, boolean isCaseSensitive) throws RemoteException
    {
        return iFileShizuku.listFilesWithFilter(path, extension, isCaseSensitive);
    }

    public boolean mkDir(String path) throws RemoteException
    {
        return iFileShizuku.mkDir(path);
    }

    public boolean mkDirs(String path) throws RemoteException
    {
        return iFileShizuku.mkDirs(path);
    }

    /**
     * Takes the directory and the file name separately and returns the content as a String, not as
     * a byte array.
     */
    public String readFileBytes(String parent, String child) throws RemoteException
    {
        return iFileShizuku.readFileBytes(parent, child);
    }

    /**
     * A separate call from renameTo; both return the service's boolean unchanged.
     */
    public boolean renameFolder(String oldPath, String newPath) throws RemoteException
    {
        return iFileShizuku.renameFolder(oldPath, newPath);
    }

    public boolean renameTo(String oldPath, String newPath) throws RemoteException
    {
        return iFileShizuku.renameTo(oldPath, newPath);
    }

    public void setFile(String path) throws RemoteException
    {
        iFileShizuku.setFile(path);
    }

    /**
     * The value is passed through unchanged, so its unit is whatever the service expects.
     */
    public void setLastModified(String path, long value) throws RemoteException
    {
        iFileShizuku.setLastModified(path, value);
    }

    /**
     * The content is passed as a String; the boolean result comes straight from the service.
     */
    public boolean writeFileBytes(String path, String value) throws RemoteException
    {
        return iFileShizuku.writeFileBytes(path, value);
    }
}
