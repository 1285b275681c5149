/*
 * Loads a comma-separated text file into rows of cells, changes cells found by looking up a row by
 * value, and writes the table back. The constructor decodes the file as windows-1252 and splits it
 * into non-empty rows and each row on commas; setCell uses findRowIndex to pick the first row
 * whose lookup column equals a value and overwrites another column; save joins everything and
 * writes it. A missing file leaves the table empty, and save then writes nothing.
 */
package com.dortalin.utility_new_api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CsvTable {
    public CsvTable(String filePath, Context context) {
        file = new AppDataFile(filePath, context);
        if (!file.exists())
            return;
        byte[] tableRawData = file.readBytes();
        // The table is decoded as windows-1252

        String normalized = BytePatchUtils.win1252BytesToString(tableRawData);
        // Turning CRLF into LF keeps a carriage return out of the last cell of each row; save
        // writes LF only.
        normalized = normalized.replace("\r\n", "\n");

        String[] rows = normalized.split("\n");
        // Skip empty rows
        for (String row : rows) {
            if (row.isEmpty())
                continue;
            // String.split drops trailing empty strings, so "a,b,," becomes two cells and save
            // writes it back as "a,b".
            rowList.add(row.split(","));
        }
    }

    private AppDataFile file;
    private List<String[]> rowList = new ArrayList<>();

    public void setCell(String findVal,
                        int lookupOffset,
                        int updateOffset,
                        String val)
    {
        int row = findRowIndex(findVal, lookupOffset);
        if (row == -1)
            return;

        String[] cols = rowList.get(row);
        if (cols.length <= updateOffset)
            return;

        cols[updateOffset] = val;
    }

    public int
    findRowIndex(String val, int lookupOffset)
    {
        for (int i = 0; i < rowList.size(); i++) {
            String[] cols = rowList.get(i);
            // Skip rows too short to have the lookup column.
            if (cols.length > lookupOffset && cols[lookupOffset].equals(val))
                return i;
        }

        return -1;
    }

    // Save edited table to file
    public void save() {
        if (rowList.size() == 0)
            return;

        StringBuilder everything = new StringBuilder();

        for (String[] row : rowList) {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < row.length; i++) {
                if (i != row.length -1) {
                    sb.append(row[i] + ",");
                }
                else {
                    sb.append(row[i]);
                }
            }
            everything.append(sb.toString() + "\n");
        }

        byte[] data = BytePatchUtils.stringToWin1252Bytes(everything.toString());
        file.writeBytes(data);

    }
}
