/*
 * Splices replacement bytes into binary assets while keeping the zero run after a target aligned
 * to 8 bytes, and converts between bytes, ints, hex and windows-1252 or UTF-8 text. locateTarget,
 * rebuildAsset, rebuildAssetLogged and replaceWithPadding share one scheme: find the first
 * occurrence of a target, count the zeros right after it, and treat the first 4 of them as a
 * separator and the rest as free space. readOffsetField decodes a 3-byte offset field into a
 * DisplayOptions, which the write methods take to store a shifted value at that field's offset in
 * place. The only shared state is the static debugEnabled flag read by rebuildAssetLogged.
 */
package com.dortalin.utility_new_api;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class BytePatchUtils {
    // Asset Search

    public static int
        // This functions return 0-7
        // Since if we have 8 byte, we subtract the max to get 0
        // if we have 7 byte we subtract by 7, and so on.
        countPadBytes(int start,
                      int end)
        {
            // Example: start 0, end 13 gives 13 % 8 = 5, so 3 pad bytes. The 0-7 range
            // holds only when end >= start, because Java's % keeps the sign of a
            // negative span.
            int val = 8 - ((end - start) % 8);

            // A span that is already a multiple of 8 gives 8 - 0 = 8, which is mapped to 0, so
            // start 0 and end 16 need no pad bytes.
            if (val == 8)
                val = 0;

            // Logs the computed count at error level on every call.
            Log.e("test countplusbytes ", String.valueOf(val));

            return val;
        }

    // Check if we have the match we want.
    public static boolean matchesAt(byte[] buff, byte[] what, int offset) {
        // Rejects a match that would run past the end of buff, so a partial match at the tail
        // returns false instead of throwing; offset must not be negative, and an empty what
        // matches at any in-bounds offset.
        if (offset + what.length > buff.length) return false;

        for (int i = 0; i < what.length; i++) {
            // get byte from buff + offset
            if (buff[offset + i] != what[i]) return false;
        }

        return true;
    }

    /**
     * Finds the first occurrence of target and compares the free zeros after it (the zero run
     * minus the 4 separator zeros) with value. Returns {padding, free} when free < value, where
     * padding rounds the shortfall up to a multiple of 8, and {free - value, free} otherwise; {-1,
     * -1} means target was not found. target must be non-empty whenever sourceData is, and free is
     * negative when fewer than 4 zeros follow the target.
     */
    public static int[] locateTarget(byte[] sourceData, byte[] target, int value)
    {
        // The loop returns at the first match, so later occurrences of target are never examined.
        for (int i = 0; i < sourceData.length; i++) {
            boolean found = true;

            if (sourceData[i] == target[0]) {
                for (int j = 0; j < target.length; j++) {
                    // The i + j bound makes a target that would overrun the end of sourceData
                    // count as no match instead of throwing.
                    if (i + j >= sourceData.length || sourceData[i + j] != target[j]) {
                        found = false;
                        break;
                    }
                }
            }
            else {
                found = false;
            }


            if (found) {
                // if found, we split the bytes in 2 halves
                byte[] startAsset = new byte[i];

                for (int x = 0; x < i; x++) {
                    startAsset[x] = sourceData[x];
                }

                // endAsset holds the bytes after the target; its length bounds the zero count
                // below.
                byte[] endAsset = new byte[sourceData.length - i - target.length];

                for (int y = 0; y < endAsset.length; y++) {
                    endAsset[y] = sourceData[y + i + target.length];
                }

                // now we can count the empty space
                int countZero = 0;
                // Reads sourceData at the same positions endAsset holds and stops at the first
                // non-zero byte, so only the contiguous zero run directly after the target is
                // counted.
                for (int z = 0; z < endAsset.length; z++) {
                    if (sourceData[i + target.length + z] == 0x00)
                    {
                        countZero++;
                    }
                    else {
                        break;
                    }
                }


                // The first 4 zeros are the separator, the rest is free space.
                countZero -= 4;

                // Example: value 13 with 3 free zeros gives shortfall 10, remainder 2 and
                // padAmount 6, returned as {6, 3}.
                if (countZero < value)
                {
                    // value is > than zeros
                    int shortfall = value - countZero;

                    int shortfallRemainder = shortfall % 8;

                    int padAmount = 8 - shortfallRemainder;

                    // Position and what we need to add.
                    if (padAmount == 8) {
                        // A shortfall that is already a multiple of 8, such as 16, needs no extra
                        // padding, so 8 becomes 0.
                        padAmount = 0;
                    }

                    return new int[]
                            {
                                    padAmount,
                                    countZero
                            };
                }
                else if (countZero > value)
                {
                    // value is < than zeros: return the spare zeros.
                        int diff = countZero - value;

                        // Example: 10 free zeros and value 4 return {6, 10}; the equal case below
                        // returns {0, free}, so the first element means spare zeros here but pad
                        // bytes in the shortfall branch.
                        return new int[]
                                {
                                        diff,
                                        countZero
                                };
                    }
                else {
                    // equal: return the zeros minus the value.
                    return new int[]
                            {
                                    countZero - value,
                                    countZero
                            };
                }
            }
        }

        // if is not found, return -1. NF.
        return new int[] {-1, -1};
    }


    /**
     * Returns a new array in which the oldLen bytes starting at offset are replaced by newSeg;
     * original is not modified. Example: a 20-byte original, offset 5, oldLen 3 and a 6-byte
     * newSeg give 23 bytes: 5 head bytes, the 6 new bytes, then the last 12 original bytes. offset
     * and offset + oldLen must lie within original, otherwise an array size goes negative or
     * arraycopy throws.
     */
    public static byte[] replaceRange(byte[] original, int offset, int oldLen, byte[] newSeg)
    {
        // Now build the output buffer
        byte[] out = new byte[original.length - oldLen + newSeg.length];

        byte[] startBuffer = new byte[offset];
        System.arraycopy(original, 0, startBuffer, 0, offset);

        byte[] endBuffer = new byte[original.length - oldLen - offset];
        // The tail starts right after the replaced range, at oldLen + offset.
        System.arraycopy(original, oldLen + offset, endBuffer, 0, endBuffer.length);


        System.arraycopy(startBuffer, 0, out, 0, offset);
        System.arraycopy(newSeg, 0, out, offset, newSeg.length);
        System.arraycopy(endBuffer, 0, out, offset + newSeg.length, endBuffer.length);

        return out;
    }

    /**
     * BigInteger reads the bytes as a big-endian two's-complement number, so a leading byte of
     * 0x80 or more gives a negative result: 00 02 10 is 528 but 80 00 00 is -8388608. intValue
     * keeps only the low 32 bits of longer input, and an empty array makes the BigInteger
     * constructor throw NumberFormatException.
     */
    public static int bytesToInt(byte[] in)
    {
        BigInteger b = new BigInteger(in);
        return b.intValue();
    }


    /**
     * On UnsupportedEncodingException the stack trace is printed and null is returned, so callers
     * receive null rather than an exception.
     */
    public static byte[] stringToWin1252Bytes(String string) {
        byte[] data = null;
        try {
            data = string.getBytes("windows-1252");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }


    public static String win1252BytesToString(byte[] in)
    {
        // Charset.forName throws if the charset is unsupported, unlike stringToWin1252Bytes, which
        // catches the failure.
        return new String(in, Charset.forName("windows-1252"));
    }

    public static String toHexString(byte[] in)
    {
        StringBuilder hex = new StringBuilder();

        for (int z = 0; z < in.length; z++) {
            // %02X prints a byte as two uppercase hex digits of its unsigned value, so -1 becomes
            // FF; {0x0A, -1} gives "0A FF" once the trailing space is trimmed, and an empty array
            // gives "".
            hex.append(String.format("%02X", in[z]) + " ");
        }

        return hex.toString().trim();
    }


    public static String utf8BytesToString(byte[] in)
    {
        return new String(in, Charset.forName("UTF-8"));
    }


    /**
     * Decodes the 3 bytes at offset as a big-endian number, or little-endian when invertPosition
     * is set, and passes offset, the value and the flag to the DisplayOptions the write methods
     * take. offset + 2 must be inside data. Example: bytes 20 02 00 with invertPosition become 00
     * 02 20, which is 544.
     */
    public static DisplayOptions readOffsetField(byte[] data, int offset, boolean invertPosition)
    {
        byte[] offsetArray = new byte[3];

        // Read only 3 bytes at the offset.
        for (int x = 0; x < 3; x++) {
            offsetArray[x] = data[offset + x];
        }

        if (invertPosition) {

            byte[] temp = new byte[3];
            for (int i = 0; i < 3; i++) {
                temp[i] = offsetArray[3 - i - 1];
            }

            offsetArray = temp;
        }

        // Decoding goes through bytesToInt, so a first byte of 0x80 or more yields a negative
        // value.
        int valuePosition = bytesToInt(offsetArray);
        DebugUtils.logMessage("GETVALUEBYOFFSET", String.valueOf(valuePosition));

        return new DisplayOptions(offset, valuePosition, invertPosition);
    }


    /**
     * Returns the index of the first occurrence of toFind at or after searchStartIndex, or -1.
     * Example: source 01 02 03 02 03, toFind 02 03 and start 2 return 3. toFind must be non-empty
     * and searchStartIndex must not be negative.
     */
    public static int
        // Find index of the byte sequence, starting at searchStartIndex
        indexOfBytes(byte[] source, byte[] toFind, int searchStartIndex) {

            byte firstByte = toFind[0];

            // Find the first byte, then check the whole sequence
            for (int inner = searchStartIndex; inner < source.length; inner++) {
                if (source[inner] == firstByte) {
                    boolean found = true;
                    for (int j = 0; j < toFind.length; j++) {
                        if (inner + j >= source.length || source[inner + j] != toFind[j]) {
                            found = false;
                            break;
                        }
                    }

                    if (found) {
                        return inner;
                    }
                }
            }

            // if not found return -1
            return -1;
        }

    public static byte[] intToBytes(int in)
    {
        // toByteArray gives the shortest big-endian two's-complement form, so the length varies:
        // 528 gives 02 10, 128 gives 00 80 and 0 gives 00; the result is not a fixed 3 or 4 bytes.
        return BigInteger.valueOf(in).toByteArray();
    }

    /**
     * Writes value in place of the first occurrence of target and its free zeros: the output is
     * the bytes before the target, then value, then padding zeros, then the rest starting at the 4
     * separator zeros. padding makes value.length + padding + 4 a multiple of 8. Returns null when
     * target is missing or followed by fewer than 4 zeros, so callers must check for null.
     */
    public static ByteSlice
        // Rebuild Asset, when writing it to file
        rebuildAsset(
                byte[] sourceData,
                byte[] target,
                byte[] value) {
                                boolean found = true;
                                for (int i = 0; i < sourceData.length; i++) {

                                    // Check if byte match byte.
                                    found = true;

                                    if (sourceData[i] == target[0]) {
                                        for (int j = 0; j < target.length; j++) {
                                            if (i + j >= sourceData.length || sourceData[i + j] != target[j]) {
                                                found = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        found = false;
                                    }

                                    if (found) {
                                        byte[] head = new byte[i];

                                        // Copy the data before the target
                                        for (int x = 0; x < i; x++) {
                                            head[x] = sourceData[x];
                                        }

                                        // Count amount of empty space.
                                        int zeroCount = 0;
                                        // Counting stops at the first non-zero byte or at the end
                                        // of sourceData.
                                        for (int k = 0; k < sourceData.length - i - target.length; k++) {
                                            if (sourceData[target.length + i + k] == 0x00) {
                                                zeroCount++;
                                            } else {
                                                break;
                                            }
                                        }

                                        // IF we have LESS than 4 zeroes for separator, fail

                                        if (!(zeroCount >= 4)) {
                                            // Fail
                                            DebugUtils.logMessage("ERROR", "CAN'T REBUILD ASSET");

                                            return null;
                                        }

                                        // From here on zeroCount counts only the free zeros; the 4
                                        // separator zeros stay in tail.
                                        zeroCount = zeroCount - 4;

                                        // Verify the amount of padding it need
                                        int padding = 0;
                                        // The table makes value.length + padding congruent to 4
                                        // mod 8; remainder 4 matches no case and keeps padding 0,
                                        // since 4 + 0 already is 4. Example: 13 bytes leave
                                        // remainder 5, padding 7, and 13 + 7 + 4 separator zeros =
                                        // 24.
                                        int remainder = value.length % 8;

                                        switch (remainder) {
                                            case 5:
                                                padding = 7;
                                                break;
                                            case 6:
                                                padding = 6;
                                                break;
                                            case 7:
                                                padding = 5;
                                                break;
                                            case 0:
                                                padding = 4;
                                                break;
                                            case 1:
                                                padding = 3;
                                                break;
                                            case 2:
                                                padding = 2;
                                                break;
                                            case 3:
                                                padding = 1;
                                                break;
                                        }

                                        // match is the net growth of the buffer: inserted value
                                        // and padding minus removed target and free zeros.
                                        // Example: a 10-byte target followed by 7 zeros (3 free)
                                        // and a 13-byte value give padding 7 and match 20 - 13 =
                                        // 7, and finalOut is exactly 7 bytes longer than
                                        // sourceData.
                                        int match = value.length + padding - (target.length + zeroCount);

                                        // tail begins at the first separator zero, so the 4
                                        // separator zeros always survive the rebuild.
                                        byte[] tail = new byte[sourceData.length - i - target.length - zeroCount];

                                        for (int z = 0; z < sourceData.length - i - target.length - zeroCount; z++) {
                                            // Build another components
                                            tail[z] = sourceData[z + i + target.length + zeroCount];
                                        }

                                        byte[] padBytes = new byte[padding];
                                        for (int j = 0; j < padding; j++) {
                                            padBytes[j] = 0x00;
                                        }

                                        // The buffer is allocated at exactly the sum of the four
                                        // parts, and array() returns its backing array, so
                                        // finalOut has no spare bytes.
                                        byte[] finalOut = ByteBuffer
                                                .allocate(head.length + value.length + tail.length + padding)
                                                .put(head)
                                                .put(value)
                                                .put(padBytes)
                                                .put(tail).array();

                                        DebugUtils.logMessage("REBUILD", "NEW_API");

                                        // With padding of 4 or more the second value is match
                                        // minus 4; in the example above padding 7 gives
                                        // ByteSlice(finalOut, 3, 7, 3), the last being
                                        // value.length - target.length.
                                        int remAdjust = (padding >= 4) ? 4 : 0;
                                        return new ByteSlice(finalOut, match-remAdjust, match, value.length - target.length);
                                    }
                                }

                                // The target bytes were not found.
                                DebugUtils.logMessage("ERROR", "CAN'T FIND TARGET BYTES TO REPL");
                                // Reached only when no position matches target, including an empty
                                // sourceData.
                                return null;
                            }


    /**
     * Replaces the first occurrence of what with with, then adjusts the zero run after it
     * depending on how its free zeros (run minus 4 separator zeros) compare with offset. On a
     * shortfall, zeros are added or dropped by comparing the free count with the pad needed to
     * round the shortfall to 8; otherwise offset zeros are dropped. The ByteSlice carries the new
     * array, lastOffsets, alignedOffset and sizeChange; sizeChange counts only the zero-run
     * change, not with.length - what.length.
     */
    public static ByteSlice
        // Move the file, and use 0x00 to add more space
        // then at end re-calculate if the current bytes can fill the 8-byte position
        replaceWithPadding(byte[] data,
                                        byte[] what,
                                        byte[] with,
                                        int offset)
        {
                        // -1 marks not found; the search keeps only the first match.
                        int x = -1;

                        // Find target
                        for (int i = 0; i < data.length; i++) {
                            if (data[i] == what[0]) {
                                boolean found = true;
                                for (int j = 0; j < what.length; j++) {
                                    if (i + j >= data.length || data[i + j] != what[j]) {
                                        found = false;
                                        break;
                                    }
                                }

                                if (found) {
                                    x = i;
                                    break;
                                }
                            }
                        }

                        // Target not found: return the data untouched.
                        if (x == -1)
                            return new ByteSlice(data, 0, 0, 0);

                        // Separate the start segment
                        byte[] startSegment = new byte[x];

                        for (int i = 0; i < x; i++)
                            startSegment[i] = data[i];

                        // Separate the end segment
                        int headerlen = what.length;
                        // endSegment holds everything after what, starting with its zero run.
                        byte[] endSegment = new byte[data.length - x  - headerlen];

                        for (int i = 0; i < endSegment.length; i++) {
                            endSegment[i] = data[x + headerlen + i];
                        }

                        // Count the zero bytes following the target
                        int padIndex = 0;

                        // Reads the same bytes endSegment holds and stops at the first non-zero
                        // byte.
                        for (int i = 0; i < endSegment.length; i++) {
                            if (data[x + headerlen + i] == 0x00)
                                padIndex++;
                            else
                                break;
                        }


                        // The first 4 zeros are the separator.
                        padIndex = padIndex - 4;

                        int lastOffsets = 0;
                        int alignedOffset = 0;
                        int sizeChange;

                        // padIndex is negative when fewer than 4 zeros follow what, which always
                        // lands in this branch for a non-negative offset.
                        if (padIndex < offset) {

                            int shortfall = offset - padIndex;

                            // 8 - (sub size % 8)
                            int remainder = shortfall % 8;

                            // Example: offset 13, padIndex 3 gives shortfall 10, remainder 2, diff 6.
                            // lastOffsets and alignedOffset become 8, then lastOffsets drops to 4
                            // because diff >= 4.
                            int diff =  8 - remainder;

                            if (diff == 8)
                                diff = 0;

                            // Here shortfall = offset - padIndex is always positive, so this block
                            // always runs.
                            if (shortfall > 0) {
                                if (remainder != 0) {
                                    // lastOffsets is the shortfall rounded down to a multiple of
                                    // 8: 10 gives 8, 16 stays 16.
                                    lastOffsets = shortfall - remainder;
                                } else {
                                    lastOffsets = shortfall;
                                }

                                alignedOffset = lastOffsets;

                                if (diff >= 4) {
                                    lastOffsets -= 4;
                                }
                            }

                            // Continuing the example above, diff 6 exceeds padIndex 3, so 3 zeros
                            // are prepended to endSegment and sizeChange is 3.
                            if (diff > padIndex) {
                                DebugUtils.logMessage("change by 01", "test change");
                                // fill zero for the difference, then append endSegment
                                int zerosToAdd = diff - padIndex;


                                byte[] manyZeros = new byte[zerosToAdd];
                                for (int i = 0; i < manyZeros.length; i++) {
                                    manyZeros[i] = 0x00;
                                }

                                byte[] paddedEnd = new byte[manyZeros.length + endSegment.length];
                                System.arraycopy(manyZeros, 0, paddedEnd, 0, manyZeros.length);
                                System.arraycopy(endSegment, 0, paddedEnd, manyZeros.length, endSegment.length);

                                endSegment = paddedEnd;
                                sizeChange = zerosToAdd;
                            } else {
                                DebugUtils.logMessage("change by 02", "test change");
                                // drop the surplus zeros from the end segment

                                int indexer = padIndex - diff;
                                // Drops padIndex - diff leading bytes, all taken from the zero
                                // run. Example: offset 13 and padIndex 10 give shortfall 3, diff
                                // 5, lastOffsets -4 and alignedOffset 0, and 5 zeros are dropped
                                // with sizeChange -5.
                                byte[] trimmedEnd = new byte[endSegment.length - indexer];
                                System.arraycopy(endSegment, indexer, trimmedEnd, 0, trimmedEnd.length);
                                endSegment = trimmedEnd;
                                sizeChange = diff - padIndex;
                            }
                        }
                        else {
                            // enough zeros, just pull the end segment back.
                            sizeChange = -offset;

                            // offset is at most padIndex here, so only free zeros are dropped.
                            // Example: 10 free zeros and offset 6 leave 4 free plus the separator,
                            // with sizeChange -6 while lastOffsets and alignedOffset stay 0.
                            byte[] trimmedEnd = new byte[endSegment.length - offset];
                            System.arraycopy(endSegment, offset, trimmedEnd, 0, trimmedEnd.length);
                            endSegment = trimmedEnd;
                        }


                        // The what bytes are skipped, so with takes their place directly after
                        // startSegment.
                        byte[] result = new byte[x + with.length + endSegment.length];


                        for (int i = 0; i < x; i++) {
                            result[i] = startSegment[i];
                        }

                        for (int i = 0; i < with.length; i++) {
                            result[x + i] = with[i];
                        }

                        for (int i = 0; i < endSegment.length; i++) {
                            result[x + with.length + i] = endSegment[i];
                        }

                        return new ByteSlice(result, lastOffsets, alignedOffset, sizeChange);
                    }


    /**
     * Writes the field's value + newVal through writeOffsetSum. Example: 528 + 16 = 544 is written
     * as 00 02 20, or as 20 02 00 when reversed.
     */
    public static byte[] writeOffsetValue(byte[] data, DisplayOptions field, int newVal)
    {
        // Adds newVal to the value read by readOffsetField instead of overwriting it, which is how
        // writeAllOffsets shifts many fields by one amount.
        return writeOffsetSum(data, field, field.value, newVal);
    }

    /**
     * Writes k1 + k2 at the field's offset, reversed when the field is: the whole 3-byte field
     * that readOffsetField reads. data is changed in place.
     */
    public static byte[] writeOffsetSum(byte[] data, DisplayOptions field, int k1, int k2)
    {
        // Only the low 24 bits of the sum are written, so a sum above 0xFFFFFF wraps: 0x1000010 is
        // stored as 00 00 10. A negative sum keeps its low 24 bits and reads back as negative when
        // bit 23 is set, as -1 stored as FF FF FF does.
        int sum = k1 + k2;
        // Bytes go high first, matching the unreversed order readOffsetField decodes.
        byte[] offsetArray = new byte[] {(byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};
        if (field.reversed)
            offsetArray = reverseBytes(offsetArray);

        // field.offset + 2 must be inside data.
        for (int i = 0; i < offsetArray.length; i++)
            data[field.offset + i] = offsetArray[i];

        // Returns the same array it was given.
        return data;
    }

    // Apply writeOffsetValue to every offset in the list.
    public static byte[] writeAllOffsets(byte[] data, List<DisplayOptions> fields, int newVal)
    {
        // Each field adds newVal to its own value. An empty list leaves data unchanged.
        for(int i = 0; i < fields.size(); i++)
            writeOffsetValue(data, fields.get(i), newVal);

        return data;
    }


    /**
     * Mutable static flag shared by every caller; while false, rebuildAssetLogged only delegates
     * to rebuildAsset.
     */
    public static boolean debugEnabled = false;

    // Same as rebuildAsset, with logging, when debugEnabled is set
    public static ByteSlice
        rebuildAssetLogged(byte[] sourceData,
                                byte[] target,
                                byte[] value)
    {
        if (!debugEnabled)
            return rebuildAsset(sourceData, target, value);

        // As in rebuildAsset, fewer than 4 zeros after target fail, and the 4 separator zeros stay
        // in tail, so output and match are the same for the same input.
        boolean found = true;
        for (int i = 0; i < sourceData.length; i++) {

            // Check if byte match byte.
            found = true;

            if (sourceData[i] == target[0]) {
                for (int j = 0; j < target.length; j++) {
                    if (i + j >= sourceData.length || sourceData[i + j] != target[j]) {
                        found = false;
                        break;
                    }
                }
            }
            else {
                found = false;
            }

            if (found) {
                byte[] head = new byte[i];

                // Copy the data before the target
                for (int x = 0; x < i; x++) {
                    head[x] = sourceData[x];
                }

                // Count amount of empty space.
                int zeroCount = 0;
                for (int k = 0; k < sourceData.length - i - target.length; k++) {
                    if (sourceData[target.length + i + k] == 0x00)
                    {
                        zeroCount++;
                    }
                    else {
                        break;
                    }
                }

                // Logs the raw zero-run length, before the 4 separator zeros are subtracted.
                Log.e("TEST EMPTY", String.valueOf(zeroCount));

                if (!(zeroCount >= 4)) {
                    DebugUtils.logMessage("ERROR", "CAN'T REBUILD ASSET");
                    return null;
                }
                zeroCount = zeroCount - 4;

                // Verify the amount of padding it need
                int padding = 0;
                int remainder = value.length % 8;

                switch (remainder)
                {
                    case 5:
                        padding = 7;
                        break;
                    case 6:
                        padding = 6;
                        break;
                    case 7:
                        padding = 5;
                        break;
                    case 0:
                        padding = 4;
                        break;
                    case 1:
                        padding = 3;
                        break;
                    case 2:
                        padding = 2;
                        break;
                    case 3:
                        padding = 1;
                        break;
                }

                // Logs the padding chosen from value.length % 8.
                Log.e("MISSING COUNT", String.valueOf(padding));

                int match = value.length + padding - (target.length + zeroCount);

                // Logs match, the net growth of the buffer.
                Log.e("SPACE", String.valueOf(match));

                // Rebuild asset by splitting in 2 parts, with the value and padding in between.

                byte[] tail = new byte[sourceData.length - i - target.length - zeroCount];

                for (int z = 0; z < sourceData.length - i - target.length - zeroCount; z++) {
                    // Build another components
                    tail[z] = sourceData[z + i + target.length + zeroCount];
                }

                byte[] padBytes = new byte[padding];
                for (int j = 0; j < padding; j++) {
                    padBytes[j] = 0x00;
                }

                byte[] finalOut = ByteBuffer
                        .allocate(head.length + value.length + tail.length + padding)
                        .put(head)
                        .put(value)
                        .put(padBytes)
                        .put(tail).array();

                DebugUtils.logMessage("REBUILD", "NEW_API");

                int remAdjust = (padding >= 4) ? 4 : 0;
                // The same ByteSlice rebuildAsset would build from these inputs.
                return new ByteSlice(finalOut, match-remAdjust, match, value.length - target.length);
            }
        }

        // The target bytes were not found.
        DebugUtils.logMessage("ERROR", "CAN'T FIND TARGET BYTES TO REPL");
        return null;
    }




    /**
     * Returns a new reversed array and leaves original unchanged; {1, 2, 3} gives {3, 2, 1} and an
     * empty array gives an empty one.
     */
    static public byte[] reverseBytes(byte[] original) {
        byte[] n = new byte[original.length];
        // i counts down from length - 1 to 0, and each n[i] takes the mirrored byte
        // original[length - 1 - i].
        for (int i = original.length; i-- > 0;) {
            n[i]= original[(n.length - i) - 1];
        }

        return n;
    }

    /**
     * end is exclusive; an end past data.length pads the copy with zeros, and start greater than
     * end throws IllegalArgumentException.
     */
    public static byte[] copyRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

}
