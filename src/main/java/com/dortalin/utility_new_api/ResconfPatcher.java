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
    /** The members mappings the Set*Mapping calls hand in; nothing here reads them yet. */
    public static byte[] clothesSlotOverlayMapping;
    public static byte[] resconfMembersMapping;
    public static byte[] hdMembersMapping;
    public static JSONArray resconfEntries;
    public static JSONArray hdEntries;
    public static boolean hdNewApi;
    private static String progressFile;
    private static Context progressContext;

    /** Each file's length fields, as {"offsets":[{"offset":n,"isReverse":b},...]}. */
    public static String resconfBlockValueInfos;
    public static String hdBlockValueInfos;
    public static String clothesBlockValueInfos;
    public static String partialBlockValueInfos;
    public static String uiBlockValueInfos;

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
                resconfs.add(new Resconf(configDir + SPLIT_DIR, partialFileName, partialDefaultBytes, partialBlockValueInfos, false));
                resconfs.add(new Resconf(configDir + SPLIT_DIR, uiFileName, uiDefaultBytes, uiBlockValueInfos, false));
            } else {
                resconfs.add(new Resconf(configDir, defaultResconfName, defaultResconfBytes, resconfBlockValueInfos, false));
            }
            if (hdResconfName != null) {
                hd = new Resconf(hdConfigDir, hdResconfName, hdDefaultBytes, hdBlockValueInfos, true);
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
        final String blockValueInfos;
        byte[] bytes;
        byte[] block;
        JSONObject json;

        Resconf(String dir, String name, byte[] defaultBytes, String blockValueInfos, boolean hd) {
            this.dir = dir;
            this.name = name;
            this.blockValueInfos = blockValueInfos;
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
        byte[] out = rebuild(clothesBytes, clothesBlock, slots, clothesBlockValueInfos);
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
        byte[] out = rebuild(doc.bytes, doc.block, BytePatchUtils.stringToWin1252Bytes(doc.json.toString()), doc.blockValueInfos);
        return out != null && write(doc.dir + doc.name, out);
    }

    /** bytes with block replaced by newBlock, and each length field that blockValueInfos lists moved by the change in size. */
    private byte[] rebuild(byte[] bytes, byte[] block, byte[] newBlock, String blockValueInfos) {
        ByteSlice slice = useDirectPatch
                ? BytePatchUtils.rebuildAssetLogged(bytes, block, newBlock)
                : BytePatchUtils.replaceWithPadding(bytes, block, newBlock, newBlock.length - block.length);
        if (slice == null) {
            return null;
        }
        for (DisplayOptions field : readOffsets(blockValueInfos, bytes)) {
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
    private boolean patchFemaleEntries(Resconf doc, String oldItem, String newItem) {
        if (doc.json == null) {
            return false;
        }
        String oldItemFemale = oldItem.replace("_MALE_", "_FEMALE_");
        String newItemFemale = newItem.replace("_MALE_", "_FEMALE_");
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject oldMale = null, newMale = null, oldFemale = null, newFemale = null;
            int oldMaleIndex = -1, oldFemaleIndex = -1;
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (memberName.toUpperCase().contains(oldItem)) {oldMale = member; oldMaleIndex = i;}
                if (memberName.toUpperCase().contains(oldItemFemale)){oldFemale = member; oldFemaleIndex = i;}
                if (memberName.toUpperCase().contains(newItem)) {newMale = new JSONObject(member.toString());}
                if (memberName.toUpperCase().contains(newItemFemale)){newFemale = new JSONObject(member.toString());}
            }
                if (oldMale != null && newMale != null) {
                newMale.put("name", oldMale.getString("name"));
                members.put(oldMaleIndex, newMale);
            }
            if (oldFemale != null && newFemale != null) {
                newFemale.put("name", oldFemale.getString("name"));
                members.put(oldFemaleIndex, newFemale);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchWeaponVfxSfx(Resconf doc, String oldItem, String newItem) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject oldIngame = null, old1P = null, oldVfx = null, oldSfx = null, newIngame = null, new1P = null, newVfx = null, newSfx = null;
            int oldIngameIndex = -1, old1PIndex = -1, oldVfxIndex = -1, oldSfxIndex = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldItem, memberName) && oldIngame == null && containsAny(memberName, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngame = member;
                    oldIngameIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && old1P == null && containsAny(memberName, new String[]{"male_1p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD 1P: "+member.toString());
                    old1P = member;
                    old1PIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && oldVfx == null && containsAny(memberName, new String[]{"vfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFX: "+member.toString());
                    oldVfx = member;
                    oldVfxIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && oldSfx == null && containsAny(memberName, new String[]{"sfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD SFX: "+member.toString());
                    oldSfx = member;
                    oldSfxIndex = i;
                }

                if (matchesKeyword(newItem, memberName) && newIngame == null && containsAny(memberName, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && new1P == null && containsAny(memberName, new String[]{"male_1p_mw_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    new1P = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newVfx == null && containsAny(memberName, new String[]{"vfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    newVfx = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newSfx == null && containsAny(memberName, new String[]{"sfx_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    newSfx = new JSONObject(member.toString());
                }
            }
            if (oldIngame != null && newIngame != null) {
                newIngame.put("name", oldIngame.getString("name"));
                members.put(oldIngameIndex, newIngame);
            }
            else {
                return false;
            }


            if (new1P != null && old1P != null) {
                new1P.put("name", old1P.getString("name"));
                members.put(old1PIndex, new1P);
            }
            if (newVfx != null && oldVfx != null) {
                newVfx.put("name", oldVfx.getString("name"));
                members.put(oldVfxIndex, newVfx);
            }
            if (newSfx != null && oldSfx != null) {
                newSfx.put("name", oldSfx.getString("name"));
                members.put(oldSfxIndex, newSfx);
            }

            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchPreviewIngame(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngame = member;
                    oldIngameIndex = i;
                }

                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
            }
            if (oldPreview == null || newPreview == null) {
                return false;
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            newPreview.put("name", oldPreview.getString("name"));
            members.put(oldPreviewIndex, newPreview);
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //ITEM SKIN
    private boolean patchGrenadeEffects(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, oldIngame2 = null, newIngame2 = null, oldVfxTrail = null, newVfxTrail = null, oldVfxExplode = null, newVfxExplode = null, oldVfxStore = null, newVfxStore = null, explodeReplacement = null, trailReplacement = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, oldIngame2Index = -1, oldVfxTrailIndex = -1, oldVfxExplodeIndex = -1, oldVfxStoreIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_item_"+oldInfo.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+oldInfo.getString("InGame").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                if (oldIngame2 == null && containsAny(memberName, new String[] {"ingame_item_"+oldInfo.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+oldInfo.getString("InGame2").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME2: "+member.toString());
                    oldIngame2Index = i;
                    oldIngame2 = member;
                }
                if (oldVfxTrail == null && containsAny(memberName, new String[] {oldInfo.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+oldInfo.getString("VFXTRAIL")}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXTRAIL: "+member.toString());
                    oldVfxTrailIndex = i;
                    oldVfxTrail = member;
                }
                if (oldVfxExplode == null && (containsAny(memberName, new String[] {oldInfo.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || memberName.toUpperCase().equals("EFFECT_GRENADE") && oldInfo.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXEXPLODE: "+member.toString());
                    oldVfxExplodeIndex = i;
                    oldVfxExplode = member;
                }
                if (oldVfxStore == null && containsAny(memberName, new String[] {oldInfo.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFXSTORE: "+member.toString());
                    oldVfxStoreIndex = i;
                    oldVfxStore = member;
                }


                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_item_"+newInfo.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+newInfo.getString("InGame").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
                if (newIngame2 == null && containsAny(memberName, new String[] {"ingame_item_"+newInfo.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+newInfo.getString("InGame2").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME2: "+member.toString());
                    newIngame2 = new JSONObject(member.toString());
                }
                if (newVfxTrail == null && containsAny(memberName, new String[] {newInfo.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+newInfo.getString("VFXTRAIL")}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXTRAIL: "+member.toString());
                    newVfxTrail = new JSONObject(member.toString());
                }
                if (newVfxExplode == null && (containsAny(memberName, new String[] {newInfo.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || memberName.toUpperCase().equals("EFFECT_GRENADE") && newInfo.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXEXPLODE: "+member.toString());
                    newVfxExplode = new JSONObject(member.toString());
                }
                if (newVfxStore == null && containsAny(memberName, new String[] {newInfo.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFXSTORE: "+member.toString());
                    newVfxStore = new JSONObject(member.toString());
                }
                if (explodeReplacement == null && memberName.toUpperCase().equals("EFFECT_GRENADE")) {
                    explodeReplacement = new JSONObject(member.toString());
                }
                if (trailReplacement == null && memberName.toUpperCase().equals("INGAME_PROJECTILE_GRENADE")) {
                    trailReplacement = new JSONObject(member.toString());
                }
            }
            if (oldPreview == null || newPreview == null) {
                return false;
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }

            // Without a matching effect of the new item, fall back to the default grenade entries
            if (newVfxExplode == null) {
                DebugUtils.logMessage("ResconfPatcher", "REP DEFAULT EXPLODE");
            }
            else {
                explodeReplacement = newVfxExplode;
            }

            if (newVfxTrail == null) {
                DebugUtils.logMessage("ResconfPatcher", "REP DEFAULT TRAIL");
            }
            else {
                trailReplacement = newVfxTrail;
            }

            newPreview.put("name", oldPreview.getString("name"));
            members.put(oldPreviewIndex, newPreview);
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);

            if (oldIngame2 != null && newIngame2 != null) {
                DebugUtils.logMessage("ResconfPatcher", "INGAME2");
                newIngame2.put("name", oldIngame2.getString("name"));
                members.put(oldIngame2Index, newIngame2);
            }
            if (oldVfxTrail != null && trailReplacement != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXTRAIL");
                trailReplacement.put("name", oldVfxTrail.getString("name"));
                members.put(oldVfxTrailIndex, trailReplacement);
            }
            if (oldVfxExplode != null && explodeReplacement != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXEXPLODE");
                explodeReplacement.put("name", oldVfxExplode.getString("name"));
                members.put(oldVfxExplodeIndex, explodeReplacement);
            }
            if (oldVfxStore != null && newVfxStore != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFXSTORE");
                newVfxStore.put("name", oldVfxStore.getString("name"));
                members.put(oldVfxStoreIndex, newVfxStore);
            }


            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchByName(Resconf doc, String oldItem, String newItem) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject oldMember = null, newMember = null;
            int oldMemberIndex = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (memberName.toUpperCase().contains(oldItem) && oldMember == null) {
                    oldMember = member;
                    oldMemberIndex = i;
                }
                if (memberName.toUpperCase().contains(newItem) && newMember == null) {
                    newMember = new JSONObject(member.toString());
                }
            }
            if (oldMember != null && newMember != null) {
                newMember.put("name", oldMember.getString("name"));
                members.put(oldMemberIndex, newMember);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchCollectionItems(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldCollection = null, newCollection = null, oldIngame = null, newIngame = null;
            int oldCollectionIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Collection"), memberName) && oldCollection == null && containsAny(memberName, new String[] {"collection_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD COLLECTION: "+member.toString());
                    oldCollection = member;
                    oldCollectionIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newInfo.getString("Collection"), memberName) && newCollection == null && containsAny( memberName, new String[] {"collection_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW COLLECTION: "+member.toString());
                    newCollection = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null&& containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            if (oldCollection != null && newCollection != null) {
                newCollection.put("name", oldCollection.getString("name"));
                members.put(oldCollectionIndex, newCollection);
            }
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //UI SKIN
    private boolean patchParachuteSkins(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldWeapon = new JSONObject(oldItemInfo);
            JSONObject newWeapon = new JSONObject(newItemInfo);
            String oldWeaponName = oldWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), oldWeaponFullName = oldWeapon.getString("Preview"), newWeaponName = newWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), newWeaponFullName = newWeapon.getString("Preview");

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldFullPreview = null, newFullPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldFullPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldWeaponName, memberName) && oldPreview == null && containsAny(memberName, new String[] {"ui_preview_"+oldWeaponName})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW 01: "+member.toString());
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldWeaponFullName, memberName) && oldFullPreview == null && containsAny(memberName, new String[] {"ui_preview_"+oldWeaponFullName})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW 02: "+member.toString());
                    oldFullPreview = member;
                    oldFullPreviewIndex = i;
                }
                if (matchesKeyword(oldWeapon.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldWeapon.getString("InGame").toLowerCase()})) {
                    if (!memberName.toLowerCase().equals("ingame_"+oldWeapon.getString("InGame").toLowerCase())) {
                        continue;
                    }
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newWeaponName, memberName) && newPreview == null && containsAny(memberName, new String[] {"ui_preview_"+newWeaponName})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW 01: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newWeaponFullName, memberName) && newFullPreview == null && containsAny(memberName, new String[] {"ui_preview_"+newWeaponFullName})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW 02: "+member.toString());
                    newFullPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newWeapon.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_"+newWeapon.getString("InGame").toLowerCase()}) && memberName.toLowerCase().equals("ingame_"+newWeapon.getString("InGame").toLowerCase())) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
            }
            if (oldPreview == null && oldFullPreview == null || newPreview == null && newFullPreview == null) {
                return false;
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            // The short preview name wins over the full one when both exist
            if (oldPreview != null) {
                oldFullPreviewIndex = oldPreviewIndex;
                oldFullPreview = oldPreview;
            }
            if (newPreview != null) {
                newFullPreview = newPreview;
            }
            newFullPreview.put("name", oldFullPreview.getString("name"));
            members.put(oldFullPreviewIndex, newFullPreview);

            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    private boolean patchLevelItems(Resconf doc, String oldItemInfo, String newItemInfo) {
        String oldWeapon = oldItemInfo.toUpperCase(), newWeapon = newItemInfo.toUpperCase();

        String oldLv1Name = oldWeapon+"LV1";
        String newLv1Name = newWeapon+"LV1";
        String oldLv2Name = oldWeapon+"LV2";
        String newLv2Name = newWeapon+"LV2";
        String oldLv3Name = oldWeapon+"LV3";
        String newLv3Name = newWeapon+"LV3";
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject oldLv1 = null, oldLv2 = null, oldLv3 = null, newLv1 = null, newLv2 = null, newLv3 = null;
            int oldLv1Index = -1, oldLv3Index = -1, oldLv2Index = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (memberName.toUpperCase().contains(oldLv1Name) && oldLv1 == null) {
                    oldLv1 = member;
                    oldLv1Index = i;
                }
                if (memberName.toUpperCase().contains(oldLv2Name) && oldLv2 == null) {
                    oldLv2Index = i;
                    oldLv2 = member;
                }
                if (memberName.toUpperCase().contains(oldLv3Name) && oldLv3 == null) {
                    oldLv3Index = i;
                    oldLv3 = member;
                }
                if (memberName.toUpperCase().contains(newLv1Name) && newLv1 == null) {
                    newLv1 = new JSONObject(member.toString());
                }
                if (memberName.toUpperCase().contains(newLv2Name) && newLv2 == null) {
                    newLv2 = new JSONObject(member.toString());
                }
                if (memberName.toUpperCase().contains(newLv3Name) && newLv3 == null) {
                    newLv3 = new JSONObject(member.toString());
                }
            }
            if (oldLv1 != null && newLv1 != null) {
                newLv1.put("name", oldLv1.getString("name"));
                members.put(oldLv1Index, newLv1);
            }
            if (oldLv2 != null && newLv2 != null) {
                newLv2.put("name", oldLv2.getString("name"));
                members.put(oldLv2Index, newLv2);
            }
            if (oldLv3 != null && newLv3 != null) {
                newLv3.put("name", oldLv3.getString("name"));
                members.put(oldLv3Index, newLv3);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    private boolean patchPreviewAndIngame(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"ui_preview"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD UI PREVIEW: "+member.toString());
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"ui_preview"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW UI PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null&& containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
            }
            if (oldPreview == null || newPreview == null) {
                return false;
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            newPreview.put("name", oldPreview.getString("name"));
            members.put(oldPreviewIndex, newPreview);
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //EFFECT
    private boolean patchPreviewVfx(Resconf doc, String oldItem, String newItem) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, oldVfx = null, newVfx = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, oldVfxIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldItem, memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    oldPreviewIndex = i;
                    oldPreview = member;
                }
                if (matchesKeyword(oldItem, memberName) && oldIngame == null && containsNone(memberName, new String[] {"_effect", "preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                if (matchesKeyword(oldItem+"_Effect", memberName) && oldVfx == null && containsAny(memberName, new String[] {"_effect"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD VFX: "+member.toString());
                    oldVfxIndex = i;
                    oldVfx = member;
                }



                if (matchesKeyword(newItem, memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newIngame == null&& containsNone(memberName, new String[] {"_effect", "preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem+"_Effect", memberName) && newVfx == null && containsAny(memberName, new String[] {"_effect"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW VFX: "+member.toString());
                    newVfx = new JSONObject(member.toString());
                }
            }
            if (oldIngame != null && newIngame != null) {
                if (oldPreview != null && newPreview != null) {
                    DebugUtils.logMessage("PREVIEW", "OLD " + oldPreview.getString("url") + " NEW " + newPreview.getString("url"));
                    newPreview.put("name", oldPreview.getString("name"));
                    members.put(oldPreviewIndex, newPreview);
                }
                if (oldIngame != null && newIngame != null) {
                    DebugUtils.logMessage("INGAME", "OLD " + oldIngame.getString("url") + " NEW " + newIngame.getString("url"));
                    newIngame.put("name", oldIngame.getString("name"));
                    members.put(oldIngameIndex, newIngame);
                }
                if (oldVfx != null && newVfx != null) {
                    DebugUtils.logMessage("VFX", "OLD " + oldVfx.getString("url") + " NEW " + newVfx.getString("url"));
                    newVfx.put("name", oldVfx.getString("name"));
                    members.put(oldVfxIndex, newVfx);
                }
                else if (oldVfx != null) {
                    // No effect entry for the new item: reuse its in-game entry
                    newVfx = new JSONObject(newIngame.toString());
                    DebugUtils.logMessage("VFX TO INGAME", "OLD " + oldVfx.getString("url") + " NEW " + newVfx.getString("url"));
                    newVfx.put("name", oldVfx.getString("name"));
                    members.put(oldVfxIndex, newVfx);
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
    private boolean patchWeaponItems(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, old1P = null, new1P = null, oldBackWeapon = null, newBackWeapon = null, oldVfx = null, newVfx = null, oldFemale = null, newFemale = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, old1PIndex = -1, oldBackWeaponIndex = -1, oldVfxIndex = -1, oldFemaleIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngame = member;
                    oldIngameIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame02") , memberName) && old1P == null && containsAny(memberName, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    old1P = member;
                    old1PIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("BackWeapon") , memberName) && oldBackWeapon == null && containsAny(memberName, new String[] {"backweapon_", "backwp_"})) {
                    oldBackWeapon = member;
                    oldBackWeaponIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("VFX") , memberName) && oldVfx == null && containsAny(memberName, new String[] {"vfx_weapon_"})) {
                    oldVfx = member;
                    oldVfxIndex = i;
                }



                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame02"), memberName) && new1P == null && containsAny(memberName, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    new1P = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("BackWeapon"), memberName) && newBackWeapon == null && containsAny(memberName, new String[] {"backweapon_", "backwp_"})) {
                    newBackWeapon = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("VFX"), memberName) && newVfx == null && containsAny(memberName, new String[] {"vfx_weapon_"})) {
                    newVfx = new JSONObject(member.toString());
                }
                if (containsAny(memberName, new String[] {oldInfo.getString("InGame").toLowerCase()+"_female"}) && oldFemale == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    oldFemale = new JSONObject(member.toString());
                    oldFemaleIndex = i;
                }
                if (containsAny(memberName, new String[] {newInfo.getString("InGame").toLowerCase()+"_female"}) && newFemale == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    newFemale = new JSONObject(member.toString());
                }
            }
            if (oldPreview == null || newPreview == null) {
                return false;
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            newPreview.put("name", oldPreview.getString("name"));
            members.put(oldPreviewIndex, newPreview);
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            if (oldFemale != null) {
                // Without a female variant of the new weapon, reuse its in-game entry
                if (newFemale == null) {
                    newFemale = new JSONObject(newIngame.toString());
                }
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW_Female");
                newFemale.put("name", oldFemale.getString("name"));
                members.put(oldFemaleIndex, newFemale);
            }
            if (old1P != null && new1P != null) {
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW");
                new1P.put("name", old1P.getString("name"));
                members.put(old1PIndex, new1P);
            }
            if (oldBackWeapon != null && newBackWeapon != null) {
                DebugUtils.logMessage("ResconfPatcher", "BACKWEAPON");
                newBackWeapon.put("name", oldBackWeapon.getString("name"));
                members.put(oldBackWeaponIndex, newBackWeapon);
            }
            if (oldVfx != null && newVfx != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFX");
                newVfx.put("name", oldVfx.getString("name"));
                members.put(oldVfxIndex, newVfx);
            }
            root.put("members", members);
            doc.json.put("res", root);
            fitFiller(doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    private boolean patchHdWeaponItems(Resconf doc, String oldItemInfo, String newItemInfo) {
        if (doc.json == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = doc.json.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, oldIngame2 = null, newIngame = null, old1P = null, new1P = null, oldBackWeapon = null, newBackWeapon = null, oldVfx = null, newVfx = null, oldFemale = null, newFemale = null;
            int oldIngameIndex = -1, oldIngame2Index = -1, old1PIndex = -1, oldBackWeaponIndex = -1, oldVfxIndex = -1, oldFemaleIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD PREVIEW: "+member.toString());
                    oldPreview = member;
                }
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                // A second in-game entry of the old weapon gets a copy of the new one as well
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame2 == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && oldIngameIndex != i && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "OLD INGAME: "+member.toString());
                    oldIngame2Index = i;
                    oldIngame2 = member;
                }
                if (matchesKeyword(oldInfo.getString("InGame02") , memberName) && old1P == null && containsAny(memberName, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    old1P = member;
                    old1PIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("BackWeapon") , memberName) && oldBackWeapon == null && containsAny(memberName, new String[] {"backweapon_", "backwp_"})) {
                    oldBackWeapon = member;
                    oldBackWeaponIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("VFX") , memberName) && oldVfx == null && containsAny(memberName, new String[] {"vfx_weapon_"})) {
                    oldVfx = member;
                    oldVfxIndex = i;
                }



                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW PREVIEW: "+member.toString());
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    DebugUtils.logMessage("ResconfPatcher", "NEW INGAME: "+member.toString());
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame02"), memberName) && new1P == null && containsAny(memberName, new String[] {"male_1p_pw_", "male_1p_mw_", "male_1p_sw_"})) {
                    new1P = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("BackWeapon"), memberName) && newBackWeapon == null && containsAny(memberName, new String[] {"backweapon_", "backwp_"})) {
                    newBackWeapon = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("VFX"), memberName) && newVfx == null && containsAny(memberName, new String[] {"vfx_weapon_"})) {
                    newVfx = new JSONObject(member.toString());
                }
                if (containsAny(memberName, new String[] {oldInfo.getString("InGame").toLowerCase()+"_female"}) && oldFemale == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    oldFemale = new JSONObject(member.toString());
                    oldFemaleIndex = i;
                }
                if (containsAny(memberName, new String[] {newInfo.getString("InGame").toLowerCase()+"_female"}) && newFemale == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    newFemale = new JSONObject(member.toString());
                }
            }
            if (oldIngame == null || newIngame == null) {
                return false;
            }
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);
            if (oldIngame2 != null) {
                JSONObject ingameCopy = new JSONObject(newIngame.toString());
                ingameCopy.put("name", oldIngame2.getString("name"));
                members.put(oldIngame2Index, ingameCopy);
            }
            if (oldFemale != null) {
                if (newFemale == null) {
                    newFemale = new JSONObject(newIngame.toString());
                }
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW_Female");
                newFemale.put("name", oldFemale.getString("name"));
                members.put(oldFemaleIndex, newFemale);
            }
            if (old1P != null && new1P != null) {
                DebugUtils.logMessage("ResconfPatcher", "Male_1P_PW");
                new1P.put("name", old1P.getString("name"));
                members.put(old1PIndex, new1P);
            }
            if (oldBackWeapon != null && newBackWeapon != null) {
                DebugUtils.logMessage("ResconfPatcher", "BACKWEAPON");
                newBackWeapon.put("name", oldBackWeapon.getString("name"));
                members.put(oldBackWeaponIndex, newBackWeapon);
            }
            if (oldVfx != null && newVfx != null) {
                DebugUtils.logMessage("ResconfPatcher", "VFX");
                newVfx.put("name", oldVfx.getString("name"));
                members.put(oldVfxIndex, newVfx);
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
