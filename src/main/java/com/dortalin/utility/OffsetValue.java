package com.dortalin.utility;

public class OffsetValue {
    public int offset;
    public int value;

    public OffsetValue(int offset, int value,boolean reversed)
    {
        this.offset = offset;
        this.value = value;
        this.reversed = reversed;
    }

    public  boolean reversed;
}
