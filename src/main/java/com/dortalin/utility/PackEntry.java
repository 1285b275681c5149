package com.dortalin.utility;

class PackEntry {
    public String path;
    public String name;
    public int offset;

    public PackEntry(boolean isFileDir, int offset, String ext, String fileName, String filePath) {
        this.offset = offset;
        name = fileName;
        path = filePath;
    }
}
