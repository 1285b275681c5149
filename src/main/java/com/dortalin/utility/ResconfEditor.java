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
    public ResconfEditor (Context context) {
        this.context = context;
        resconfBytes = resconfDefaultBytes;
        hdBytes = hdDefaultBytes;
        clothesBytes = clothesDefaultBytes;
        DataDirFile configDirFile = new DataDirFile(configDir, context);
        resconfFile = new DataDirFile(configDir + resconfFileName, context);
        hdFile = new DataDirFile(hdConfigDir + hdResconfFileName, context);
        if (!resconfFile.exists()) {
            for (String dirPath : configDirFile.listFiles("resconf", true)) {
                DataDirFile file = new DataDirFile(dirPath, context);
                if (file.getName().contains("resconf.")) {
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
                if (file.getName().contains("clothesslotoverlays.")) {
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
        PluginController.UnityDebugLog("resconfBytes " + resconfBytes.length + " " + resconfFile.getPath(), PluginController.LogLevel.Warning);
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
        OffsetValue lastField = allValues.get(allValues.size() - 1);
        OffsetValue thirdLastField = allValues.get(allValues.size() - 3);
        OffsetValue secondLastField = allValues.get(allValues.size() - 2);
        allValues.remove(lastField);
        allValues.remove(thirdLastField);
        allValues.remove(secondLastField);
        SizedBytes spliced = ByteSearch.spliceBytes(clothesBytes, clothesBlock, slotsBytes, space);
        EventSink.report("test", String.valueOf(spliced.paddingLength));
        EventSink.report("test2", String.valueOf(spliced.addedBytes));
        byte[] clothesFinalBytes = spliced.data;
        ByteSearch.writeSum(clothesFinalBytes, thirdLastField, secondLastField.value, spliced.paddingLength);
        ByteSearch.writeSum(clothesFinalBytes, secondLastField, secondLastField.value, spliced.addedBytes);
        ByteSearch.writeAllValues(clothesFinalBytes, allValues, spliced.shift + space);
        ByteSearch.writeValue(clothesFinalBytes, lastField, space);
        EventSink.report("test block bytes", String.valueOf(spliced.shift));
        EventSink.report("test final bytes", String.valueOf(clothesFinalBytes.length - clothesBytes.length));
        DataDirFile outFile = new DataDirFile(clothesFile.getPath().replace(".bak", ""), context);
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
        OffsetValue lastField = allValues.get(allValues.size() - 1);
        OffsetValue thirdLastField = allValues.get(allValues.size() - 3);
        OffsetValue secondLastField = allValues.get(allValues.size() - 2);
        allValues.remove(lastField);
        allValues.remove(thirdLastField);
        allValues.remove(secondLastField);
        SizedBytes spliced = ByteSearch.spliceBytes(resconfBytes, resconfBlock, jsonBytes, space);
        EventSink.report("test", String.valueOf(spliced.paddingLength));
        EventSink.report("test2", String.valueOf(spliced.addedBytes));
        byte[] resconfFinalBytes = spliced.data;
        ByteSearch.writeSum(resconfFinalBytes, thirdLastField, secondLastField.value, spliced.paddingLength);
        ByteSearch.writeSum(resconfFinalBytes, secondLastField, secondLastField.value, spliced.addedBytes);
        ByteSearch.writeAllValues(resconfFinalBytes, allValues, spliced.shift + space);
        ByteSearch.writeValue(resconfFinalBytes, lastField, space);
        EventSink.report("test block bytes", String.valueOf(spliced.shift));
        EventSink.report("test final bytes", String.valueOf(resconfFinalBytes.length - resconfBytes.length));
        PluginController.UnityDebugLog("LENGTH RRCONF DEFAULT " + resconfBytes.length, PluginController.LogLevel.Warning);
        PluginController.UnityDebugLog("LENGTH RRCONF NEW " + resconfFinalBytes.length, PluginController.LogLevel.Warning);
        DataDirFile outFile = new DataDirFile(resconfFile.getPath().replace(".bak", ""), context);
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
        SizedBytes spliced = ByteSearch.spliceBytes(hdBytes, hdBlock, hdJsonBytes, space);
        EventSink.report("test", String.valueOf(spliced.paddingLength));
        EventSink.report("test2", String.valueOf(spliced.addedBytes));
        byte[] hdFinalBytes = spliced.data;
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
    public boolean swapGenderMembers(String oldItem, String newItem) {
        if (resconfJson == null) {
            return false;
        }
        String oldItemFemale = oldItem.replace("_MALE_", "_FEMALE_");
        String newItemFemale = newItem.replace("_MALE_", "_FEMALE_");
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
    public boolean swapWeaponMembers(String oldItem, String newItem) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");
            JSONObject oldIngame = null, old1P = null, oldVfx = null, oldSfx = null, newIngame = null, new1P = null, newVfx = null, newSfx = null;
            int oldIngameIndex = -1, old1PIndex = -1, oldVfxIndex = -1, oldSfxIndex = -1;
            // Iterate through the array to find the specific member object
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldItem, memberName) && oldIngame == null && containsAny(memberName, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngame = member;
                    oldIngameIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && old1P == null && containsAny(memberName, new String[]{"male_1p_mw_"})) {
                    PluginController.UnityDebugLog("OLD 1P: "+member.toString(), PluginController.LogLevel.Warning);
                    old1P = member;
                    old1PIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && oldVfx == null && containsAny(memberName, new String[]{"vfx_"})) {
                    PluginController.UnityDebugLog("OLD VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    oldVfx = member;
                    oldVfxIndex = i;
                }
                if (matchesKeyword(oldItem, memberName) && oldSfx == null && containsAny(memberName, new String[]{"sfx_"})) {
                    PluginController.UnityDebugLog("OLD SFX: "+member.toString(), PluginController.LogLevel.Warning);
                    oldSfx = member;
                    oldSfxIndex = i;
                }

                if (matchesKeyword(newItem, memberName) && newIngame == null && containsAny(memberName, new String[]{"ingame_weapon_", "male_3p_mw_"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && new1P == null && containsAny(memberName, new String[]{"male_1p_mw_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    new1P = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newVfx == null && containsAny(memberName, new String[]{"vfx_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    newVfx = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newSfx == null && containsAny(memberName, new String[]{"sfx_"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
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
    public boolean swapPreviewAndIngame(String oldItemInfo, String newItemInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngame = member;
                    oldIngameIndex = i;
                }

                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
    public boolean swapDangerItems(String oldItemInfo, String newItemInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, oldIngame2 = null, newIngame2 = null, oldVfxTrail = null, newVfxTrail = null, oldVfxExplode = null, newVfxExplode = null, oldVfxStore = null, newVfxStore = null, explodeReplacement = null, trailReplacement = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, oldIngame2Index = -1, oldVfxTrailIndex = -1, oldVfxExplodeIndex = -1, oldVfxStoreIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_item_"+oldInfo.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+oldInfo.getString("InGame").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                if (oldIngame2 == null && containsAny(memberName, new String[] {"ingame_item_"+oldInfo.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+oldInfo.getString("InGame2").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD INGAME2: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngame2Index = i;
                    oldIngame2 = member;
                }
                if (oldVfxTrail == null && containsAny(memberName, new String[] {oldInfo.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+oldInfo.getString("VFXTRAIL")}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXTRAIL: "+member.toString(), PluginController.LogLevel.Warning);
                    oldVfxTrailIndex = i;
                    oldVfxTrail = member;
                }
                if (oldVfxExplode == null && (containsAny(memberName, new String[] {oldInfo.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || memberName.toUpperCase().equals("EFFECT_GRENADE") && oldInfo.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXEXPLODE: "+member.toString(), PluginController.LogLevel.Warning);
                    oldVfxExplodeIndex = i;
                    oldVfxExplode = member;
                }
                if (oldVfxStore == null && containsAny(memberName, new String[] {oldInfo.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("OLD VFXSTORE: "+member.toString(), PluginController.LogLevel.Warning);
                    oldVfxStoreIndex = i;
                    oldVfxStore = member;
                }


                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_item_"+newInfo.getString("InGame").toLowerCase(), "prefab_male_3p_ew_"+newInfo.getString("InGame").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    newIngame = new JSONObject(member.toString());
                }
                if (newIngame2 == null && containsAny(memberName, new String[] {"ingame_item_"+newInfo.getString("InGame2").toLowerCase(), "prefab_male_1p_ew_"+newInfo.getString("InGame2").toLowerCase()}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW INGAME2: "+member.toString(), PluginController.LogLevel.Warning);
                    newIngame2 = new JSONObject(member.toString());
                }
                if (newVfxTrail == null && containsAny(memberName, new String[] {newInfo.getString("VFXTRAIL").toLowerCase()+"_trail", "ingame_"+newInfo.getString("VFXTRAIL")}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXTRAIL: "+member.toString(), PluginController.LogLevel.Warning);
                    newVfxTrail = new JSONObject(member.toString());
                }
                if (newVfxExplode == null && (containsAny(memberName, new String[] {newInfo.getString("VFXEXPLODE").toLowerCase()+"_explode"}) || memberName.toUpperCase().equals("EFFECT_GRENADE") && newInfo.getString("VFXEXPLODE").toUpperCase().equals("EFFECT_GRENADE")) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXEXPLODE: "+member.toString(), PluginController.LogLevel.Warning);
                    newVfxExplode = new JSONObject(member.toString());
                }
                if (newVfxStore == null && containsAny(memberName, new String[] {newInfo.getString("VFXSTORE").toLowerCase()+"_store"}) && containsNone(memberName, new String[] {"_ONHAND_DANGER"})) {
                    PluginController.UnityDebugLog("NEW VFXSTORE: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("REP DEFAULT EXPLODE", PluginController.LogLevel.Warning);
            }
            else {
                explodeReplacement = newVfxExplode;
            }

            if (newVfxTrail == null) {
                PluginController.UnityDebugLog("REP DEFAULT TRAIL", PluginController.LogLevel.Warning);
            }
            else {
                trailReplacement = newVfxTrail;
            }

            newPreview.put("name", oldPreview.getString("name"));
            members.put(oldPreviewIndex, newPreview);
            newIngame.put("name", oldIngame.getString("name"));
            members.put(oldIngameIndex, newIngame);

            if (oldIngame2 != null && newIngame2 != null) {
                PluginController.UnityDebugLog("INGAME2", PluginController.LogLevel.Warning);
                newIngame2.put("name", oldIngame2.getString("name"));
                members.put(oldIngame2Index, newIngame2);
            }
            if (oldVfxTrail != null && trailReplacement != null) {
                PluginController.UnityDebugLog("VFXTRAIL", PluginController.LogLevel.Warning);
                trailReplacement.put("name", oldVfxTrail.getString("name"));
                members.put(oldVfxTrailIndex, trailReplacement);
            }
            if (oldVfxExplode != null && explodeReplacement != null) {
                PluginController.UnityDebugLog("VFXEXPLODE", PluginController.LogLevel.Warning);
                explodeReplacement.put("name", oldVfxExplode.getString("name"));
                members.put(oldVfxExplodeIndex, explodeReplacement);
            }
            if (oldVfxStore != null && newVfxStore != null) {
                PluginController.UnityDebugLog("VFXSTORE", PluginController.LogLevel.Warning);
                newVfxStore.put("name", oldVfxStore.getString("name"));
                members.put(oldVfxStoreIndex, newVfxStore);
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
    public boolean swapIngameMembers(String oldItem, String newItem) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
    public boolean swapCollectionMembers(String oldItemInfo, String newItemInfo) {
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldCollection = null, newCollection = null, oldIngame = null, newIngame = null;
            int oldCollectionIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Collection"), memberName) && oldCollection == null && containsAny(memberName, new String[] {"collection_"})) {
                    PluginController.UnityDebugLog("OLD COLLECTION: "+member.toString(), PluginController.LogLevel.Warning);
                    oldCollection = member;
                    oldCollectionIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newInfo.getString("Collection"), memberName) && newCollection == null && containsAny( memberName, new String[] {"collection_"})) {
                    PluginController.UnityDebugLog("NEW COLLECTION: "+member.toString(), PluginController.LogLevel.Warning);
                    newCollection = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null&& containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
    public boolean swapUiPreviewMembers(String oldItemInfo, String newItemInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldWeapon = new JSONObject(oldItemInfo);
            JSONObject newWeapon = new JSONObject(newItemInfo);
            String oldWeaponName = oldWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), oldWeaponFullName = oldWeapon.getString("Preview"), newWeaponName = newWeapon.getString("Preview").replace("PARACHUTE_", "").replace("SKIN_", ""), newWeaponFullName = newWeapon.getString("Preview");

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldFullPreview = null, newFullPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldFullPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldWeaponName, memberName) && oldPreview == null && containsAny(memberName, new String[] {"ui_preview_"+oldWeaponName})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW 01: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldWeaponFullName, memberName) && oldFullPreview == null && containsAny(memberName, new String[] {"ui_preview_"+oldWeaponFullName})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW 02: "+member.toString(), PluginController.LogLevel.Warning);
                    oldFullPreview = member;
                    oldFullPreviewIndex = i;
                }
                if (matchesKeyword(oldWeapon.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldWeapon.getString("InGame").toLowerCase()})) {
                    if (!memberName.toLowerCase().equals("ingame_"+oldWeapon.getString("InGame").toLowerCase())) {
                        continue;
                    }
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newWeaponName, memberName) && newPreview == null && containsAny(memberName, new String[] {"ui_preview_"+newWeaponName})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW 01: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newWeaponFullName, memberName) && newFullPreview == null && containsAny(memberName, new String[] {"ui_preview_"+newWeaponFullName})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW 02: "+member.toString(), PluginController.LogLevel.Warning);
                    newFullPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newWeapon.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_"+newWeapon.getString("InGame").toLowerCase()}) && memberName.toLowerCase().equals("ingame_"+newWeapon.getString("InGame").toLowerCase())) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
    public boolean swapLevelMembers(String oldItemInfo, String newItemInfo) {
        String oldWeapon = oldItemInfo.toUpperCase(), newWeapon = newItemInfo.toUpperCase();

        String oldLv1Name = oldWeapon+"_LV1";
        String newLv1Name = newWeapon+"_LV1";
        String oldLv2Name = oldWeapon+"_LV2";
        String newLv2Name = newWeapon+"_LV2";
        String oldLv3Name = oldWeapon+"_LV3";
        String newLv3Name = newWeapon+"_LV3";
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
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
    public boolean swapUiPreviewIngame(String oldItemInfo, String newItemInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"ui_preview"})) {
                    PluginController.UnityDebugLog("OLD UI PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame"), memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_"+oldInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }

                if (matchesKeyword(newInfo.getString("Preview"), memberName) && newPreview == null && containsAny(memberName, new String[] {"ui_preview"})) {
                    PluginController.UnityDebugLog("NEW UI PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null&& containsAny(memberName, new String[] {"ingame_"+newInfo.getString("InGame").toLowerCase()})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
    public boolean swapEffectMembers(String oldItem, String newItem){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, oldVfx = null, newVfx = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, oldVfxIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldItem, memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreviewIndex = i;
                    oldPreview = member;
                }
                if (matchesKeyword(oldItem, memberName) && oldIngame == null && containsNone(memberName, new String[] {"_effect", "preview_"})) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                if (matchesKeyword(oldItem+"_Effect", memberName) && oldVfx == null && containsAny(memberName, new String[] {"_effect"})) {
                    PluginController.UnityDebugLog("OLD VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    oldVfxIndex = i;
                    oldVfx = member;
                }



                if (matchesKeyword(newItem, memberName) && newPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem, memberName) && newIngame == null&& containsNone(memberName, new String[] {"_effect", "preview_"})) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    newIngame = new JSONObject(member.toString());
                }
                if (matchesKeyword(newItem+"_Effect", memberName) && newVfx == null && containsAny(memberName, new String[] {"_effect"})) {
                    PluginController.UnityDebugLog("NEW VFX: "+member.toString(), PluginController.LogLevel.Warning);
                    newVfx = new JSONObject(member.toString());
                }
            }
            if (oldIngame != null && newIngame != null) {
                if (oldPreview != null && newPreview != null) {
                    EventSink.report("PREVIEW", "OLD " + oldPreview.getString("url") + " NEW " + newPreview.getString("url"));
                    newPreview.put("name", oldPreview.getString("name"));
                    members.put(oldPreviewIndex, newPreview);
                }
                if (oldIngame != null && newIngame != null) {
                    EventSink.report("INGAME", "OLD " + oldIngame.getString("url") + " NEW " + newIngame.getString("url"));
                    newIngame.put("name", oldIngame.getString("name"));
                    members.put(oldIngameIndex, newIngame);
                }
                if (oldVfx != null && newVfx != null) {
                    EventSink.report("VFX", "OLD " + oldVfx.getString("url") + " NEW " + newVfx.getString("url"));
                    newVfx.put("name", oldVfx.getString("name"));
                    members.put(oldVfxIndex, newVfx);
                }
                else if (oldVfx != null) {
                    // No effect entry for the new item: reuse its in-game entry
                    newVfx = new JSONObject(newIngame.toString());
                    EventSink.report("VFX TO INGAME", "OLD " + oldVfx.getString("url") + " NEW " + newVfx.getString("url"));
                    newVfx.put("name", oldVfx.getString("name"));
                    members.put(oldVfxIndex, newVfx);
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
    public boolean swapWeaponSetMembers(String oldItemInfo, String newItemInfo){
        if (resconfJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = resconfJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, newIngame = null, old1P = null, new1P = null, oldBackWeapon = null, newBackWeapon = null, oldVfx = null, newVfx = null, oldFemale = null, newFemale = null;
            int oldPreviewIndex = -1, oldIngameIndex = -1, old1PIndex = -1, oldBackWeaponIndex = -1, oldVfxIndex = -1, oldFemaleIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                    oldPreviewIndex = i;
                }
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("Male_1P_PW_Female", PluginController.LogLevel.Warning);
                newFemale.put("name", oldFemale.getString("name"));
                members.put(oldFemaleIndex, newFemale);
            }
            if (old1P != null && new1P != null) {
                PluginController.UnityDebugLog("Male_1P_PW", PluginController.LogLevel.Warning);
                new1P.put("name", old1P.getString("name"));
                members.put(old1PIndex, new1P);
            }
            if (oldBackWeapon != null && newBackWeapon != null) {
                PluginController.UnityDebugLog("BACKWEAPON", PluginController.LogLevel.Warning);
                newBackWeapon.put("name", oldBackWeapon.getString("name"));
                members.put(oldBackWeaponIndex, newBackWeapon);
            }
            if (oldVfx != null && newVfx != null) {
                PluginController.UnityDebugLog("VFX", PluginController.LogLevel.Warning);
                newVfx.put("name", oldVfx.getString("name"));
                members.put(oldVfxIndex, newVfx);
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
    public boolean swapNewWeaponMembers(String oldItemInfo, String newItemInfo){
        if (hdJson == null) {
            return false;
        }
        try {
            JSONObject oldInfo = new JSONObject(oldItemInfo);
            JSONObject newInfo = new JSONObject(newItemInfo);

            JSONObject root = hdJson.getJSONObject("res");
            JSONArray members = root.getJSONArray("members");

            JSONObject oldPreview = null, newPreview = null, oldIngame = null, oldIngame2 = null, newIngame = null, old1P = null, new1P = null, oldBackWeapon = null, newBackWeapon = null, oldVfx = null, newVfx = null, oldFemale = null, newFemale = null;
            int oldIngameIndex = -1, oldIngame2Index = -1, old1PIndex = -1, oldBackWeaponIndex = -1, oldVfxIndex = -1, oldFemaleIndex = -1;

            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                String memberName = member.getString("name");
                if (matchesKeyword(oldInfo.getString("Preview"), memberName) && oldPreview == null && containsAny(memberName, new String[] {"preview_"})) {
                    PluginController.UnityDebugLog("OLD PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    oldPreview = member;
                }
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
                    oldIngameIndex = i;
                    oldIngame = member;
                }
                // A second in-game entry of the old weapon gets a copy of the new one as well
                if (matchesKeyword(oldInfo.getString("InGame") , memberName) && oldIngame2 == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && oldIngameIndex != i && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("OLD INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                    PluginController.UnityDebugLog("NEW PREVIEW: "+member.toString(), PluginController.LogLevel.Warning);
                    newPreview = new JSONObject(member.toString());
                }
                if (matchesKeyword(newInfo.getString("InGame"), memberName) && newIngame == null && containsAny(memberName, new String[] {"ingame_weapon", "male_3p_pw_", "male_3p_mw_", "male_3p_sw_"}) && !memberName.toUpperCase().contains("INGAME_WEAPON_OVERRIDE_ANIM_")) {
                    PluginController.UnityDebugLog("NEW INGAME: "+member.toString(), PluginController.LogLevel.Warning);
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
                PluginController.UnityDebugLog("Male_1P_PW_Female", PluginController.LogLevel.Warning);
                newFemale.put("name", oldFemale.getString("name"));
                members.put(oldFemaleIndex, newFemale);
            }
            if (old1P != null && new1P != null) {
                PluginController.UnityDebugLog("Male_1P_PW", PluginController.LogLevel.Warning);
                new1P.put("name", old1P.getString("name"));
                members.put(old1PIndex, new1P);
            }
            if (oldBackWeapon != null && newBackWeapon != null) {
                PluginController.UnityDebugLog("BACKWEAPON", PluginController.LogLevel.Warning);
                newBackWeapon.put("name", oldBackWeapon.getString("name"));
                members.put(oldBackWeaponIndex, newBackWeapon);
            }
            if (oldVfx != null && newVfx != null) {
                PluginController.UnityDebugLog("VFX", PluginController.LogLevel.Warning);
                newVfx.put("name", oldVfx.getString("name"));
                members.put(oldVfxIndex, newVfx);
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
