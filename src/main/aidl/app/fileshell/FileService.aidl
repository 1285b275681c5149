package app.fileshell;

// The binder interface of FileUserService, the file service that Shizuku runs as a user service.
// IFileShizukuPublicClasses forwards each of its calls to the method of the same name.
interface FileService {
    // Shizuku's transaction for ending a user service
    void destroy() = 16777114;

    boolean canWrite(String path) = 1;
    void copyFile(String src, String dest, boolean overwrite) = 2;
    boolean createNewFile(String path) = 3;
    void delete(String path) = 4;
    boolean exist(String path) = 5;
    String getFileExtension(String path) = 6;
    long getFileLength(String path) = 7;
    String getName(String path) = 8;
    String getParentFile(String path) = 9;
    String getPath(String path) = 10;
    boolean isDirectory(String path) = 11;
    boolean isFile(String path) = 12;
    long lastModified(String path) = 13;
    List<String> listFiles(String path, boolean recursive) = 14;
    List<String> listFilesWithFilter(String path, String extension, boolean isCaseSensitive) = 15;
    boolean mkDir(String path) = 16;
    boolean mkDirs(String path) = 17;
    String readFileBytes(String parent, String child) = 18;
    boolean renameFolder(String oldPath, String newPath) = 19;
    boolean renameTo(String oldPath, String newPath) = 20;
    void setFile(String path) = 21;
    void setLastModified(String path, long value) = 22;
    boolean writeFileBytes(String path, String value) = 23;
}
