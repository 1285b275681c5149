package com.dortalin.utility;

/**
 * What ByteSearch.spliceBytes gives back: the spliced bytes, the padding length, the bytes added
 * and the shift of the data after the splice. Nothing here checks them.
 */
public class SizedBytes {
    public byte[] data;
    public int paddingLength = 0;
    public int addedBytes = 0;
    public int shift = 0;

    public SizedBytes(byte[] data, int paddingLength, int addedBytes, int shift) {
        this.data = data;
        this.paddingLength = paddingLength;
        this.addedBytes = addedBytes;
        this.shift = shift;
    }
}
