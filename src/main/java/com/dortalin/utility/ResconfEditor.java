package com.dortalin.utility;

import android.content.Context;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResconfEditor {
    public static String resconfFileName = "resconf.hCEvR~2FFT~2FT8ZKrrFocMZiILPLxk~3D.bak";
    public static String hdResconfFileName = null;
    public static String clothesFileName = "clothesslotoverlays.L~2FAb3~2BYQvwTSn36Xvda3OEFrpxE~3D.bak";
    private static String configDir = "com.dts.freefiremax/files/contentcache/Compulsory/android/gameassetbundles/config/";
    private static String hdConfigDir = null;
    public static String offsetsJson;
    public static byte[] resconfDefaultBytes;
    public static byte[] hdDefaultBytes;
    public static byte[] clothesDefaultBytes;
    private byte[] resconfBytes;
    private byte[] hdBytes;
    private byte[] clothesBytes;
    private DataDirFile resconfFile;
    private DataDirFile hdFile;
    private DataDirFile clothesFile;
    private JSONObject resconfJson;
    private JSONObject hdJson;
    private byte[] resconfBlock;
    private byte[] hdBlock;
    private byte[] clothesBlock;
    private String clothesText;
    private ScriptWriter slotTable;
    private Context context;
    public ResconfEditor (Context ct) {
        context = ct;
        resconfBytes = resconfDefaultBytes;
        hdBytes = hdDefaultBytes;
        clothesBytes = clothesDefaultBytes;
        DataDirFile configDirFile = new DataDirFile(configDir, context);
        resconfFile = new DataDirFile(configDir + resconfFileName, context);
        hdFile = new DataDirFile(hdConfigDir + hdResconfFileName, context);
        if (!resconfFile.exists()) {
            for (String dirPath : configDirFile.listFiles("resconf", true)) {
                DataDirFile file = new DataDirFile(dirPath, context);
                if (file.getName2().contains("resconf.")) {
                    resconfFile = file;
                    loadResconfJson();
                    loadHdJson();
                    break;
                }
            }
        } else{
            loadResconfJson();
            loadHdJson();
        }
        clothesFile = new DataDirFile(configDir + clothesFileName, context);
        if (!clothesFile.exists()) {
            for (String dirPath : configDirFile.listFiles("clothesslotoverlays", true)) {
                DataDirFile file = new DataDirFile(dirPath, context);
                if (file.getName2().contains("clothesslotoverlays.")) {
                    clothesFile = file;
                    loadClothesSlots();
                    break;
                }
            }
        } else {
            loadClothesSlots();
        }
    }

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
    private void loadResconfJson(){
        if (resconfBytes == null) {
            resconfBytes = resconfFile.readBytes();
        }
        PluginController.UnityDebugLog("resconfBytes " + resconfBytes.length + " " + resconfFile.getPath2(), PluginController.LogLevel.Warning);
        // JSON block runs from {"res": up to the closing brace followed by zero bytes
        byte[] startPattern = new byte[]{0x7B, 0x22, 0x72, 0x65, 0x73, 0x22, 0x3A};
        byte[] endPattern = new byte[]{0x7D, 0x00, 0x00, 0x00, 0x00};
        int startIndex = ByteSearch.indexOfBytes(resconfBytes, startPattern, 0);
        int endIndex = ByteSearch.indexOfBytes(resconfBytes, endPattern, startIndex);
        resconfBlock = ByteSearch.copyRange(resconfBytes, startIndex, endIndex + 1);
        String jsonStr = ByteSearch.fromWindows1252Bytes(resconfBlock);
        try {
            resconfJson = new JSONObject(jsonStr);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    private void loadHdJson() {
        if (hdResconfFileName == null || !hdFile.exists())
            return;
        if (hdBytes == null) {
            hdBytes = hdFile.readBytes();
        }
        byte[] startPattern = new byte[]{0x7B, 0x22, 0x72, 0x65, 0x73, 0x22, 0x3A};
        byte[] endPattern = new byte[]{0x72, 0x65, 0x73, 0x22, 0x5D, 0x7D};
        int startIndex = ByteSearch.indexOfBytes(hdBytes, startPattern, 0);
        int endIndex = ByteSearch.indexOfBytes(hdBytes, endPattern, startIndex);
        hdBlock = ByteSearch.copyRange(hdBytes, startIndex, endIndex + 6);
        String jsonStr = ByteSearch.fromWindows1252Bytes(hdBlock);
        try {
            hdJson = new JSONObject(jsonStr);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    private void loadClothesSlots(){
        if (clothesBytes == null) {
            clothesBytes = clothesFile.readBytes();
        }
        PluginController.UnityDebugLog(clothesBytes.length + " " + "clothesslotoverlaysBytes", PluginController.LogLevel.Warning);
        byte[] startPattern = new byte[]{0x31, 0x0D, 0x0A};
        byte[] endPattern = new byte[]{0x0D, 0x0A, 0x00, 0x00};
        int startIndex = ByteSearch.indexOfBytes(clothesBytes, startPattern, 0);
        int endIndex = ByteSearch.indexOfBytes(clothesBytes, endPattern, startIndex);
        PluginController.UnityDebugLog("startIndex "  + startIndex, PluginController.LogLevel.Warning);
        PluginController.UnityDebugLog("endIndex "  + endIndex, PluginController.LogLevel.Warning);
        clothesBlock = ByteSearch.copyRange(clothesBytes, startIndex, endIndex + 2);
        String jsonStr = ByteSearch.fromWindows1252Bytes(clothesBlock);
        clothesText = jsonStr;
        jsonStr = jsonStr.replace("\r\n", "\n");
        String[] s = jsonStr.split("\n");
        PackEntry en;
        slotTable = new ScriptWriter(s);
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
        // Entries are stored as three consecutive lines each
        int i = slotIndex;
        while (i < overlayIndex - 1) {
            en = new PackEntry(false, i, s[i], s[i + 1], s[i + 2]);
            slotTable.addEntry(en);
            i += 3;
            if (i + 3 >= s.length) {
                break;
            }
        }
        i = overlayIndex;
        do {
            en = new PackEntry(true, i, s[i], s[i + 1], s[i + 2]);
            slotTable.addEntry(en);
            i += 3;
        } while (i + 3 < s.length);
    }
    public static void setPackagePath(String packagePath){
        configDir = packagePath + "/files/contentcache/Compulsory/android/gameassetbundles/config/";
        hdConfigDir = packagePath + "/files/contentcache/Compulsory/android/gameassetbundles/hd/config/";
    }
    public boolean writeClothesFile(){
        if (clothesText == null) {
            return false;
        }
        byte[] slotsBytes = slotTable.toBytes();
        int space = slotsBytes.length - clothesBlock.length;
        int[] test = ByteSearch.findPattern(clothesBytes, clothesBlock, space);
        if (test[0] != 0) {
            // Append a random filler long enough that the new size needs no alignment padding
            int count = 0;
            do {
                count += 1;
            } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
            SecureRandom random = new SecureRandom();
            String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            String delimiter = "F";
            for (int i = 0; i < count; i++) {
                delimiter += chars.charAt(random.nextInt(chars.length()));
            }
            slotTable.append(delimiter);
            slotsBytes = slotTable.toBytes();
            space = slotsBytes.length - clothesBlock.length;
            EventSink.report("LENGTH SPACE NEW: ", String.valueOf(space));

        }
        EventSink.report("test space", String.valueOf(space));
        List<OffsetValue> allValues = ByteSearch.findValueMatches(clothesBytes, ByteSearch.intToBytes(clothesBytes.length), 8000);
        EventSink.report("values", String.valueOf(allValues.size()));
        if (allValues.size() == 0) {
            return false;
        }
        OffsetValue one = allValues.get(allValues.size() - 1);
        OffsetValue two = allValues.get(allValues.size() - 3);
        OffsetValue three = allValues.get(allValues.size() - 2);
        allValues.remove(one);
        allValues.remove(two);
        allValues.remove(three);
        SizedBytes str = ByteSearch.spliceBytes(clothesBytes, clothesBlock, slotsBytes, space);
        EventSink.report("test", String.valueOf(str.width));
        EventSink.report("test2", String.valueOf(str.height));
        byte[] clothesFinalBytes = str.data;
        ByteSearch.writeSum(clothesFinalBytes, two, three.value, str.width);
        ByteSearch.writeSum(clothesFinalBytes, three, three.value, str.height);
        ByteSearch.writeAllValues(clothesFinalBytes, allValues, str.flags + space);
        ByteSearch.writeValue(clothesFinalBytes, one, space);
        EventSink.report("test block bytes", String.valueOf(str.flags));
        EventSink.report("test final bytes", String.valueOf(clothesFinalBytes.length - clothesBytes.length));
        DataDirFile outFile = new DataDirFile(clothesFile.getPath2().replace(".bak", ""), context);
        outFile.writeBytes(clothesFinalBytes);
        return true;
    }
    public boolean writeResconfFile(){
        if (resconfJson == null) {
            return false;
        }
        PluginController.UnityDebugLog("BuildResconf", PluginController.LogLevel.Warning);
        byte[] jsonBytes = ByteSearch.toWindows1252Bytes(resconfJson.toString());
        int space = jsonBytes.length - resconfBlock.length;
        EventSink.report("test space", String.valueOf(space));
        List<OffsetValue> allValues = ByteSearch.findValueMatches(resconfBytes, ByteSearch.intToBytes(resconfBytes.length), 8000);
        EventSink.report("values", String.valueOf(allValues.size()));
        if (allValues.size() == 0) {
            return false;
        }
        OffsetValue one = allValues.get(allValues.size() - 1);
        OffsetValue two = allValues.get(allValues.size() - 3);
        OffsetValue three = allValues.get(allValues.size() - 2);
        allValues.remove(one);
        allValues.remove(two);
        allValues.remove(three);
        SizedBytes str = ByteSearch.spliceBytes(resconfBytes, resconfBlock, jsonBytes, space);
        EventSink.report("test", String.valueOf(str.width));
        EventSink.report("test2", String.valueOf(str.height));
        byte[] resconfFinalBytes = str.data;
        ByteSearch.writeSum(resconfFinalBytes, two, three.value, str.width);
        ByteSearch.writeSum(resconfFinalBytes, three, three.value, str.height);
        ByteSearch.writeAllValues(resconfFinalBytes, allValues, str.flags + space);
        ByteSearch.writeValue(resconfFinalBytes, one, space);
        EventSink.report("test block bytes", String.valueOf(str.flags));
        EventSink.report("test final bytes", String.valueOf(resconfFinalBytes.length - resconfBytes.length));
        PluginController.UnityDebugLog("LENGTH RRCONF DEFAULT " + resconfBytes.length, PluginController.LogLevel.Warning);
        PluginController.UnityDebugLog("LENGTH RRCONF NEW " + resconfFinalBytes.length, PluginController.LogLevel.Warning);
        DataDirFile outFile = new DataDirFile(resconfFile.getPath2().replace(".bak", ""), context);
        outFile.writeBytes(resconfFinalBytes);
        return true;
    }
    public boolean writeResconfHdFile(){
        if (hdJson == null) {
            return false;
        }
        PluginController.UnityDebugLog("BuildResconfHD", PluginController.LogLevel.Warning);
        byte[] hdJsonBytes = ByteSearch.toWindows1252Bytes(hdJson.toString());
        int space = hdJsonBytes.length - hdBlock.length;
        EventSink.report("test space", String.valueOf(space));
        List<OffsetValue> allValues = readOffsets(offsetsJson);
        EventSink.report("values", String.valueOf(allValues.size()));
        SizedBytes str = ByteSearch.spliceBytes(hdBytes, hdBlock, hdJsonBytes, space);
        EventSink.report("test", String.valueOf(str.width));
        EventSink.report("test2", String.valueOf(str.height));
        byte[] hdFinalBytes = str.data;
        for (int i=0; i < allValues.size(); i++) {
            OffsetValue offset = allValues.get(i);
            ByteSearch.writeSum(hdFinalBytes, offset, offset.value, space);
        }
        EventSink.report("test final bytes", String.valueOf(hdFinalBytes.length - hdBytes.length));
        PluginController.UnityDebugLog("LENGTH RRCONF DEFAULT " + hdBytes.length, PluginController.LogLevel.Warning);
        PluginController.UnityDebugLog("LENGTH RRCONF NEW " + hdFinalBytes.length, PluginController.LogLevel.Warning);
        DataDirFile outFile = new DataDirFile((hdConfigDir + hdResconfFileName).replace(".bak", ""), context);
        outFile.writeBytes(hdFinalBytes);
        return true;
    }
    public boolean swapSlotEntries(String slot1Name, String slot2Name){
        if (clothesText == null){
            return false;
        }
        PackEntry s1 = slotTable.findEntry(slot1Name);
        if (s1 == null) {
            return false;
        }
        PackEntry s2 = slotTable.findEntry(slot2Name);
        if (s2 == null) {
            return false;
        }
        slotTable.setEntryValues(s1, s2.name, s2.path);
        return true;

    }
    //WEAPON SKIN
    public boolean swapGenderMembers(String tGun, String OGun) {
        if (resconfJson == null) {
            return false;
        }
        String tGunFemale = tGun.replace("_MALE_", "_FEMALE_");
        String OGunFemale = OGun.replace("_MALE_", "_FEMALE_");
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public boolean swapWeaponMembers(String tGun, String OGun) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject gModel00 = null, gModel1P00 = null, gModelVfx00 = null, gModelSfx00 = null, gModel01 = null, gModel1P01 = null, gModelVfx01 = null, gModelSfx01 = null;
            int gModel00Index = -1, gModel1P00Index = -1, gModelVfx00Index = -1, gModelSfx00Index = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tGun, url) && gModel00 == null && containsAny(url, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gModel00 = member;
                    gModel00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModel1P00 == null && containsAny(url, new String[]{"male_1p_mw_"})) {
                    PluginController.UnityDebugLog("OLD 1P: "+member.toString(), PluginController.LogLevel.Warning);
                    gModel1P00 = member;
                    gModel1P00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModelVfx00 == null && containsAny(url, new String[]{"vfx_"})) {
                    PluginController.UnityDebugLog("OLD VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gModelVfx00 = member;
                    gModelVfx00Index = i;
                }
                if (matchesKeyword(tGun, url) && gModelSfx00 == null && containsAny(url, new String[]{"sfx_"})) {
                    PluginController.UnityDebugLog("OLD SFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gModelSfx00 = member;
                    gModelSfx00Index = i;
                }

                if (matchesKeyword(OGun, url) && gModel01 == null && containsAny(url, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gModel01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModel1P01 == null && containsAny(url, new String[]{"male_1p_mw_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gModel1P01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModelVfx01 == null && containsAny(url, new String[]{"vfx_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gModelVfx01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gModelSfx01 == null && containsAny(url, new String[]{"sfx_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public boolean swapPreviewAndIngame(String tGunInfo, String OGunInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview01 = null, gunPreview02 = null, gunIngame01 = null, gunIngame02 = null;
            int gunPreview01Index = -1, gunIngame01Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gunPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview01 = member;
                    gunPreview01Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame01 = member;
                    gunIngame01Index = i;
                }

                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gunPreview02 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview02 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame02 == null && containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //ITEM SKIN
    public boolean swapDangerItems(String tGunInfo, String OGunInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gPreview00 = null, gPreview01 = null, gIngame00 = null, gIngame01 = null, gIngame002 = null, gIngame012 = null, gVfxTrail00 = null, gVfxTrail01 = null, gVfxExplode00 = null, gVfxExplode01 = null, gVfxStore00 = null, gVfxStore01 = null, gEffectGrenade02 = null, gProjectileGrenade02 = null;
            int gPreview00Index = -1, gIngame00Index = -1, gIngame002Index = -1, gVfxTrail00Index = -1, gVfxExplode00Index = -1, gVfxStore00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gPreview00 == null && containsAny(url, new String[] {"preview_"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gPreview00 = member;
                    gPreview00Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gIngame00 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo01.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+gunInfo01.getString("InGame").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gIngame00Index = i;
                    gIngame00 = member;
                }
                if (gIngame002 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo01.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+gunInfo01.getString("InGame2").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD INGAME2: "+member.toString(), PluginController.LogLevel.Warning);
                    gIngame002Index = i;
                    gIngame002 = member;
                }
                if (gVfxTrail00 == null && containsAny(url, new String[] {gunInfo01.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+gunInfo01.getString("VFXTRAIL")}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXTRAIL: "+member.toString(), PluginController.LogLevel.Warning);
                    gVfxTrail00Index = i;
                    gVfxTrail00 = member;
                }
                if (gVfxExplode00 == null && (containsAny(url, new String[] {gunInfo01.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || url.toUpperCase().equals("EFFECT_GRENADE") && gunInfo01.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXEXPLODE: "+member.toString(), PluginController.LogLevel.Warning);
                    gVfxExplode00Index = i;
                    gVfxExplode00 = member;
                }
                if (gVfxStore00 == null && containsAny(url, new String[] {gunInfo01.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXSTORE: "+member.toString(), PluginController.LogLevel.Warning);
                    gVfxStore00Index = i;
                    gVfxStore00 = member;
                }


                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gPreview01 == null && containsAny(url, new String[] {"preview_"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gIngame01 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo02.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+gunInfo02.getString("InGame").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gIngame01 = new JSONObject(member.toString());
                }
                if (gIngame012 == null && containsAny(url, new String[] {"ingame_item_"+gunInfo02.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+gunInfo02.getString("InGame2").toLowerCase()}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW INGAME2: "+member.toString(), PluginController.LogLevel.Warning);
                    gIngame012 = new JSONObject(member.toString());
                }
                if (gVfxTrail01 == null && containsAny(url, new String[] {gunInfo02.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+gunInfo02.getString("VFXTRAIL")}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXTRAIL: "+member.toString(), PluginController.LogLevel.Warning);
                    gVfxTrail01 = new JSONObject(member.toString());
                }
                if (gVfxExplode01 == null && (containsAny(url, new String[] {gunInfo02.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || url.toUpperCase().equals("EFFECT_GRENADE") && gunInfo02.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXEXPLODE: "+member.toString(), PluginController.LogLevel.Warning);
                    gVfxExplode01 = new JSONObject(member.toString());
                }
                if (gVfxStore01 == null && containsAny(url, new String[] {gunInfo02.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(url, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXSTORE: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("REP DEFAULT EXPLODE", PluginController.LogLevel.Warning);
            }
            else {
                gEffectGrenade02 = gVfxExplode01;
            }

            if (gVfxTrail01 == null) {
                PluginController.UnityDebugLog("REP DEFAULT TRAIL", PluginController.LogLevel.Warning);
            }
            else {
                gProjectileGrenade02 = gVfxTrail01;
            }

            gPreview01.put("name", gPreview00.getString("name"));
            members.put(gPreview00Index, gPreview01);
            gIngame01.put("name", gIngame00.getString("name"));
            members.put(gIngame00Index, gIngame01);

            if (gIngame002 != null && gIngame012 != null) {
                PluginController.UnityDebugLog("INGAME2", PluginController.LogLevel.Warning);
                gIngame012.put("name", gIngame002.getString("name"));
                members.put(gIngame002Index, gIngame012);
            }
            if (gVfxTrail00 != null && gProjectileGrenade02 != null) {
                PluginController.UnityDebugLog("VFXTRAIL", PluginController.LogLevel.Warning);
                gProjectileGrenade02.put("name", gVfxTrail00.getString("name"));
                members.put(gVfxTrail00Index, gProjectileGrenade02);
            }
            if (gVfxExplode00 != null && gEffectGrenade02 != null) {
                PluginController.UnityDebugLog("VFXEXPLODE", PluginController.LogLevel.Warning);
                gEffectGrenade02.put("name", gVfxExplode00.getString("name"));
                members.put(gVfxExplode00Index, gEffectGrenade02);
            }
            if (gVfxStore00 != null && gVfxStore01 != null) {
                PluginController.UnityDebugLog("VFXSTORE", PluginController.LogLevel.Warning);
                gVfxStore01.put("name", gVfxStore00.getString("name"));
                members.put(gVfxStore00Index, gVfxStore01);
            }


            root.put("members", members);
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public boolean swapIngameMembers(String tGun, String OGun) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;
            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public boolean swapCollectionMembers(String tGunInfo, String OGunInfo) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tGunInfo);
            JSONObject gunInfo02 = new JSONObject(OGunInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunCollection01 = null, gunCollection02 = null, gunIngame01 = null, gunIngame02 = null;
            int gunCollection01Index = -1, gunIngame01Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Collection"), url) && gunCollection01 == null && containsAny(url, new String[] {"collection_"})) {
                    PluginController.UnityDebugLog("OLD COLLECTION: "+member.toString(), PluginController.LogLevel.Warning);
                    gunCollection01 = member;
                    gunCollection01Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame01Index = i;
                    gunIngame01 = member;
                }

                if (matchesKeyword(gunInfo02.getString("Collection"), url) && gunCollection02 == null && containsAny( url, new String[] {"collection_"})) {
                    PluginController.UnityDebugLog("NEW COLLECTION: "+member.toString(), PluginController.LogLevel.Warning);
                    gunCollection02 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame02 == null&& containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //UI SKIN
    public boolean swapUiPreviewMembers(String tWeaponInfo, String OWeaponInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject tWeapon = new JSONObject(tWeaponInfo);
            JSONObject OWeapon = new JSONObject(OWeaponInfo);
            String tWeaponName = tWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), tWeaponFullName = tWeapon.getString("Preview"), OWeaponName = OWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), OWeaponFullName = OWeapon.getString("Preview");

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunPreview002 = null, gunPreview012 = null, gunIngame00 = null, gunIngame01 = null;
            int gunPreview00Index = -1, gunPreview002Index = -1, gunIngame00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tWeaponName, url) && gunPreview00 == null && containsAny(url, new String[] {"ui_preview_"+tWeaponName})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW 01: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview00 = member;
                    gunPreview00Index = i;
                }
                if (matchesKeyword(tWeaponFullName, url) && gunPreview002 == null && containsAny(url, new String[] {"ui_preview_"+tWeaponFullName})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW 02: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview002 = member;
                    gunPreview002Index = i;
                }
                if (matchesKeyword(tWeapon.getString("InGame"), url) && gunIngame00 == null && containsAny(url, new String[] {"ingame_"+tWeapon.getString("InGame").toLowerCase()})) {
                    if (!url.toLowerCase().equals("ingame_"+tWeapon.getString("InGame").toLowerCase())) {
                        continue;
                    }
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }

                if (matchesKeyword(OWeaponName, url) && gunPreview01 == null && containsAny(url, new String[] {"ui_preview_"+OWeaponName})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW 01: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OWeaponFullName, url) && gunPreview012 == null && containsAny(url, new String[] {"ui_preview_"+OWeaponFullName})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW 02: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview012 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OWeapon.getString("InGame"), url) && gunIngame01 == null && containsAny(url, new String[] {"ingame_"+OWeapon.getString("InGame").toLowerCase()}) && url.toLowerCase().equals("ingame_"+OWeapon.getString("InGame").toLowerCase())) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;
            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    public boolean swapLevelMembers(String tWeaponInfo, String OWeaponInfo) {
        String tWeapon = tWeaponInfo.toUpperCase(), OWeapon = OWeaponInfo.toUpperCase();

        String gModel01 = tWeapon+"_LV1";
        String gModel02 = OWeapon+"_LV1";
        String gModel201 = tWeapon+"_LV2";
        String gModel202 = OWeapon+"_LV2";
        String gModel301 = tWeapon+"_LV3";
        String gModel302 = OWeapon+"_LV3";
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;
            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    public boolean swapUiPreviewIngame(String tWeaponInfo, String OWeaponInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject gunInfo01 = new JSONObject(tWeaponInfo);
            JSONObject gunInfo02 = new JSONObject(OWeaponInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunIngame00 = null, gunIngame01 = null;
            int gunPreview00Index = -1, gunIngame00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(gunInfo01.getString("Preview"), url) && gunPreview00 == null && containsAny(url, new String[] {"ui_preview"})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview00 = member;
                    gunPreview00Index = i;
                }
                if (matchesKeyword(gunInfo01.getString("InGame"), url) && gunIngame00 == null && containsAny(url, new String[] {"ingame_"+gunInfo01.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }

                if (matchesKeyword(gunInfo02.getString("Preview"), url) && gunPreview01 == null && containsAny(url, new String[] {"ui_preview"})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(gunInfo02.getString("InGame"), url) && gunIngame01 == null&& containsAny(url, new String[] {"ingame_"+gunInfo02.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;
            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    //EFFECT
    public boolean swapEffectMembers(String tGun, String OGun){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject gunPreview00 = null, gunPreview01 = null, gunIngame00 = null, gunIngame01 = null, gunVfx00 = null, gunVfx01 = null;
            int gunPreview00Index = -1, gunIngame00Index = -1, gunVfx00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(tGun, url) && gunPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview00Index = i;
                    gunPreview00 = member;
                }
                if (matchesKeyword(tGun, url) && gunIngame00 == null && containsNone(url, new String[] {"_effect", "preview_"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame00Index = i;
                    gunIngame00 = member;
                }
                if (matchesKeyword(tGun+"_Effect", url) && gunVfx00 == null && containsAny(url, new String[] {"_effect"})) {
                    PluginController.UnityDebugLog("OLD VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gunVfx00Index = i;
                    gunVfx00 = member;
                }



                if (matchesKeyword(OGun, url) && gunPreview01 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    gunPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun, url) && gunIngame01 == null&& containsNone(url, new String[] {"_effect", "preview_"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    gunIngame01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(OGun+"_Effect", url) && gunVfx01 == null && containsAny(url, new String[] {"_effect"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    gunVfx01 = new JSONObject(member.toString());
                }
            }
            if (gunIngame00 != null && gunIngame01 != null) {
                if (gunPreview00 != null && gunPreview01 != null) {
                    EventSink.report("PREVIEW", "OLD " + gunPreview00.getString("url") + " NEW " + gunPreview01.getString("url"));
                    gunPreview01.put("name", gunPreview00.getString("name"));
                    members.put(gunPreview00Index, gunPreview01);
                }
                if (gunIngame00 != null && gunIngame01 != null) {
                    EventSink.report("INGAME", "OLD " + gunIngame00.getString("url") + " NEW " + gunIngame01.getString("url"));
                    gunIngame01.put("name", gunIngame00.getString("name"));
                    members.put(gunIngame00Index, gunIngame01);
                }
                if (gunVfx00 != null && gunVfx01 != null) {
                    EventSink.report("VFX", "OLD " + gunVfx00.getString("url") + " NEW " + gunVfx01.getString("url"));
                    gunVfx01.put("name", gunVfx00.getString("name"));
                    members.put(gunVfx00Index, gunVfx01);
                }
                else if (gunVfx00 != null) {
                    // No effect entry for the new item: reuse its in-game entry
                    gunVfx01 = new JSONObject(gunIngame01.toString());
                    EventSink.report("VFX TO INGAME", "OLD " + gunVfx00.getString("url") + " NEW " + gunVfx01.getString("url"));
                    gunVfx01.put("name", gunVfx00.getString("name"));
                    members.put(gunVfx00Index, gunVfx01);
                }
                root.put("members", members);
                resconfJson.put("res", root);
                resconfJson.remove("FF");
                int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
                int space = currsize - resconfBlock.length;

                int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
                if (test[0] != 0) {
                    int count = 0;
                    do {
                        count += 1;
                    } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                    SecureRandom random = new SecureRandom();
                    String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                    String delimiter = "F";
                    for (int i2 = 0; i2 < count; i2++) {
                        delimiter += chars.charAt(random.nextInt(chars.length()));
                    }
                    resconfJson.put("FF", delimiter);
                }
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
    public boolean swapWeaponSetMembers(String tSkInfo, String OSkInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject skInfo01 = new JSONObject(tSkInfo);
            JSONObject skInfo02 = new JSONObject(OSkInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject skPreview00 = null, skPreview01 = null, skIngame00 = null, skIngame01 = null, skIngame1P00 = null, skIngame1P01 = null, skWeapon00 = null, skWeapon01 = null, skVfx00 = null, skVfx01 = null, skFemale00 = null, skFemale01 = null;
            int skPreview00Index = -1, skIngame00Index = -1, ingame1PIndex = -1, skWeapon00Index = -1, skVfx00Index = -1, skFemale00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(skInfo01.getString("Preview"), url) && skPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    skPreview00 = member;
                    skPreview00Index = i;
                }
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    skPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame"), url) && skIngame01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("Male_1P_PW_Female", PluginController.LogLevel.Warning);
                skFemale01.put("name", skFemale00.getString("name"));
                members.put(skFemale00Index, skFemale01);
            }
            if (skIngame1P00 != null && skIngame1P01 != null) {
                PluginController.UnityDebugLog("Male_1P_PW", PluginController.LogLevel.Warning);
                skIngame1P01.put("name", skIngame1P00.getString("name"));
                members.put(ingame1PIndex, skIngame1P01);
            }
            if (skWeapon00 != null && skWeapon01 != null) {
                PluginController.UnityDebugLog("BACKWEAPON", PluginController.LogLevel.Warning);
                skWeapon01.put("name", skWeapon00.getString("name"));
                members.put(skWeapon00Index, skWeapon01);
            }
            if (skVfx00 != null && skVfx01 != null) {
                PluginController.UnityDebugLog("VFX", PluginController.LogLevel.Warning);
                skVfx01.put("name", skVfx00.getString("name"));
                members.put(skVfx00Index, skVfx01);
            }
            root.put("members", members);
            resconfJson.put("res", root);
            resconfJson.remove("FF");
            int currsize = ByteSearch.toWindows1252Bytes(resconfJson.toString()).length;
            int space = currsize - resconfBlock.length;

            int[] test = ByteSearch.findPattern(resconfBytes, resconfBlock, space);
            EventSink.report("SPACE", String.valueOf(space));
            EventSink.report("CURRSPACE", String.valueOf(test[0]));
            if (test[0] != 0) {
                int count = 0;
                do {
                    count += 1;
                } while (ByteSearch.alignmentPadding(test[1], space + 9 + count ) != 0);
                EventSink.report("COUNT", String.valueOf(count));
                SecureRandom random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                String delimiter = "F";
                for (int i = 0; i < count; i++) {
                    delimiter += chars.charAt(random.nextInt(chars.length()));
                }
                resconfJson.put("FF", delimiter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public boolean swapNewWeaponMembers(String tSkInfo, String OSkInfo){
        if (hdJson == null) {
            return false;
        }
        try {
            JSONObject skInfo01 = new JSONObject(tSkInfo);
            JSONObject skInfo02 = new JSONObject(OSkInfo);

            JSONObject root = hdJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject skPreview00 = null, skPreview01 = null, skIngame00 = null, skIngame001 = null, skIngame01 = null, skIngame1P00 = null, skIngame1P01 = null, skWeapon00 = null, skWeapon01 = null, skVfx00 = null, skVfx01 = null, skFemale00 = null, skFemale01 = null;
            int skIngame00Index = -1, skIngame001Index = -1, ingame1PIndex = -1, skWeapon00Index = -1, skVfx00Index = -1, skFemale00Index = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String url = member.getString("name");
                if (matchesKeyword(skInfo01.getString("Preview"), url) && skPreview00 == null && containsAny(url, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    skPreview00 = member;
                }
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame00 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    skIngame00Index = i;
                    skIngame00 = member;
                }
                // A second in-game entry of the old weapon gets a copy of the new one as well
                if (matchesKeyword(skInfo01.getString("InGame") , url) && skIngame001 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && skIngame00Index != i && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    skPreview01 = new JSONObject(member.toString());
                }
                if (matchesKeyword(skInfo02.getString("InGame"), url) && skIngame01 == null && containsAny(url, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !url.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("Male_1P_PW_Female", PluginController.LogLevel.Warning);
                skFemale01.put("name", skFemale00.getString("name"));
                members.put(skFemale00Index, skFemale01);
            }
            if (skIngame1P00 != null && skIngame1P01 != null) {
                PluginController.UnityDebugLog("Male_1P_PW", PluginController.LogLevel.Warning);
                skIngame1P01.put("name", skIngame1P00.getString("name"));
                members.put(ingame1PIndex, skIngame1P01);
            }
            if (skWeapon00 != null && skWeapon01 != null) {
                PluginController.UnityDebugLog("BACKWEAPON", PluginController.LogLevel.Warning);
                skWeapon01.put("name", skWeapon00.getString("name"));
                members.put(skWeapon00Index, skWeapon01);
            }
            if (skVfx00 != null && skVfx01 != null) {
                PluginController.UnityDebugLog("VFX", PluginController.LogLevel.Warning);
                skVfx01.put("name", skVfx00.getString("name"));
                members.put(skVfx00Index, skVfx01);
            }
            root.put("members", members);
            hdJson.put("res", root);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }
    public List<OffsetValue> readOffsets(String jsonString) {
        List<OffsetValue> allValues = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(jsonString);
            JSONArray offsets = root.getJSONArray("offsets");
            for (int i = 0; i < offsets.length(); i++) {
                JSONObject entry = offsets.getJSONObject(i);
                int offset = entry.getInt("offset");
                boolean isReverse = entry.getBoolean("isReverse");
                allValues.add(ByteSearch.readValueAt(hdBytes, offset, isReverse));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allValues;
    }


}
