package com.dortalin.utility;

/**
 * A byte buffer with width, height and flags. Nothing here checks them.
 */
public class SizedBytes {
    public byte[] data;
    public int width = 0;
    public int height = 0;
    public int flags = 0;

    public SizedBytes(byte[] data, int width, int height, int flags) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }
}
