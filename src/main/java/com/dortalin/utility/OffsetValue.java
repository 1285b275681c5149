package com.dortalin.utility;

public class OffsetValue {
    public int offset;
    public int value;

    public OffsetValue(int __offset, int __value,boolean __reversed)
    {
        offset = __offset;
        value = __value;
        reversed = __reversed;
    }

    public  boolean reversed;
}
