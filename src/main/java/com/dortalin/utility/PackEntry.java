package com.dortalin.utility;

class PackEntry {
    public String path;
    public String name;
    public int offset;

    public PackEntry(boolean isFileDir, int __offset, String __ext, String fileName, String filePath) {
        offset = __offset;
        name = fileName;
        path = filePath;
    }
}
