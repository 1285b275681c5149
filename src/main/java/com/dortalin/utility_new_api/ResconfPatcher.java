package com.dortalin.utility_new_api;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swaps entries of the game's resconf files (the JSON "members" of each asset) and of its
 * clothesslotoverlays file (three-line slot and overlay entries), then writes the files back with
 * their length fields moved by the change in size. The newer version of ResconfEditor.
 */
public class ResconfPatcher {
    private static final String CONFIG = "/files/contentcache/Compulsory/android/gameassetbundles/config/";
    private static final String HD_CONFIG = "/files/contentcache/Compulsory/android/gameassetbundles/hd/config/";
    /** Where the split files of UseResconfOB37 and UseClothesSlotOverlaysOB36 are (CreateDataFolders makes it). */
    private static final String SPLIT_DIR = "splitedresconfs/";

    public static String defaultResconfName = "resconf.hCEvR~2FFT~2FT8ZKrrFocMZiILPLxk~3D.bak";
    public static String hdResconfName;
    public static String clothesOverlayName = "clothesslotoverlays.L~2FAb3~2BYQvwTSn36Xvda3OEFrpxE~3D.bak";
    public static String partialFileName;
    public static String uiFileName;
    private static String configDir = "com.dts.freefiremax" + CONFIG;
    private static String hdConfigDir = "com.dts.freefiremax" + HD_CONFIG;

    /** Contents to use in place of reading each file. */
    public static byte[] defaultResconfBytes;
    public static byte[] hdDefaultBytes;
    public static byte[] clothesDefaultBytes;
    public static byte[] partialDefaultBytes;
    public static byte[] uiDefaultBytes;
    // Kept as given: nothing in these files says what reads them.
    public static byte[] rawClothesBlob;
    public static byte[] reserveBytes1;
    public static byte[] reserveBytes2;
    public static JSONArray resconfEntries;
    public static JSONArray hdEntries;
    public static boolean hdMode;
    private static String progressFile;
    private static Context progressContext;

    /** Each file's length fields, as {"offsets":[{"offset":n,"isReverse":b},...]}. */
    public static String resconfStartMarker;
    public static String hdStartMarker;
    public static String clothesStartMarker;
    public static String partialMarker;
    public static String uiMarker;

    public static boolean hasResconf = true;
    public static boolean hasClothes = true;
    /** The resconf is split in two files, partialFileName and uiFileName, in config/splitedresconfs/. */
    public static boolean splitMode;
    /** The clothesslotoverlays file is in config/splitedresconfs/. */
    public static boolean useSplitClothes;
    /** Rebuild with BytePatchUtils.rebuildAsset in place of replaceWithPadding. */
    public static boolean useDirectPatch;
    /** Each slot swap adds 40 bytes of padding to the clothesslotoverlays block. */
    public static boolean padEnabled;
    /** Slot swaps go both ways, linking the two entries, in place of copying one onto the other. */
    public static boolean allowSlotRelink;
    /** Each file written is also written to the Download folder. */
    public static boolean dumpEnabled;

    public ResconfPatcher(Context context) {
        this.context = context;
        if (hasResconf) {
            if (splitMode) {
                resconfs.add(new Resconf(configDir + SPLIT_DIR, partialFileName, partialDefaultBytes, partialMarker, false));
                resconfs.add(new Resconf(configDir + SPLIT_DIR, uiFileName, uiDefaultBytes, uiMarker, false));
            } else {
                resconfs.add(new Resconf(configDir, defaultResconfName, defaultResconfBytes, resconfStartMarker, false));
            }
            if (hdResconfName != null) {
                hd = new Resconf(hdConfigDir, hdResconfName, hdDefaultBytes, hdStartMarker, true);
            }
        }
        if (hasClothes) {
            loadClothes();
        }
    }

    private final Context context;
    private final List<Resconf> resconfs = new ArrayList<>();
    private Resconf hd;
    private String clothesDir;
    private byte[] clothesBytes;
    private byte[] clothesBlock;
    private EntryTable entryTable;
    private NodeTable nodeTable;

    /** One resconf file: its bytes, the JSON block in them and that block parsed. */
    private class Resconf {
        final String dir;
        final String name;
        final String marker;
        byte[] bytes;
        byte[] block;
        JSONObject json;

