/*
 * Helpers for the plug-in tests that build the binary config files the plug-in edits, read back
 * what it wrote and fetch its messages to the game. resconfFile frames a text block behind a
 * header whose 3-byte big-endian size fields sit at offsets 13, 21, 29 and 37, and field reads
 * them back. membersJson and clothes make inputs whose entries come in pairs. The two assert
 * methods check that the first entry of each pair took the second's content.
 */
package com.dortalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The config files that the plug-ins' tests build, and what the plug-ins send back to the game. */
public class ConfigFiles {
    /**
     * Returns the argument of the last message sent to AppManager under that method name, or null
     * if there is none.
     */
    public static String lastMessage(String method) {
        // Idling the main looper first runs any posted work that may still send a message.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String found = null;
        for (String[] sent : UnityPlayer.sentMessages) {
            // Later matches overwrite earlier ones, so the most recent message wins.
            if (sent[0].equals("AppManager") && sent[1].equals(method)) found = sent[2];
        }
        return found;
    }

    /** A resconf-like file: size fields (3-byte values) in the header, then the JSON block, zero padding, data. */
    public static byte[] resconfFile(String block, int total) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("UnityFS\0".getBytes());
        // Bytes 8 to 15 hold the total size in their low three bytes, offsets 13 to 15; for total
        // 70000 (0x011170) they read 01 11 70.
        out.write(new byte[] {0, 0, 0, 0, 0, (byte) (total >> 16), (byte) (total >> 8), (byte) total});
        // Three 8-byte groups, each "AAAA", a zero and a 3-byte value, put total-64, total-64 and
        // total-128 at offsets 21, 29 and 37; for 70000 that is 69936, 69936 and 69872.
        for (int field : new int[] {total - 64, total - 64, total - 128}) {
            out.write("AAAA".getBytes());
            out.write(new byte[] {0, (byte) (field >> 16), (byte) (field >> 8), (byte) field});
        }
        out.write("AAAA".getBytes());
        // The block starts at offset 44 and is written in windows-1252, one byte per character.
        out.write(block.getBytes("windows-1252"));
        // The zero bytes after the block let jsonIn find where the JSON ends by looking for "}\0".
        out.write(new byte[12]);
        while (out.size() < total) out.write('A');
        return out.toByteArray();
    }

    public static int field(byte[] data, int offset) {
        // Masking each byte with 0xff keeps bytes of 128 and above from turning the value
        // negative.
        return ((data[offset] & 0xff) << 16) | ((data[offset + 1] & 0xff) << 8) | (data[offset + 2] & 0xff);
    }

    /** {"res":{"members":[...]}} with one member per name; its field holds the field's first letter and the index. */
    public static String membersJson(String field, String[] names) {
        StringBuilder json = new StringBuilder("{\"res\":{\"members\":[");
        for (int i = 0; i < names.length; i++) {
            // For field "hash" and names {"a","b"} this gives
            // {"name":"a","hash":"h0"},{"name":"b","hash":"h1"}; names are not escaped.
            json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(names[i]).append("\",\"").append(field)
                    .append("\":\"").append(field.charAt(0)).append(i).append("\"}");
        }
        return json.append("]}}").toString();
    }

    public static String textIn(File dir, String name) throws Exception {
        // Decodes with the charset resconfFile wrote, so byte and character offsets agree.
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "windows-1252");
    }

    public static JSONObject jsonIn(File dir, String name) throws Exception {
        String text = textIn(dir, name);
        // Starting at the first {"res": skips the header bytes; a block that opens any other way
        // is not found.
        int start = text.indexOf("{\"res\":");
        // Ends at the first "}" followed by a zero byte, which is the padding resconfFile puts
        // after the block.
        return new JSONObject(text.substring(start, text.indexOf("}\0", start) + 1));
    }

    public static JSONArray membersIn(File dir, String name) throws Exception {
        return jsonIn(dir, name).getJSONObject("res").getJSONArray("members");
    }

    public static void assertSecondOfEachPairTaken(JSONArray members, String[] names, String field) throws Exception {
        // Only even indexes are checked, so names must have an even length and keep the order they
        // were written in.
        for (int i = 0; i < names.length; i += 2) {
            assertEquals(names[i], members.getJSONObject(i).getString("name"));
            // Member i keeps its own name but must hold member i+1's value; with field "hash",
            // member 0 expects "h1" and member 2 "h3".
            assertEquals(names[i], field.charAt(0) + "" + (i + 1), members.getJSONObject(i).getString(field));
        }
    }

    /** slots then overlays, each entry "S" or "O", a name line "name_" + path, and the path. */
    public static String clothes(String[] slots, String[] overlays) {
        // Lines end in CRLF; the leading "1" line and the "slots:", "overlays:" and "end" markers
        // frame the entries.
        StringBuilder text = new StringBuilder("1\r\nslots:\r\n");
        for (String path : slots) text.append("S\r\nname_").append(path).append("\r\n").append(path).append("\r\n");
        text.append("overlays:\r\n");
        for (String path : overlays) text.append("O\r\nname_").append(path).append("\r\n").append(path).append("\r\n");
        return text.append("end\r\n").toString();
    }

    public static void assertFirstOfEachPairTakesSecond(String written, String kind, String[] paths) {
        for (int i = 0; i < paths.length; i += 2) {
            // paths must have even length, or paths[i+1] throws; the expected entry is the second
            // path's name line and path.
            String entry = "name_" + paths[i + 1] + "\r\n" + paths[i + 1] + "\r\n";
            // The kind line and that entry must appear twice in a row, which holds only when the
            // pair is adjacent and the first took the second's lines.
            assertTrue(paths[i], written.contains(kind + "\r\n" + entry + kind + "\r\n" + entry));
        }
    }
}
