/*
 * Keeps a copy of a byte buffer with AssetEntry records giving each entry's name, offset and size
 * inside it. replaceEntry splices new bytes over an entry's range and shifts the offsets of
 * entries listed after it by the size difference; findEntry looks names up in a name list built
 * once in the constructor; padData appends 0x24 bytes to the end.
 */
package com.dortalin.utility_new_api;

import java.util.ArrayList;
import java.util.List;

class EntryTable
{
    public byte[] data;
    public List<AssetEntry> entries = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    public EntryTable(byte[] data, List<AssetEntry> entries)
    {
        this.data = data.clone();

        this.entries = entries;

        for (int i = 0; i < entries.size(); i++) {
            names.add(entries.get(i).name);
        }
    }

    // Add padding
    public void padData(int howMuch) {
        byte[] padding = new byte[howMuch];
        for (int i = 0; i < howMuch; i++) {
            padding[i] = 0x24;
        }

        byte[] dataResult = new byte[data.length + howMuch];
        System.arraycopy(data, 0, dataResult, 0, data.length);
        System.arraycopy(padding, 0, dataResult, data.length, howMuch);

        data = dataResult;
    }

    // Find Entry
    public AssetEntry
    findEntry(String name)
    {
        int i = names.indexOf(name);
        if (i == -1) {
            return null;
        }
        else {
            return entries.get(i);
        }
    }

    public void
        // Replace the entry data and shift the offsets of the following entries
        replaceEntry(AssetEntry selfEntry, AssetEntry newEntry)
    {
        data = BytePatchUtils.replaceRange(data, selfEntry.offset, selfEntry.size, newEntry.data);

        // Now edit all the entries again,
        if (selfEntry.size != newEntry.data.length) {
            int diff = (newEntry.data.length - selfEntry.size);
            int index = -1;

            for (int i = 0; i < entries.size(); i++) {
                // AssetEntry does not override equals, so this matches by identity; if selfEntry
                // is not in the list, index goes from -1 to 0 and every entry is shifted.
                if (entries.get(i).equals(selfEntry)) {
                    index = i;
                    break;
                }
            }

            // add diff to offset
            index++;
            if (index != entries.size()) {
                for (int i = index; i < entries.size(); i++) {
                    entries.get(i).offset += diff;
                }
            }
        }

        selfEntry.updateSize(newEntry.data);
    }

}