        Resconf(String dir, String name, byte[] defaultBytes, String marker, boolean hd) {
            this.dir = dir;
            this.name = name;
            this.marker = marker;
            AppDataFile file = hd ? new AppDataFile(dir + name, context) : find(dir, name, "resconf.");
            if (file == null || !file.exists()) {
                return;
            }
            bytes = defaultBytes != null ? defaultBytes : file.readBytes();
            // The JSON block runs from {"res": to the closing brace before zero bytes, or in the HD
            // file to its final res"]}
            byte[] end = hd ? new byte[]{0x72, 0x65, 0x73, 0x22, 0x5D, 0x7D} : new byte[]{0x7D, 0x00, 0x00, 0x00, 0x00};
            int startIndex = BytePatchUtils.indexOfBytes(bytes, new byte[]{0x7B, 0x22, 0x72, 0x65, 0x73, 0x22, 0x3A}, 0);
            int endIndex = startIndex < 0 ? -1 : BytePatchUtils.indexOfBytes(bytes, end, startIndex);
            if (endIndex < 0) {
                return;
            }
            block = BytePatchUtils.copyRange(bytes, startIndex, endIndex + (hd ? 6 : 1));
            try {
                json = new JSONObject(BytePatchUtils.win1252BytesToString(block));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private interface MemberSwap {
        boolean swap(Resconf doc);
    }

    /** The file under its given name, or else the first in the folder whose name holds keyword. */
    private AppDataFile find(String dir, String name, String keyword) {
        AppDataFile file = new AppDataFile(dir + name, context);
        if (file.exists()) {
            return file;
        }
        AppDataFile folder = new AppDataFile(dir, context);
        if (!folder.exists()) {
            return null;
        }
        for (String path : folder.findFiles(keyword, true)) {
            return new AppDataFile(dir + new File(path).getName(), context);
        }
        return null;
    }

    private void loadClothes() {
        clothesDir = useSplitClothes ? configDir + SPLIT_DIR : configDir;
        AppDataFile file = find(clothesDir, clothesOverlayName, "clothesslotoverlays.");
        if (file == null) {
            return;
        }
        clothesBytes = clothesDefaultBytes != null ? clothesDefaultBytes : file.readBytes();
        int startIndex = BytePatchUtils.indexOfBytes(clothesBytes, new byte[]{0x31, 0x0D, 0x0A}, 0);
        int endIndex = startIndex < 0 ? -1 : BytePatchUtils.indexOfBytes(clothesBytes, new byte[]{0x0D, 0x0A, 0x00, 0x00}, startIndex);
        if (endIndex < 0) {
            return;
        }
        clothesBlock = BytePatchUtils.copyRange(clothesBytes, startIndex, endIndex + 2);
        String[] s = BytePatchUtils.win1252BytesToString(clothesBlock).split("\r\n");
        int[] lineStart = new int[s.length + 1];
        for (int i = 0; i < s.length; i++) {
            lineStart[i + 1] = lineStart[i] + s[i].length() + 2;
        }
        int slotIndex = -1;
        int overlayIndex = -1;
        for (int i = 0; i < s.length; i++) {
            if (s[i].equals("slots:") && slotIndex == -1) {
                slotIndex = i + 1;
            }
            if (s[i].equals("overlays:") && overlayIndex == -1) {
                overlayIndex = i + 1;
            }
            if (slotIndex != -1 && overlayIndex != -1) {
                break;
            }
        }
        // Entries are three lines each; the second and third (name and path) are what a swap moves,
        // and the path names the entry.
        List<AssetEntry> entries = new ArrayList<>();
        List<ChainedEntry> nodes = new ArrayList<>();
        int i = slotIndex;
        boolean overlays = false;
        while (true) {
            byte[] lines = BytePatchUtils.stringToWin1252Bytes(s[i + 1] + "\r\n" + s[i + 2]);
            entries.add(new AssetEntry(lines, s[i + 2], lineStart[i + 1]));
            nodes.add(new ChainedEntry(s[i + 2], new byte[0], lines, lineStart[i + 1]));
            i += 3;
            if (!overlays && (i >= overlayIndex - 1 || i + 3 >= s.length)) {
                overlays = true;
                i = overlayIndex;
            } else if (overlays && i + 3 >= s.length) {
                break;
            }
        }
        if (allowSlotRelink) {
            nodeTable = new NodeTable(clothesBlock, nodes);
        } else {
            entryTable = new EntryTable(clothesBlock, entries);
        }
    }

    public static void setPackageRoot(String packageName) {
        configDir = packageName + CONFIG;
        hdConfigDir = packageName + HD_CONFIG;
    }

    /** Keeps where a rebuild's progress is to go. Nothing in these files writes to it yet. */
    public static void initProgressLogger(String file, Context context) {
        progressFile = file;
        progressContext = context;
    }

    public boolean hasEntry(String name) {
        if (nodeTable != null) {
            return nodeTable.findNode(name) != null;
        }
        return entryTable != null && entryTable.findEntry(name) != null;
    }

    /** The entry named a takes b's name and path lines (and b takes a's, with allowSlotRelink). */
    public boolean swapEntries(String a, String b) {
        if (nodeTable != null) {
            ChainedEntry n1 = nodeTable.findNode(a);
            ChainedEntry n2 = nodeTable.findNode(b);
            if (n1 == null || n2 == null) {
                return false;
            }
            nodeTable.replaceNode(n1, n2);
            if (padEnabled) {
                nodeTable.padData(40);
            }
            return true;
        }
        if (entryTable == null) {
            return false;
        }
        AssetEntry e1 = entryTable.findEntry(a);
        AssetEntry e2 = entryTable.findEntry(b);
        if (e1 == null || e2 == null) {
            return false;
        }
        entryTable.replaceEntry(e1, e2);
        if (padEnabled) {
            entryTable.padData(40);
        }
        return true;
    }

    public boolean patchClothesOverlays() {
        if (entryTable == null && nodeTable == null) {
            return false;
        }
        byte[] slots = nodeTable != null ? nodeTable.data : entryTable.data;
        int space = slots.length - clothesBlock.length;
        int[] test = BytePatchUtils.locateTarget(clothesBytes, clothesBlock, space);
        if (test[0] != 0) {
            // Pad until the new size needs no alignment padding
            int count = 0;
            do {
                count += 1;
            } while (BytePatchUtils.countPadBytes(test[1], space + 9 + count) != 0);
            if (nodeTable != null) {
                nodeTable.padData(count + 1);
                slots = nodeTable.data;
            } else {
                entryTable.padData(count + 1);
                slots = entryTable.data;
            }
        }
        byte[] out = rebuild(clothesBytes, clothesBlock, slots, clothesStartMarker);
        return out != null && write(clothesDir + clothesOverlayName, out);
    }

    public boolean buildResconf() {
        boolean built = false;
        for (Resconf doc : resconfs) {
            built |= build(doc);
        }
        return built;
    }

    public boolean buildResconfHd() {
        return hd != null && build(hd);
    }

    private boolean build(Resconf doc) {
        if (doc.json == null) {
            return false;
        }
        byte[] out = rebuild(doc.bytes, doc.block, BytePatchUtils.stringToWin1252Bytes(doc.json.toString()), doc.marker);
        return out != null && write(doc.dir + doc.name, out);
    }

    /** bytes with block replaced by newBlock, and each length field of marker moved by the change in size. */
    private byte[] rebuild(byte[] bytes, byte[] block, byte[] newBlock, String marker) {
        ByteSlice slice = useDirectPatch
                ? BytePatchUtils.rebuildAssetLogged(bytes, block, newBlock)
                : BytePatchUtils.replaceWithPadding(bytes, block, newBlock, newBlock.length - block.length);
        if (slice == null) {
            return null;
        }
        for (DisplayOptions field : readOffsets(marker, bytes)) {
            BytePatchUtils.writeOffsetValue(slice.data, field, slice.data.length - bytes.length);
        }
        return slice.data;
    }

    private boolean write(String path, byte[] data) {
        String name = path.replace(".bak", "");
        if (dumpEnabled) {
            File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(name).getName());
            download.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(download)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new AppDataFile(name, context).writeBytes(data);
    }

    private List<DisplayOptions> readOffsets(String jsonString, byte[] bytes) {
        List<DisplayOptions> allValues = new ArrayList<>();
        if (jsonString == null) {
            return allValues;
        }
        try {
            JSONArray offsets = new JSONObject(jsonString).getJSONArray("offsets");
            for (int i = 0; i < offsets.length(); i++) {
                JSONObject entry = offsets.getJSONObject(i);
                allValues.add(BytePatchUtils.readOffsetField(bytes, entry.getInt("offset"), entry.getBoolean("isReverse")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allValues;
    }

    /** Adds an "FF" filler member when needed so that the rebuilt block keeps its 8-byte alignment. */
    private void fitFiller(Resconf doc) throws JSONException {
        doc.json.remove("FF");
        int space = BytePatchUtils.stringToWin1252Bytes(doc.json.toString()).length - doc.block.length;
        int[] test = BytePatchUtils.locateTarget(doc.bytes, doc.block, space);
        if (test[0] != 0) {
            int count = 0;
            do {
                count += 1;
            } while (BytePatchUtils.countPadBytes(test[1], space + 9 + count) != 0);
            SecureRandom random = new SecureRandom();
            String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            String delimiter = "F";
            for (int i = 0; i < count; i++) {
                delimiter += chars.charAt(random.nextInt(chars.length()));
            }
            doc.json.put("FF", delimiter);
        }
    }

    private boolean eachResconf(MemberSwap swap) {
        boolean swapped = false;
        for (Resconf doc : resconfs) {
            swapped |= swap.swap(doc);
        }
        return swapped;
    }

    public boolean patchFemaleEntries(String a, String b) { return eachResconf(doc -> patchFemaleEntries(doc, a, b)); }
    public boolean patchWeaponVfxSfx(String a, String b) { return eachResconf(doc -> patchWeaponVfxSfx(doc, a, b)); }
    public boolean patchPreviewIngame(String a, String b) { return eachResconf(doc -> patchPreviewIngame(doc, a, b)); }
    public boolean patchGrenadeEffects(String a, String b, boolean newSkins) { return eachResconf(doc -> patchGrenadeEffects(doc, a, b)); }
    public boolean patchByName(String a, String b) { return eachResconf(doc -> patchByName(doc, a, b)); }
    public boolean patchCollectionItems(String a, String b) { return eachResconf(doc -> patchCollectionItems(doc, a, b)); }
    public boolean patchParachuteSkins(String a, String b) { return eachResconf(doc -> patchParachuteSkins(doc, a, b)); }
    public boolean patchLevelItems(String a, String b) { return eachResconf(doc -> patchLevelItems(doc, a, b)); }
    public boolean patchPreviewAndIngame(String a, String b) { return eachResconf(doc -> patchPreviewAndIngame(doc, a, b)); }
    public boolean patchPreviewVfx(String a, String b) { return eachResconf(doc -> patchPreviewVfx(doc, a, b)); }
    public boolean patchWeaponItems(String a, String b) { return eachResconf(doc -> patchWeaponItems(doc, a, b)); }
    public boolean patchHdWeaponItems(String a, String b) { return hd != null && patchHdWeaponItems(hd, a, b); }

    private boolean matchesKeyword(String keyword, String fullString) {
        boolean result = fullString.toLowerCase().contains(keyword.toLowerCase()) && !fullString.toLowerCase().contains(keyword.toLowerCase() + "_");
        if (result && fullString.toLowerCase().indexOf(keyword.toLowerCase()) + keyword.length() < fullString.length()) {
            result = false;
        }
        return result;
    }
    private boolean containsAny(String input, String[] terms) {
        for (String term : terms) {
            if (input.toLowerCase().contains(term.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
    private boolean containsNone(String input, String[] terms) {
        for (String term : terms) {
            if (input.toLowerCase().contains(term.toLowerCase())) {
                return false;
            }
        }
        return true;
    }
    private boolean patchFemaleEntries(Resconf doc, String tGun, String OGun) {
        if (doc.json == null) {
            return false;
        }
        String tGunFemale = tGun.replace("_MALE_", "_FEMALE_");
        String OGunFemale = OGun.replace("_MALE_", "_FEMALE_");
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject gModel01 = null, gModel02 = null, gModel1 = null, gModel2 = null;
            int gModel1Index = -1, gModel2Index = -1;
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (url.toUpperCase().contains(tGun)) {gModel01 = member; gModel1Index = i;}
                if (url.toUpperCase().contains(tGunFemale)){gModel1 = member; gModel2Index = i;}
                if (url.toUpperCase().contains(OGun)) {gModel02 = new JSONObject(member.toString());}
                if (url.toUpperCase().contains(OGunFemale)){gModel2 = new JSONObject(member.toString());}
            }
                if (gModel01 != null && gModel02 != null) {
                gModel02.put("name", gModel01.getString("name"));
                members.put(gModel1Index, gModel02);
            }
            if (gModel1 != null && gModel2 != null) {
                gModel2.put("name", gModel1.getString("name"));
                members.put(gModel2Index, gModel2);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchWeaponVfxSfx(Resconf doc, String tGun, String OGun) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject gModel00 = null, gModel1P00 = null, gModelVfx00 = null, gModelSfx00 = null, gModel01 = null, gModel1P01 = null, gModelVfx01 = null, gModelSfx01 = null;
            int gModel00Index = -1, gModel1P00Index = -1, gModelVfx00Index = -1, gModelSfx00Index = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tGun, url) && gModel00 == null && containsAny(url, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gModel00 = member;
                    gModel00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModel1P00 == null && containsAny(url, new String[]{"male_1p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD 1P: "+member.toString());
                    gModel1P00 = member;
                    gModel1P00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModelVfx00 == null && containsAny(url, new String[]{"vfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFX: "+member.toString());
                    gModelVfx00 = member;
                    gModelVfx00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModelSfx00 == null && containsAny(url, new String[]{"sfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD SFX: "+member.toString());
                    gModelSfx00 = member;
                    gModelSfx00Index = i;
                }

                if (matchesKeyword(OGun, url) && gModel01 == null && containsAny(url, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gModel01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModel1P01 == null && containsAny(url, new String[]{"male_1p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    gModel1P01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModelVfx01 == null && containsAny(url, new String[]{"vfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    gModelVfx01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModelSfx01 == null && containsAny(url, new String[]{"sfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    gModelSfx01 = new JSONObject(member.toString());
                }
            }
            if (gModel00 != null && gModel01 != null) {
                gModel01.put("name", gModel00.getString("name"));
                members.put(gModel00Index, gModel01);
            }
            else {
                return false;
            }


            if (gModel1P01 != null && gModel1P00 != null) {
                gModel1P01.put("name", gModel1P00.getString("name"));
                members.put(gModel1P00Index, gModel1P01);
            }
            if (gModelVfx01 != null && gModelVfx00 != null) {
                gModelVfx01.put("name", gModelVfx00.getString("name"));
                members.put(gModelVfx00Index, gModelVfx01);
            }
            if (gModelSfx01 != null && gModelSfx00 != null) {
                gModelSfx01.put("name", gModelSfx00.getString("name"));
                members.put(gModelSfx00Index, gModelSfx01);
            }

            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchPreviewIngame(Resconf doc, String tGunInfo, String OGunInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview01 = null, gunPreview02 = null, gunIngame01 = null, gunIngame02 = null;
            int gunPreview01Index = -1, gunIngame01Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gunPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    gunPreview01 = member;
                    gunPreview01Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gunIngame01 = member;
                    gunIngame01Index = i;
                }

                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gunPreview02 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    gunPreview02 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame02 == null && containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gunIngame02 = new JSONObject(member.toString());
                }
            }
            if (gunPreview01 == null || gunPreview02 == null) {
                return false;
            }
            if (gunIngame01 == null || gunIngame02 == null) {
                return false;
            }
            gunPreview02.put("name", gunPreview01.getString("name"));
            members.put(gunPreview01Index, gunPreview02);
            gunIngame02.put("name", gunIngame01.getString("name"));
            members.put(gunIngame01Index, gunIngame02);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //ITEM SKIN
    private boolean patchGrenadeEffects(Resconf doc, String tGunInfo, String OGunInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gPreview00 = null, gPreview01 = null, gIngame00 = null, gIngame01 = null, gIngame002 = null, gIngame012 = null, gVfxTrail00 = null, gVfxTrail01 = null, gVfxExplode00 = null, gVfxExplode01 = null, gVfxStore00 = null, gVfxStore01 = null, gEffectGrenade02 = null, gProjectileGrenade02 = null;
            int gPreview00Index = -1, gIngame00Index = -1, gIngame002Index = -1, gVfxTrail00Index = -1, gVfxExplode00Index = -1, gVfxStore00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gPreview00 == null && containsAny(url, new String[] {"preview_"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    gPreview00 = member;
                    gPreview00Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gIngame00 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo01.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+gunInfo01.getString("InGame").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gIngame00Index = i;
                    gIngame00 = member;
                }
                if (gIngame002 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo01.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+gunInfo01.getString("InGame2").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME2: "+member.toString());
                    gIngame002Index = i;
                    gIngame002 = member;
                }
                if (gVfxTrail00 == null && containsAny(url, new String[] {gunInfo01.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+gunInfo01.getString("VFXTRAIL")}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXTRAIL: "+member.toString());
                    gVfxTrail00Index = i;
                    gVfxTrail00 = member;
                }
                if (gVfxExplode00 == null && (containsAny(url, new String[] {gunInfo01.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || url.toUpperCase().equals("EFFECT_GRENADE") && gunInfo01.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXEXPLODE: "+member.toString());
                    gVfxExplode00Index = i;
                    gVfxExplode00 = member;
                }
                if (gVfxStore00 == null && containsAny(url, new String[] {gunInfo01.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXSTORE: "+member.toString());
                    gVfxStore00Index = i;
                    gVfxStore00 = member;
                }


                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gPreview01 == null && containsAny(url, new String[] {"preview_"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    gPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gIngame01 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo02.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+gunInfo02.getString("InGame").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gIngame01 = new JSONObject(member.toString());
                }
                if (gIngame01 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo02.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+gunInfo02.getString("InGame2").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME2: "+member.toString());
                    gIngame012 = new JSONObject(member.toString());
                }
                if (gVfxTrail01 == null && containsAny(url, new String[] {gunInfo02.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+gunInfo02.getString("VFXTRAIL")}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXTRAIL: "+member.toString());
                    gVfxTrail01 = new JSONObject(member.toString());
                }
                if (gVfxExplode01 == null && (containsAny(url, new String[] {gunInfo02.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || url.toUpperCase().equals("EFFECT_GRENADE") && gunInfo01.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXEXPLODE: "+member.toString());
                    gVfxExplode01 = new JSONObject(member.toString());
                }
                if (gVfxStore01 == null && containsAny(url, new String[] {gunInfo02.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXSTORE: "+member.toString());
                    gVfxStore01 = new JSONObject(member.toString());
                }
                if (gEffectGrenade02 == null && url.toUpperCase().equals("EFFECT_GRENADE")) {
                    gEffectGrenade02 = new JSONObject(member.toString());
                }
                if (gProjectileGrenade02 == null && url.toUpperCase().equals("INGAME_PROJECTILE_GRENADE")) {
                    gProjectileGrenade02 = new JSONObject(member.toString());
                }
            }
            if (gPreview00 == null || gPreview01 == null) {
                return false;
            }
            if (gIngame00 == null || gIngame01 == null) {
                return false;
            }

            // Without a matching effect of the new item, fall back to the default grenade entries
            if (gVfxExplode01 == null) {
                DebugUtils.logMessage("ResconfPatcher", "REP DEFAULT EXPLODE");
            }
            else {
                gEffectGrenade02 = gVfxExplode01;
            }

            if (gVfxTrail01 == null) {
                DebugUtils.logMessage("ResconfPatcher", "REP DEFAULT TRAIL");
            }
            else {
                gProjectileGrenade02 = gVfxTrail01;
            }

            gPreview01.put("name", gPreview00.getString("name"));
            members.put(gPreview00Index, gPreview01);
            gIngame01.put("name", gIngame00.getString("name"));
            members.put(gIngame00Index, gIngame01);

            if (gIngame002 != null && gIngame012 != null) {
                DebugUtils.logMessage("ResconfPatcher", "INGAME2");
                gIngame012.put("name", gIngame002.getString("name"));
                members.put(gIngame002Index, gIngame012);
            }
            if (gVfxTrail00 != null && gProjectileGrenade02 != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXTRAIL");
                gProjectileGrenade02.put("name", gVfxTrail00.getString("name"));
                members.put(gVfxTrail00Index, gProjectileGrenade02);
            }
            if (gVfxExplode00 != null && gEffectGrenade02 != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXEXPLODE");
                gEffectGrenade02.put("name", gVfxExplode00.getString("name"));
                members.put(gVfxExplode00Index, gEffectGrenade02);
            }
            if (gVfxStore00 != null && gVfxStore01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXSTORE");
                gVfxStore01.put("name", gVfxStore00.getString("name"));
                members.put(gVfxStore00Index, gVfxStore01);
            }


            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchByName(Resconf doc, String tGun, String OGun) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject gunIngame01 = null, gunIngame02 = null;
            int gunIngame01Index = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (url.toUpperCase().contains(tGun) && gunIngame01 == null) {
                    gunIngame01 = member;
                    gunIngame01Index = i;
                }
                if (url.toUpperCase().contains(OGun) && gunIngame02 == null) {
                    gunIngame02 = new JSONObject(member.toString());
                }
            }
            if (gunIngame01 != null && gunIngame02 != null) {
                gunIngame02.put("name", gunIngame01.getString("name"));
                members.put(gunIngame01Index, gunIngame02);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchCollectionItems(Resconf doc, String tGunInfo, String OGunInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunCollection01 = null, gunCollection02 = null, gunIngame01 = null, gunIngame02 = null;
            int gunCollection01Index = -1, gunIngame01Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Collection"), url) && gunCollection01 == null && containsAny(url, new String[] {"collection_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD COLLECTION: "+member.toString());
                    gunCollection01 = member;
                    gunCollection01Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gunIngame01Index = i;
                    gunIngame01 = member;
                }

                if (matchesKeyword(gunInfo02.getString("Collection"), url) && gunCollection02 == null && containsAny( url, new String[] {"collection_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW COLLECTION: "+member.toString());
                    gunCollection02 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame02 == null&& containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gunIngame02 = new JSONObject(member.toString());
                }
            }
            if (gunIngame01 == null || gunIngame02 == null) {
                return false;
            }
            if (gunCollection01 != null && gunCollection02 != null) {
                gunCollection02.put("name", gunCollection01.getString("name"));
                members.put(gunCollection01Index, gunCollection02);
            }
            gunIngame02.put("name", gunIngame01.getString("name"));
            members.put(gunIngame01Index, gunIngame02);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //UI SKIN
    private boolean patchParachuteSkins(Resconf doc, String tWeaponInfo, String OWeaponInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject tWeapon = new JSONObject(tWeaponInfo);
            JSONObject OWeapon = new JSONObject(OWeaponInfo);
            String tWeaponName = tWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), tWeaponFullName = tWeapon.getString("Preview"), OWeaponName = OWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), OWeaponFullName = OWeapon.getString("Preview");

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunPreview002 = null, gunPreview012 = null, gunIngame00 = null, gunIngame01 = null;
            int gunPreview00Index = -1, gunPreview002Index = -1, gunIngame00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tWeaponName, url) && gunPreview00 == null && containsAny(url, new String[] {"ui_preview_"+tWeaponName})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW 01: "+member.toString());
                    gunPreview00 = member;
                    gunPreview00Index = i;
                }
                if (matchesKeyword(tWeaponFullName, url) && gunPreview002 == null && containsAny(url, new String[] {"ui_preview_"+tWeaponFullName})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW 02: "+member.toString());
                    gunPreview002 = member;
                    gunPreview002Index = i;
                }
                if (matchesKeyword(tWeapon.getString("InGame"), url) && gunIngame00 == null && containsAny(url, new String[] {"ingame_"+tWeapon.getString("InGame").toLowerCase()})) {
                    if (!url.toLowerCase().equals("ingame_"+tWeapon.getString("InGame").toLowerCase())) {
                        continue;
                    }
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }

                if (matchesKeyword(OWeaponName, url) && gunPreview01 == null && containsAny(url, new String[] {"ui_preview_"+OWeaponName})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW 01: "+member.toString());
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OWeaponFullName, url) && gunPreview012 == null && containsAny(url, new String[] {"ui_preview_"+OWeaponFullName})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW 02: "+member.toString());
                    gunPreview012 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OWeapon.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+OWeapon.getString("InGame").toLowerCase()}) && url.toLowerCase().equals("ingame_"+OWeapon.getString("InGame").toLowerCase())) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gunIngame01 = new JSONObject(member.toString());
                }
            }
            if (gunPreview00 == null && gunPreview002 == null || gunPreview01 == null && gunPreview012 == null) {
                return false;
            }
            if (gunIngame00 == null || gunIngame01 == null) {
                return false;
            }
            // The short preview name wins over the full one when both exist
            if (gunPreview00 != null) {
                gunPreview002Index = gunPreview00Index;
                gunPreview002 = gunPreview00;
            }
            if (gunPreview01 != null) {
                gunPreview012 = gunPreview01;
            }
            gunPreview012.put("name", gunPreview002.getString("name"));
            members.put(gunPreview002Index, gunPreview012);

            gunIngame01.put("name", gunIngame00.getString("name"));
            members.put(gunIngame00Index, gunIngame01);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    private boolean patchLevelItems(Resconf doc, String tWeaponInfo, String OWeaponInfo) {
        String tWeapon = tWeaponInfo.toUpperCase(), OWeapon = OWeaponInfo.toUpperCase();

        String gModel01 = tWeapon+"LV1";
        String gModel02 = OWeapon+"LV1";
        String gModel201 = tWeapon+"LV2";
        String gModel202 = OWeapon+"LV2";
        String gModel301 = tWeapon+"LV3";
        String gModel302 = OWeapon+"LV3";
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject gModelLv1 = null, gModelLv2 = null, gModelLv3 = null, gModelLv3_1 = null, gModelLv3_2 = null, gModelLv3_3 = null;
            int gModel01Index = -1, gModel201Index = -1, gModel301Index = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (url.toUpperCase().contains(gModel01) && gModelLv1 == null) {
                    gModelLv1 = member;
                    gModel01Index = i;
                }
                if (url.toUpperCase().contains(gModel201) && gModelLv2 == null) {
                    gModel301Index = i;
                    gModelLv2 = member;
                }
                if (url.toUpperCase().contains(gModel301) && gModelLv3 == null) {
                    gModel201Index = i;
                    gModelLv3 = member;
                }
                if (url.toUpperCase().contains(gModel02) && gModelLv3_1 == null) {
                    gModelLv3_1 = new JSONObject(member.toString());
                }
                if (url.toUpperCase().contains(gModel202) && gModelLv3_2 == null) {
                    gModelLv3_2 = new JSONObject(member.toString());
                }
                if (url.toUpperCase().contains(gModel302) && gModelLv3_3 == null) {
                    gModelLv3_3 = new JSONObject(member.toString());
                }
            }
            if (gModelLv1 != null && gModelLv3_1 != null) {
                gModelLv3_1.put("name", gModelLv1.getString("name"));
                members.put(gModel01Index, gModelLv3_1);
            }
            if (gModelLv2 != null && gModelLv3_2 != null) {
                gModelLv3_2.put("name", gModelLv2.getString("name"));
                members.put(gModel301Index, gModelLv3_2);
            }
            if (gModelLv3 != null && gModelLv3_3 != null) {
                gModelLv3_3.put("name", gModelLv3.getString("name"));
                members.put(gModel201Index, gModelLv3_3);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    private boolean patchPreviewAndIngame(Resconf doc, String tWeaponInfo, String OWeaponInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tWeaponInfo);
            JSONObject gunInfo02 = new JSONObject(OWeaponInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunIngame00 = null, gunIngame01 = null;
            int gunPreview00Index = -1, gunIngame00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gunPreview00 == null && containsAny(url, new String[] {"ui_preview"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW: "+member.toString());
                    gunPreview00 = member;
                    gunPreview00Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame00 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }

                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gunPreview01 == null && containsAny(url, new String[] {"ui_preview"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW: "+member.toString());
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame01 == null&& containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gunIngame01 = new JSONObject(member.toString());
                }
            }
            if (gunPreview00 == null || gunPreview01 == null) {
                return false;
            }
            if (gunIngame00 == null || gunIngame01 == null) {
                return false;
            }
            gunPreview01.put("name", gunPreview00.getString("name"));
            members.put(gunPreview00Index, gunPreview01);
            gunIngame01.put("name", gunIngame00.getString("name"));
            members.put(gunIngame00Index, gunIngame01);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //EFFECT
    private boolean patchPreviewVfx(Resconf doc, String tGun, String OGun) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunIngame00 = null, gunIngame01 = null, gunVfx00 = null, gunVfx01 = null;
            int gunPreview00Index = -1, gunIngame00Index = -1, gunVfx00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tGun, url) && gunPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    gunPreview00Index = i;
                    gunPreview00 = member;
                }
                if (matchesKeyword(tGun, url) && gunIngame00 == null && containsNone(url, new String[] {"_effect", "preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }
                if (matchesKeyword(tGun+"_Effect", url) && gunVfx00 == null && containsAny(url, new String[] {"_effect"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFX: "+member.toString());
                    gunVfx00Index = i;
                    gunVfx00 = member;
                }



                if (matchesKeyword(OGun, url) && gunPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gunIngame01 == null&& containsNone(url, new String[] {"_effect", "preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    gunIngame01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun+"_Effect", url) && gunVfx01 == null && containsAny(url, new String[] {"_effect"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    gunVfx01 = new JSONObject(member.toString());
                }
            }
            if (gunIngame00 != null && gunIngame01 != null) {
                if (gunPreview00 != null && gunPreview01 != null) {
                    DebugUtils.logMessage("PREVIEW", "OLD " + gunPreview00.getString("url") + " NEW " + gunPreview01.getString("url"));
                    gunPreview01.put("name", gunPreview00.getString("name"));
                    members.put(gunPreview00Index, gunPreview01);
                }
                if (gunIngame00 != null && gunIngame01 != null) {
                    DebugUtils.logMessage("INGAME", "OLD " + gunIngame00.getString("url") + " NEW " + gunIngame01.getString("url"));
                    gunIngame01.put("name", gunIngame00.getString("name"));
                    members.put(gunIngame00Index, gunIngame01);
                }
                if (gunVfx00 != null && gunVfx01 != null) {
                    DebugUtils.logMessage("VFX", "OLD " + gunVfx00.getString("url") + " NEW " + gunVfx01.getString("url"));
                    gunVfx01.put("name", gunVfx00.getString("name"));
                    members.put(gunVfx00Index, gunVfx01);
                }
                else if (gunVfx00 != null) {
                    // No effect entry for the new item: reuse its in-game entry
                    gunVfx01 = new JSONObject(gunIngame01.toString());
                    DebugUtils.logMessage("VFX TO INGAME", "OLD " + gunVfx00.getString("url") + " NEW " + gunVfx01.getString("url"));
                    gunVfx01.put("name", gunVfx00.getString("name"));
                    members.put(gunVfx00Index, gunVfx01);
                }
                root.put("members", members);
                doc.json.put("res", root);
                fitFiller(doc);
            }
            else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //WEAPON SET
    private boolean patchWeaponItems(Resconf doc, String tSkInfo, String OSkInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject skInfo01 = new JSONObject(tSkInfo);
            JSONObject skInfo02 = new JSONObject(OSkInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject skPreview00 = null, skPreview01 = null, skIngame00 = null, skIngame01 = null, skIngame1P00 = null, skIngame1P01 = null, skWeapon00 = null, skWeapon01 = null, skVfx00 = null, skVfx01 = null, skFemale00 = null, skFemale01 = null;
            int skPreview00Index = -1, skIngame00Index = -1, ingame1PIndex = -1, skWeapon00Index = -1, skVfx00Index = -1, skFemale00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(skInfo01.getString("Preview"), url) && skPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    skPreview00 = member;
                    skPreview00Index = i;
                }
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    skIngame00 = member;
                    skIngame00Index = i;
                }
                if (matchesKeyword(skInfo01.getString("InGame02") , url) && skIngame1P00 == null && containsAny(url, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    skIngame1P00 = member;
                    ingame1PIndex = i;
                }
                if (matchesKeyword(skInfo01.getString("BackWeapon") , url) && skWeapon00 == null && containsAny(url, new String[] {"backweapon_", "backwp_"})) {
                    skWeapon00 = member;
                    skWeapon00Index = i;
                }
                if (matchesKeyword(skInfo01.getString("VFX") , url) && skVfx00 == null && containsAny(url, new String[] {"vfx_weapon_"})) {
                    skVfx00 = member;
                    skVfx00Index = i;
                }



                if (matchesKeyword(skInfo02.getString("Preview"), url) && skPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    skPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame"), url) && skIngame01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    skIngame01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame02"), url) && skIngame1P01 == null && containsAny(url, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    skIngame1P01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("BackWeapon"), url) && skWeapon01 == null && containsAny(url, new String[] {"backweapon_", "backwp_"})) {
                    skWeapon01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("VFX"), url) && skVfx01 == null && containsAny(url, new String[] {"vfx_weapon_"})) {
                    skVfx01 = new JSONObject(member.toString());
                }
                if (containsAny(url, new String[] {skInfo01.getString("InGame").toLowerCase()+"_female"}) && skFemale00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    skFemale00 = new JSONObject(member.toString());
                    skFemale00Index = i;
                }
                if (containsAny(url, new String[] {skInfo02.getString("InGame").toLowerCase()+"_female"}) && skFemale01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    skFemale01 = new JSONObject(member.toString());
                }
            }
            if (skPreview00 == null || skPreview01 == null) {
                return false;
            }
            if (skIngame00 == null || skIngame01 == null) {
                return false;
            }
            skPreview01.put("name", skPreview00.getString("name"));
            members.put(skPreview00Index, skPreview01);
            skIngame01.put("name", skIngame00.getString("name"));
            members.put(skIngame00Index, skIngame01);
            if (skFemale00 != null) {
                // Without a female variant of the new weapon, reuse its in-game entry
                if (skFemale01 == null) {
                    skFemale01 = new JSONObject(skIngame01.toString());
                }
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW_Female");
                skFemale01.put("name", skFemale00.getString("name"));
                members.put(skFemale00Index, skFemale01);
            }
            if (skIngame1P00 != null && skIngame1P01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW");
                skIngame1P01.put("name", skIngame1P00.getString("name"));
                members.put(ingame1PIndex, skIngame1P01);
            }
            if (skWeapon00 != null && skWeapon01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "BACKWEAPON");
                skWeapon01.put("name", skWeapon00.getString("name"));
                members.put(skWeapon00Index, skWeapon01);
            }
            if (skVfx00 != null && skVfx01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFX");
                skVfx01.put("name", skVfx00.getString("name"));
                members.put(skVfx00Index, skVfx01);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchHdWeaponItems(Resconf doc, String tSkInfo, String OSkInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject skInfo01 = new JSONObject(tSkInfo);
            JSONObject skInfo02 = new JSONObject(OSkInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject skPreview00 = null, skPreview01 = null, skIngame00 = null, skIngame001 = null, skIngame01 = null, skIngame1P00 = null, skIngame1P01 = null, skWeapon00 = null, skWeapon01 = null, skVfx00 = null, skVfx01 = null, skFemale00 = null, skFemale01 = null;
            int skIngame00Index = -1, skIngame001Index = -1, ingame1PIndex = -1, skWeapon00Index = -1, skVfx00Index = -1, skFemale00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(skInfo01.getString("Preview"), url) && skPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    skPreview00 = member;
                }
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    skIngame00Index = i;
                    skIngame00 = member;
                }
                // A second in-game entry of the old weapon gets a copy of the new one as well
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame001 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && skIngame00Index != i && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    skIngame001Index = i;
                    skIngame001 = member;
                }
                if (matchesKeyword(skInfo01.getString("InGame02") , url) && skIngame1P00 == null && containsAny(url, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    skIngame1P00 = member;
                    ingame1PIndex = i;
                }
                if (matchesKeyword(skInfo01.getString("BackWeapon") , url) && skWeapon00 == null && containsAny(url, new String[] {"backweapon_", "backwp_"})) {
                    skWeapon00 = member;
                    skWeapon00Index = i;
                }
                if (matchesKeyword(skInfo01.getString("VFX") , url) && skVfx00 == null && containsAny(url, new String[] {"vfx_weapon_"})) {
                    skVfx00 = member;
                    skVfx00Index = i;
                }



                if (matchesKeyword(skInfo02.getString("Preview"), url) && skPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    skPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame"), url) && skIngame01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    skIngame01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame02"), url) && skIngame1P01 == null && containsAny(url, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    skIngame1P01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("BackWeapon"), url) && skWeapon01 == null && containsAny(url, new String[] {"backweapon_", "backwp_"})) {
                    skWeapon01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("VFX"), url) && skVfx01 == null && containsAny(url, new String[] {"vfx_weapon_"})) {
                    skVfx01 = new JSONObject(member.toString());
                }
                if (containsAny(url, new String[] {skInfo01.getString("InGame").toLowerCase()+"_female"}) && skFemale00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    skFemale00 = new JSONObject(member.toString());
                    skFemale00Index = i;
                }
                if (containsAny(url, new String[] {skInfo02.getString("InGame").toLowerCase()+"_female"}) && skFemale01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    skFemale01 = new JSONObject(member.toString());
                }
            }
            if (skIngame00 == null || skIngame01 == null) {
                return false;
            }
            skIngame01.put("name", skIngame00.getString("name"));
            members.put(skIngame00Index, skIngame01);
            if (skIngame001 != null) {
                JSONObject skIngameCopy = new JSONObject(skIngame01.toString());
                skIngameCopy.put("name", skIngame001.getString("name"));
                members.put(skIngame001Index, skIngameCopy);
            }
            if (skFemale00 != null) {
                if (skFemale01 == null) {
                    skFemale01 = new JSONObject(skIngame01.toString());
                }
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW_Female");
                skFemale01.put("name", skFemale00.getString("name"));
                members.put(skFemale00Index, skFemale01);
            }
            if (skIngame1P00 != null && skIngame1P01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW");
                skIngame1P01.put("name", skIngame1P00.getString("name"));
                members.put(ingame1PIndex, skIngame1P01);
            }
            if (skWeapon00 != null && skWeapon01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "BACKWEAPON");
                skWeapon01.put("name", skWeapon00.getString("name"));
                members.put(skWeapon00Index, skWeapon01);
            }
            if (skVfx00 != null && skVfx01 != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFX");
                skVfx01.put("name", skVfx00.getString("name"));
                members.put(skVfx00Index, skVfx01);
            }
            root.put("members", members);
            doc.json.put("res", root);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
