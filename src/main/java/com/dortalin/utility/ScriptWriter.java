/*
 * Builds a text file from an array of header lines plus an accumulated body, encoded with
 * ByteSearch.toWindows1252Bytes. Each header is followed by CRLF, and the body is appended after
 * them with no separator. Entries are kept in a list so they can be looked up by path.
 */
package com.dortalin.utility;

import java.util.ArrayList;
import java.util.List;

class ScriptWriter {
    private String[] headers;
    private List<PackEntry> entries = new ArrayList<>();
    private String body = "";

    public ScriptWriter(String[] headers) {
        this.headers = headers;
    }

    private void appendDollars(int count) {
        StringBuilder builder=new StringBuilder();
        for(int i =0;i<count;i++){
                builder.append("$");
        }
        body += builder.toString();
    }

    public void append(String text) {
        body += text;
    }

    public void addEntry(PackEntry entry) {
        entries.add(entry);
    }

    /**
     * Returns the first entry whose path matches exactly and case-sensitively, or null when none
     * does.
     */
    public PackEntry findEntry(String path) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).path.equals(path)) return entries.get(i);
        }

        return null;
    }

    public byte[] toBytes() {
        StringBuilder builder=new StringBuilder();
        for (String header:headers){
            builder.append(header+"\r\n");
        }

        return ByteSearch.toWindows1252Bytes(builder.append(body).toString());
    }

    /**
     * Overwrites the two header lines just after entry.offset, so offset+2 must lie inside
     * headers. Each call also appends 40 dollar signs to the body, so two calls for one entry add
     * 80.
     */
    public void setEntryValues(PackEntry entry, String displayName, String fadeInfo) {
        headers[entry.offset+1] = displayName;
        headers[entry.offset+2] = fadeInfo;
        appendDollars(40);
    }
}
