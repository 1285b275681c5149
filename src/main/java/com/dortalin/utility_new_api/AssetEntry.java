package com.dortalin.utility_new_api;

/**
 * Keeps its own copy of data. size starts at data.length and changes only through updateSize.
 */
class AssetEntry
{
    // Contain info about one single entry.
    public String name;
    public byte[] data;
    public int offset;
    public int size;

    public AssetEntry(byte[] data, String name, int offset)
    {
        this.data = data.clone();
        this.name = name;
        this.offset = offset;
        this.size = data.length;
    }

    // Used when we change value of Data.
    public void updateSize(byte[] edited)
    {
        size = edited.length;
    }
}
