package com.dortalin.utility_new_api;

/**
 * One 3-byte length field of a file: where it is, the value read there, and whether its bytes
 * are stored reversed (both flags hold the same answer).
 */
public class DisplayOptions {
    public boolean reversed;
    public boolean isReverse;

    public int offset = 0;
    public int value = 0;

    public DisplayOptions(int offset, int value, boolean isReverse) {
        this.offset = offset;
        this.value = value;
        this.reversed = isReverse;
        this.isReverse = isReverse;
    }
}
