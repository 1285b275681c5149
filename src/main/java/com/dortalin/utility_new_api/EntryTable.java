package com.dortalin.utility_new_api;

import java.util.ArrayList;
import java.util.List;

/**
 * data is a copy, but entries is the caller's list. names is built once, so findEntry relies on
 * the list keeping its order.
 */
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
        // Pads with 0x24 bytes, not zeros. A negative howMuch throws NegativeArraySizeException.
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

    /**
     * Entries after selfEntry shift by the size difference, so the list must be in data order.
     * selfEntry.data itself is not replaced; only its size is updated.
     */
    public void
        // Replace the entry data and shift the offsets of the following entries
        replaceEntry(AssetEntry selfEntry, AssetEntry nEndPointEntry)
    {
        data = BytePatchUtils.replaceRange(data, selfEntry.offset, selfEntry.size, nEndPointEntry.data);

        // Now edit all the entries again,
        if (selfEntry.size != nEndPointEntry.data.length) {
            int diff = (nEndPointEntry.data.length - selfEntry.size);
            int index = -1;

            for (int q1 = 0; q1 < entries.size(); q1++) {
                // AssetEntry does not override equals, so this compares identity. An entry not in
                // the list leaves index at -1, and every entry then shifts.
                if (entries.get(q1).equals(selfEntry)) {
                    index = q1;
                    break;
                }
            }

            // add diff to offset
            index++;
            if (index != entries.size()) {
                for (int q2 = index; q2 < entries.size(); q2++) {
                    entries.get(q2).offset += diff;
                }
            }
        }

        selfEntry.updateSize(nEndPointEntry.data);
    }

}
