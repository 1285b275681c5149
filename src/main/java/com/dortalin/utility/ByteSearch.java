package com.dortalin.utility;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteSearch {
    // determine byte padding required from end of target pattern for 0x8 byte alignment
    public static int alignmentPadding(int start, int end) {
        int num = 8 - (end-start) % 8;
        if (num == 8) num = 0;
        return num;
    }

    // determine the position, alignment, and length of padding for a given pattern
    public static int[] findPattern(byte[] bytes, byte[] pattern, int startPos) {
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == pattern[0]) {
                boolean isMatch = true;
                for (int j = 0; j < pattern.length; j++) {
                    if (i + j >= bytes.length || bytes[i+j] != pattern[j]) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch) {
                    byte[] destBytes = new byte[i];
                    for (int j = 0; j < i; j++) {
                        destBytes[j] = bytes[j];
                    }

                    int newLength = bytes.length - i - pattern.length;
                    byte[] pad = new byte[newLength];
                    for (int j = 0; j < newLength; j++) {
                        pad[j] = bytes[j+i+pattern.length];
                    }
                    int paddingStart = 0;
                    for (int j = 0; j < newLength; j++) {
                        if (bytes[j+i+pattern.length] != 0) break;
                        paddingStart++;
                    }
                    paddingStart = paddingStart - 4;// leave the last 4 zero bytes out of the padding count

                    int paddingLength;

                    if (paddingStart < startPos) {
                        paddingLength = startPos - paddingStart;
                        int zeroPadLength = 8 - (paddingLength % 8); // might equal 8 in which case we will need zeroPadLength = 0
                        if (zeroPadLength == 8) zeroPadLength = 0;
                        return new int[]{zeroPadLength, paddingStart};
                    } else {
                        paddingLength = paddingStart - startPos;
                    }
                    return new int[]{paddingLength, paddingStart};
                }

            }
        }
        return new int[]{-1, -1};
    }

    public static int bytesToInt(byte[] b) {
        return new BigInteger(b).intValue();
    }

    // convert windows 1252 string to bytes[]
    public static byte[] toWindows1252Bytes(String text) {
        try {
            return text.getBytes("windows-1252");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // convert bytes[] to windows 1252 string
    public static String fromWindows1252Bytes(byte[] text) {
        return new String(text, Charset.forName("windows-1252"));
    }

    // starting at offset, read 3 bytes and return their int value with the offset
    public static OffsetValue readValueAt(byte[] bytes, int offset, boolean reversed) {
        byte[] field = new byte[3];
        for (int i = 0; i < 3; i++) {
            field[i] = bytes[offset + i];
        }

        byte[] ordered;
        if (reversed) {
            ordered = new byte[3];
            for (int i = 0; i < 3; i++) {
                ordered[i] = field[3 - i - 1];
            }
        } else {
            ordered = field;
        }

        int value = bytesToInt(ordered);
        EventSink.report("GETVALUEBYOFFSET",String.valueOf(value));

        return new OffsetValue(offset, value,reversed);
    }

    // search an array of bytes from start and return the index of the first match, or -1
    public static int indexOfBytes(byte[] array, byte[] target, int start) {
        byte firstByte = target[0];
        for (int i = start; i < array.length; i++) {
            if (array[i] == firstByte) {
                boolean isMatch = true;
                for (int j = 0; j < target.length; j++) {
                    if (i + j >= array.length || array[i+j] != target[j]) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch) {
                    return i;
                }
            }
        }

        return -1;
    }

    // convert int to byte[]
    public static byte[] intToBytes(int num) {
        return BigInteger.valueOf(num).toByteArray();
    }

    public static  SizedBytes spliceBytes(byte[] bytes, byte[] targetEntry, byte[] newEntry, int maxMoves) {
        boolean isMatch = false;
        int i;
        byte[] subBytes = new byte[]{};
        byte[] destBytes = new byte[]{};
        int paddingLength = 0;
        int paddingStart;
        int finalAddedBytes = 0;
        int shift = 0;
        for (i = 0; i < bytes.length; i++) {
            if (bytes[i] == targetEntry[0]) {

                isMatch = true;

                for (int j = 0; j < targetEntry.length; j++) {

                    if (i + j >= bytes.length || bytes[i+j] != targetEntry[j]) {

                        isMatch = false;
                        break;

                    }

                }

                if (isMatch) {
                    destBytes = new byte[i];
                    for (int j = 0; j < i; j++) {
                        destBytes[j] = bytes[j];
                    }

                    int newLength = bytes.length - i - targetEntry.length;
                    subBytes = new byte[newLength];
                    for (int j = 0; j < newLength; j++) {
                        subBytes[j] = bytes[j+i+targetEntry.length];
                    }

                    paddingStart = 0;
                    for (int j = 0; j < newLength; j++) {
                        if (bytes[j+i+ targetEntry.length] != 0) break;
                        paddingStart++;
                    }
                    paddingStart = paddingStart-4;// leave the last 4 zero bytes out of the padding count


                    if (paddingStart < maxMoves) {
                        paddingLength = maxMoves - paddingStart;
                        int remain = paddingLength % 8;
                        int zeroPadLength = 8 - remain;
                        if (zeroPadLength == 8) zeroPadLength = 0;

                        if(paddingLength > 0)
                        {
                            if(remain != 0)
                            {
                                paddingLength -= remain;
                            }

                            finalAddedBytes = paddingLength;

                            if(zeroPadLength >= 4) paddingLength -= 4;
                        }
                        else
                        {
                            finalAddedBytes = 0;
                            paddingLength = 0;
                        }

                        if (zeroPadLength > paddingStart)
                        {
                            EventSink.report("change by 01","test change");
                            shift = zeroPadLength - paddingStart;
                            byte[] addBytes = new byte[zeroPadLength - paddingStart];
                            for (int j = 0; j < addBytes.length; j++) addBytes[j] = 0;
                            byte[] newArray = new byte[subBytes.length + addBytes.length];
                            System.arraycopy(addBytes, 0, newArray, 0, addBytes.length);
                            System.arraycopy(subBytes, 0, newArray, addBytes.length, subBytes.length);
                            subBytes = newArray;
                        }
                        else {
                            EventSink.report("change by 02","test change");
                            // trim bytes off the front, total moves we can handle are zeroPadLength
                            byte[] newArray = new byte[subBytes.length - (paddingStart - zeroPadLength)];
                            System.arraycopy(subBytes, paddingStart - zeroPadLength, newArray, 0, newArray.length);
                            subBytes = newArray;
                            shift = zeroPadLength - paddingStart;
                        }
                    }
                    else {
                        shift = -maxMoves;
                        // trim bytes off the front, total moves we can handle are maxMoves
                        byte[] newArray = new byte[subBytes.length - maxMoves];
                        System.arraycopy(subBytes, maxMoves, newArray, 0, newArray.length);
                        subBytes = newArray;
                        finalAddedBytes = 0;
                        paddingLength = 0;
                    }

                    byte[] result = new byte[destBytes.length + newEntry.length + subBytes.length];
                    for (int j = 0; j < destBytes.length; j++) {
                        result[j] = destBytes[j];
                    }
                    for (int j = 0; j < newEntry.length; j++) {
                        result[destBytes.length+j] = newEntry[j];
                    }
                    for (int j = 0; j < subBytes.length; j++) {
                        result[destBytes.length+newEntry.length+j] = subBytes[j];
                    }
                    bytes = result;

                    break;
                }
            }
        }

        return new  SizedBytes(bytes, paddingLength, finalAddedBytes, shift);
    }

    // the field's own value plus amt, written as writeSum writes it
    public static byte[] writeValue(byte[] bytes, OffsetValue loc, int amt) {
        return writeSum(bytes, loc, loc.value, amt);
    }

    // the sum fills the whole 3-byte field that readValueAt reads
    public static byte[] writeSum(byte[] bytes, OffsetValue loc, int amt1, int amt2) {
        int sum = amt1 + amt2;
        byte[] newVal = new byte[] {(byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};

        if(loc.reversed)
            newVal = reverseBytes(newVal);

        for (int i = 0; i < newVal.length; i++) {
            bytes[loc.offset + i] = newVal[i];
        }
        return bytes;
    }

    // convenience function to run writeValue repeatedly
    public static byte[] writeAllValues(byte[] bytes, List<OffsetValue>  values, int amt) {
        for (int i = 0; i < values.size(); i++) {
            bytes = writeValue(bytes, values.get(i), amt);
        }
        return bytes;
    }

    public static byte[] reverseBytes(byte[] bytes) {

        byte[] result = new byte[bytes.length];

        for (int i = result.length, j = 0; i > 0; i--, j++)
            result[i-1] = bytes[j];

        return result;
    }

    public static byte[] copyRange(byte[] value, int from, int to) {
        return Arrays.copyOfRange(value, from, to);
    }

    public static List<OffsetValue>  findValueMatches(byte[] bytes, byte[] target, int equality) {
        List<OffsetValue> list = new ArrayList<OffsetValue>();
        byte[] testBytes;
        int testVal;
        int targetVal = bytesToInt(target);
        byte[] before = new byte[] {(byte) 0x00,target[0]};
        byte[] after = new byte[] {target[0], (byte) 0x00};
        byte byte0 = target[0];

        for (int i = 0; i < bytes.length; i++) {
            byte curByte = bytes[i];

            int dif;
            if (curByte == before[0]) {
                if(target.length + i + 1 >= bytes.length)
                {
                    break;
                }

                testBytes = new byte[target.length];
                if(bytes[i+1] == byte0) {
                    for (int j = 0; j < target.length; j++) {
                        int num = i + j + 1;
                        if(num >= bytes.length)
                        {
                            break;
                        }
                        testBytes[j] = bytes[num];
                    }
                    testVal = bytesToInt(testBytes);

                    if (bytes[i] == (byte) 0) {

                        dif = Math.abs(targetVal-testVal);
                        if(dif <= equality)
                        {
                            EventSink.report("INDEXVALUEMACHES",String.valueOf(i));
                            list.add(new OffsetValue(i+1,testVal,false));
                        }
                    }
                }
            }

            if (curByte == after[1] && i >= target.length) {
                testBytes = new byte[target.length];
                if(bytes[i-1] == byte0) {

                    for (int j = 0; j < testBytes.length; j++) {
                        testBytes[j] = bytes[i-j-1];
                    }
                    testVal = bytesToInt(testBytes);
                    PluginController.UnityDebugLog("VALUE HERE: " + testVal, PluginController.LogLevel.Warning);

                    dif = Math.abs(targetVal - testVal);
                    if(dif <= equality)
                    {
                        EventSink.report("INDEXVALUEMACHES002",String.valueOf(i));
                        list.add(new OffsetValue(i - target.length, testVal,true));
                    }
                }

            }
        }


        return list;
    }
}
