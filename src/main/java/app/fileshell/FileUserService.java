package app.fileshell;

import android.os.Process;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The file service that Shizuku runs as a user service, with Shizuku's rights. Each call works
 * on the path given through java.io.File. File contents travel as UTF-8 text.
 */
public class FileUserService extends FileService.Stub {

    /** Ends the user service's process, as Shizuku expects of its destroy transaction. */
    @Override
    public void destroy() {
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean canWrite(String path) {
        return new File(path).canWrite();
    }

    /** Leaves an existing destination alone unless overwrite is set. */
    @Override
    public void copyFile(String src, String dest, boolean overwrite) {
        File target = new File(dest);
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean createNewFile(String path) {
        try {
            return new File(path).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void delete(String path) {
        new File(path).delete();
    }

    @Override
    public boolean exist(String path) {
        return new File(path).exists();
    }

    /** The part of the name after its last dot, or "" when it has none. */
    @Override
    public String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public long getFileLength(String path) {
        return new File(path).length();
    }

    @Override
    public String getName(String path) {
        return new File(path).getName();
    }

    @Override
    public String getParentFile(String path) {
        return new File(path).getParent();
    }

    @Override
    public String getPath(String path) {
        return new File(path).getAbsolutePath();
    }

    @Override
    public boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    @Override
    public boolean isFile(String path) {
        return new File(path).isFile();
    }

    @Override
    public long lastModified(String path) {
        return new File(path).lastModified();
    }

    /** The paths in the folder, and with recursive those in its subfolders too. */
    @Override
    public List<String> listFiles(String path, boolean recursive) {
        List<String> paths = new ArrayList<>();
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                paths.add(child.getAbsolutePath());
                if (recursive && child.isDirectory()) {
                    paths.addAll(listFiles(child.getAbsolutePath(), true));
                }
            }
        }
        return paths;
    }

    /** The paths in the folder whose names end with the extension. */
    @Override
    public List<String> listFilesWithFilter(String path, String extension, boolean isCaseSensitive) {
        List<String> paths = new ArrayList<>();
        for (String child : listFiles(path, false)) {
            String name = new File(child).getName();
            boolean matches = isCaseSensitive
                    ? name.endsWith(extension)
                    : name.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT));
            if (matches) {
                paths.add(child);
            }
        }
        return paths;
    }

    @Override
    public boolean mkDir(String path) {
        return new File(path).mkdir();
    }

    @Override
    public boolean mkDirs(String path) {
        return new File(path).mkdirs();
    }

    /** The contents of the file child in the folder parent, or null when it cannot be read. */
    @Override
    public String readFileBytes(String parent, String child) {
        File file = new File(parent, child);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean renameFolder(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    @Override
    public boolean renameTo(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /** Makes the path an empty file, creating it or emptying the one there. */
    @Override
    public void setFile(String path) {
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLastModified(String path, long value) {
        new File(path).setLastModified(value);
    }

    @Override
    public boolean writeFileBytes(String path, String value) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
