package com.dortalin.utility_new_api;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginController {
    private static Context context;
    private static PluginController instance;
    private CsvTable fileInfoGameAssetBundles;
    private ResconfPatcher assetMapper;
    public boolean isUseFileExtenAPI31;

    private void CreateDataFolder(String packageName) {
        AppDataFile folder = new AppDataFile(
                packageName
                        + "/files/contentcache/Compulsory/android/gameassetbundles/config/splitedresconfs/",
                context);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public enum LogType {
        Info,
        Warning,
        Error,
    }

    public static void UnityDebugLog(String message, LogType type) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("message", message);
            jObj.put("type", type.toString());
            DebugUtils.logMessage("DEBUGLOG: ", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * method to get singleton object of this controller
     */
    public static PluginController getInstance() {
        if (instance == null) {
            instance = new PluginController();
            context = UnityPlayer.currentActivity;
        }
        return instance;
    }

    /**
     * method to send a message to the Unity AppManager
     */
    public void CallbackToAppListener(String methodName, String message) {
        UnityPlayer.UnitySendMessage("AppManager",
                methodName,
                message);
    }

    public boolean CheckClothesSlotOverlayItemExist(String assetIndex) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        return assetMapper.hasEntry(assetIndex);
    }

    /**
     * To check whether a file exist or not
     */
    public boolean CheckFileExist(String filepath) {
        AppDataFile file = new AppDataFile(filepath, context);
        return file.exists();
    }

    public void CreateDataFolders() {
        final String pkgFreeFire = "com.dts.freefireth";
        final String pkgFreeFireMax = "com.dts.freefiremax";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if ((getInstance().isUseFileExtenAPI31) &&
                    (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)) {
                SetPackageData(pkgFreeFire);
                CreateDataFolder("");
                SetPackageData(pkgFreeFireMax);
                CreateDataFolder("");
            } else {
                CreateDataFolder(pkgFreeFire);
                CreateDataFolder(pkgFreeFireMax);
            }
        }
    }

    public void EditFileInfoGameAssetBundles(String id, int positionX, int positionY, String newStringEditValue) {
        if (fileInfoGameAssetBundles == null) {
            return;
        }
        fileInfoGameAssetBundles.setCell(id, positionX, positionY, newStringEditValue);
        fileInfoGameAssetBundles.save();
    }

    /**
     * Method to get the length of file
     */
    public int GetFileLength(String filepath) {
        AppDataFile file = new AppDataFile(filepath, context);
        if (!file.isRegularFile()) {
            return -1;
        }
        return (int) file.length();
    }

    public String[] GetUpperBodyOverlay(String overlayN, String overlay) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        String newOverlayN = overlayN.replace("_top_", "_body_").replace("-", "_");
        String newOverlay = overlay.replace("_top_", "_body_").replace("-", "_");

        if (!assetMapper.hasEntry(newOverlayN)) {
            newOverlayN = overlayN.replace("_top_", "_upperbody_").replace("-", "_");
            if (!assetMapper.hasEntry(newOverlayN))
                newOverlayN = overlayN.replace("_top_", "_body_").replace("_cos_", "_").replace("_sc_", "_").replace("-", "_");
        }

        if (!assetMapper.hasEntry(newOverlay)) {
            newOverlay = overlay.replace("_top_", "_upperbody_").replace("-", "_");
            if (!assetMapper.hasEntry(newOverlay))
                newOverlay = overlay.replace("_top_", "_body_").replace("_cos_", "_").replace("_sc_", "_").replace("-", "_");
        }

        return new String[]{newOverlayN, newOverlay};
    }

    public void LoadFileInfoGameAssetBundles(String filepath) {
        fileInfoGameAssetBundles = new CsvTable(filepath, context);
    }

    public void LoadItemsUnname(boolean unname) {
        ResconfPatcher.allowSlotRelink = unname;
    }

    public void MakeEmptryBytes(boolean clear) {
        ResconfPatcher.padEnabled = clear;
    }

    public void ModBackpacks(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        boolean male_overlay_n = assetMapper.hasEntry(newItem + "_001_overlay_n");
        boolean female_overlay_n = assetMapper.hasEntry("fe" + newItem + "_001_overlay_n");
        boolean male_003_slot_n = assetMapper.hasEntry(newItem + "_003_n_slot");
        boolean female_003_slot_n = assetMapper.hasEntry("fe" + newItem + "_003_n_slot");

        assetMapper.swapEntries(oldItem + "_001_n_slot", newItem + "_001_n_slot");
        assetMapper.swapEntries(oldItem + "_002_n_slot", newItem + "_002_n_slot");
        if (male_003_slot_n)
            assetMapper.swapEntries(oldItem + "_003_n_slot", newItem + "_003_n_slot");
        else assetMapper.swapEntries(oldItem + "_003_n_slot", newItem + "_002_n_slot");
        if (male_overlay_n) {
            assetMapper.swapEntries(oldItem + "_001_overlay_n", newItem + "_001_overlay_n");
            assetMapper.swapEntries(oldItem + "_002_overlay_n", newItem + "_002_overlay_n");
            if (male_003_slot_n)
                assetMapper.swapEntries(oldItem + "_003_overlay_n", newItem + "_003_overlay_n");
            else assetMapper.swapEntries(oldItem + "_003_overlay_n", newItem + "_002_overlay_n");

        } else if (female_overlay_n) {
            assetMapper.swapEntries(oldItem + "_001_overlay_n", "fe" + newItem + "_001_overlay_n");
            assetMapper.swapEntries(oldItem + "_002_overlay_n", "fe" + newItem + "_002_overlay_n");
            if (female_003_slot_n)
                assetMapper.swapEntries(oldItem + "_003_overlay_n", "fe" + newItem + "_003_overlay_n");
            else assetMapper.swapEntries(oldItem + "_003_overlay_n", "fe" + newItem + "_002_overlay_n");
        }

        assetMapper.swapEntries("fe" + oldItem + "_001_n_slot", "fe" + newItem + "_001_n_slot");
        assetMapper.swapEntries("fe" + oldItem + "_002_n_slot", "fe" + newItem + "_002_n_slot");
        if (female_003_slot_n)
            assetMapper.swapEntries("fe" + oldItem + "_003_n_slot", "fe" + newItem + "_003_n_slot");
        else assetMapper.swapEntries("fe" + oldItem + "_003_n_slot", "fe" + newItem + "_002_n_slot");
        if (female_overlay_n) {
            assetMapper.swapEntries("fe" + oldItem + "_001_overlay_n", "fe" + newItem + "_001_overlay_n");
            assetMapper.swapEntries("fe" + oldItem + "_002_overlay_n", "fe" + newItem + "_002_overlay_n");
            if (female_003_slot_n)
                assetMapper.swapEntries("fe" + oldItem + "_003_overlay_n", "fe" + newItem + "_003_overlay_n");
            else assetMapper.swapEntries("fe" + oldItem + "_003_overlay_n", "fe" + newItem + "_002_overlay_n");
        } else if (male_overlay_n) {
            assetMapper.swapEntries("fe" + oldItem + "_001_overlay_n", newItem + "_001_overlay_n");
            assetMapper.swapEntries("fe" + oldItem + "_002_overlay_n", newItem + "_002_overlay_n");
            if (male_003_slot_n)
                assetMapper.swapEntries("fe" + oldItem + "_003_overlay_n", newItem + "_003_overlay_n");
            else assetMapper.swapEntries("fe" + oldItem + "_003_overlay_n", newItem + "_002_overlay_n");
        }

        boolean male_overlay = assetMapper.hasEntry(newItem + "_001_overlay");
        boolean female_overlay = assetMapper.hasEntry("fe" + newItem + "_001_overlay");
        boolean male_003_slot = assetMapper.hasEntry(newItem + "_003_slot");
        boolean female_003_slot = assetMapper.hasEntry("fe" + newItem + "_003_slot");

        assetMapper.swapEntries(oldItem + "_001_slot", newItem + "_001_slot");
        assetMapper.swapEntries(oldItem + "_002_slot", newItem + "_002_slot");

        if (male_003_slot)
            assetMapper.swapEntries(oldItem + "_003_slot", newItem + "_003_slot");
        else assetMapper.swapEntries(oldItem + "_003_slot", newItem + "_002_slot");
        if (male_overlay) {
            assetMapper.swapEntries(oldItem + "_001_overlay", newItem + "_001_overlay");
            assetMapper.swapEntries(oldItem + "_002_overlay", newItem + "_002_overlay");
            if (male_003_slot)
                assetMapper.swapEntries(oldItem + "_003_overlay", newItem + "_003_overlay");
            else assetMapper.swapEntries(oldItem + "_003_overlay", newItem + "_002_overlay");

        } else if (female_overlay) {
            assetMapper.swapEntries(oldItem + "_001_overlay", "fe" + newItem + "_001_overlay");
            assetMapper.swapEntries(oldItem + "_002_overlay", "fe" + newItem + "_002_overlay");
            if (female_003_slot)
                assetMapper.swapEntries(oldItem + "_003_overlay", "fe" + newItem + "_003_overlay");
            else assetMapper.swapEntries(oldItem + "_003_overlay", "fe" + newItem + "_002_overlay");
        }

        assetMapper.swapEntries("fe" + oldItem + "_001_slot", "fe" + newItem + "_001_slot");
        assetMapper.swapEntries("fe" + oldItem + "_002_slot", "fe" + newItem + "_002_slot");
        if (female_003_slot)
            assetMapper.swapEntries("fe" + oldItem + "_003_slot", "fe" + newItem + "_003_slot");
        else assetMapper.swapEntries("fe" + oldItem + "_003_slot", "fe" + newItem + "_002_slot");
        if (female_overlay) {
            assetMapper.swapEntries("fe" + oldItem + "_001_overlay", "fe" + newItem + "_001_overlay");
            assetMapper.swapEntries("fe" + oldItem + "_002_overlay", "fe" + newItem + "_002_overlay");
            if (female_003_slot)
                assetMapper.swapEntries("fe" + oldItem + "_003_overlay", "fe" + newItem + "_003_overlay");
            else assetMapper.swapEntries("fe" + oldItem + "_003_overlay", "fe" + newItem + "_002_overlay");
        } else if (male_overlay) {
            assetMapper.swapEntries("fe" + oldItem + "_001_overlay", newItem + "_001_overlay");
            assetMapper.swapEntries("fe" + oldItem + "_002_overlay", newItem + "_002_overlay");
            if (male_003_slot)
                assetMapper.swapEntries("fe" + oldItem + "_003_overlay", newItem + "_003_overlay");
            else assetMapper.swapEntries("fe" + oldItem + "_003_overlay", newItem + "_002_overlay");
        }

        assetMapper.patchClothesOverlays();

        String uiPreview = oldItem.toLowerCase().replace("male_", "ui_preview_");
        String uiPreviewNew = newItem.toLowerCase().replace("male_", "ui_preview_");
        assetMapper.patchLevelItems(uiPreview + "_", uiPreviewNew + "_");

        assetMapper.buildResconf();
    }

    public void ModBackpacksByFullName(String oldItemJsonStr, String newItemJsonStr) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        try {
            JSONObject oldItem = new JSONObject(oldItemJsonStr);
            JSONObject newItem = new JSONObject(newItemJsonStr);

            String o_male_001_n_slot = oldItem.getString("male_001_n_slot");
            String o_male_002_n_slot = oldItem.getString("male_002_n_slot");
            String o_male_003_n_slot = oldItem.getString("male_003_n_slot");
            String o_male_001_overlay_n = oldItem.getString("male_001_overlay_n");
            String o_male_002_overlay_n = oldItem.getString("male_002_overlay_n");
            String o_male_003_overlay_n = oldItem.getString("male_003_overlay_n");
            String o_female_001_n_slot = oldItem.getString("female_001_n_slot");
            String o_female_002_n_slot = oldItem.getString("female_002_n_slot");
            String o_female_003_n_slot = oldItem.getString("female_003_n_slot");
            String o_female_001_overlay_n = oldItem.getString("female_001_overlay_n");
            String o_female_002_overlay_n = oldItem.getString("female_002_overlay_n");
            String o_female_003_overlay_n = oldItem.getString("female_003_overlay_n");

            String o_male_001_slot_smooth = oldItem.getString("male_001_slot_smooth");
            String o_male_002_slot_smooth = oldItem.getString("male_002_slot_smooth");
            String o_male_003_slot_smooth = oldItem.getString("male_003_slot_smooth");
            String o_male_001_overlay_smooth = oldItem.getString("male_001_overlay_smooth");
            String o_male_002_overlay_smooth = oldItem.getString("male_002_overlay_smooth");
            String o_male_003_overlay_smooth = oldItem.getString("male_003_overlay_smooth");
            String o_female_001_slot_smooth = oldItem.getString("female_001_slot_smooth");
            String o_female_002_slot_smooth = oldItem.getString("female_002_slot_smooth");
            String o_female_003_slot_smooth = oldItem.getString("female_003_slot_smooth");
            String o_female_001_overlay_smooth = oldItem.getString("female_001_overlay_smooth");
            String o_female_002_overlay_smooth = oldItem.getString("female_002_overlay_smooth");
            String o_female_003_overlay_smooth = oldItem.getString("female_003_overlay_smooth");

            String o_ui_preview = oldItem.getString("ui_preview");

            String newItem_male_001_n_slot = newItem.getString("male_001_n_slot");
            String newItem_male_002_n_slot = newItem.getString("male_002_n_slot");
            String newItem_male_003_n_slot = newItem.getString("male_003_n_slot");
            String newItem_male_001_overlay_n = newItem.getString("male_001_overlay_n");
            String newItem_male_002_overlay_n = newItem.getString("male_002_overlay_n");
            String newItem_male_003_overlay_n = newItem.getString("male_003_overlay_n");
            String newItem_female_001_n_slot = newItem.getString("female_001_n_slot");
            String newItem_female_002_n_slot = newItem.getString("female_002_n_slot");
            String newItem_female_003_n_slot = newItem.getString("female_003_n_slot");
            String newItem_female_001_overlay_n = newItem.getString("female_001_overlay_n");
            String newItem_female_002_overlay_n = newItem.getString("female_002_overlay_n");
            String newItem_female_003_overlay_n = newItem.getString("female_003_overlay_n");

            String newItem_male_001_slot_smooth = newItem.getString("male_001_slot_smooth");
            String newItem_male_002_slot_smooth = newItem.getString("male_002_slot_smooth");
            String newItem_male_003_slot_smooth = newItem.getString("male_003_slot_smooth");
            String newItem_male_001_overlay_smooth = newItem.getString("male_001_overlay_smooth");
            String newItem_male_002_overlay_smooth = newItem.getString("male_002_overlay_smooth");
            String newItem_male_003_overlay_smooth = newItem.getString("male_003_overlay_smooth");
            String newItem_female_001_slot_smooth = newItem.getString("female_001_slot_smooth");
            String newItem_female_002_slot_smooth = newItem.getString("female_002_slot_smooth");
            String newItem_female_003_slot_smooth = newItem.getString("female_003_slot_smooth");
            String newItem_female_001_overlay_smooth = newItem.getString("female_001_overlay_smooth");
            String newItem_female_002_overlay_smooth = newItem.getString("female_002_overlay_smooth");
            String newItem_female_003_overlay_smooth = newItem.getString("female_003_overlay_smooth");

            String newItem_ui_preview = newItem.getString("ui_preview");

            boolean newItem_male_overlay_n = assetMapper.hasEntry(newItem_male_001_overlay_n);
            boolean newItem_female_overlay_n = assetMapper.hasEntry(newItem_female_001_overlay_n);
            boolean newItem_male_003_slot_n = assetMapper.hasEntry(newItem_male_003_n_slot);
            boolean newItem_female_003_slot_n = assetMapper.hasEntry(newItem_female_003_n_slot);

            assetMapper.swapEntries(o_male_001_n_slot, newItem_male_001_n_slot);
            assetMapper.swapEntries(o_male_002_n_slot, newItem_male_002_n_slot);
            if (newItem_male_003_slot_n)
                assetMapper.swapEntries(o_male_003_n_slot, newItem_male_003_n_slot);
            else assetMapper.swapEntries(o_male_003_n_slot, newItem_male_002_n_slot);
            if (newItem_male_overlay_n) {
                assetMapper.swapEntries(o_male_001_overlay_n, newItem_male_001_overlay_n);
                assetMapper.swapEntries(o_male_002_overlay_n, newItem_male_002_overlay_n);
                if (newItem_male_003_slot_n)
                    assetMapper.swapEntries(o_male_003_overlay_n, newItem_male_003_overlay_n);
                else assetMapper.swapEntries(o_male_003_overlay_n, newItem_male_002_overlay_n);
            } else if (newItem_female_overlay_n) {
                assetMapper.swapEntries(o_male_001_overlay_n, newItem_female_001_overlay_n);
                assetMapper.swapEntries(o_male_002_overlay_n, newItem_female_002_overlay_n);
                if (newItem_female_003_slot_n)
                    assetMapper.swapEntries(o_male_003_overlay_n, newItem_female_003_overlay_n);
                else assetMapper.swapEntries(o_male_003_overlay_n, newItem_female_002_overlay_n);
            }

            assetMapper.swapEntries(o_female_001_n_slot, newItem_female_001_n_slot);
            assetMapper.swapEntries(o_female_002_n_slot, newItem_female_002_n_slot);
            if (newItem_female_003_slot_n)
                assetMapper.swapEntries(o_female_003_n_slot, newItem_female_003_n_slot);
            else assetMapper.swapEntries(o_female_003_n_slot, newItem_female_002_n_slot);
            if (newItem_female_overlay_n) {
                assetMapper.swapEntries(o_female_001_overlay_n, newItem_female_001_overlay_n);
                assetMapper.swapEntries(o_female_002_overlay_n, newItem_female_002_overlay_n);
                if (newItem_female_003_slot_n)
                    assetMapper.swapEntries(o_female_003_overlay_n, newItem_female_003_overlay_n);
                else assetMapper.swapEntries(o_female_003_overlay_n, newItem_female_002_overlay_n);
            } else if (newItem_male_overlay_n) {
                assetMapper.swapEntries(o_female_001_overlay_n, newItem_male_001_overlay_n);
                assetMapper.swapEntries(o_female_002_overlay_n, newItem_male_002_overlay_n);
                if (newItem_male_003_slot_n)
                    assetMapper.swapEntries(o_female_003_overlay_n, newItem_male_003_overlay_n);
                else assetMapper.swapEntries(o_female_003_overlay_n, newItem_male_002_overlay_n);
            }

            boolean newItem_male_overlay = assetMapper.hasEntry(newItem_male_001_overlay_smooth);
            boolean newItem_female_overlay = assetMapper.hasEntry(newItem_female_001_overlay_smooth);
            boolean newItem_male_003_slot = assetMapper.hasEntry(newItem_male_003_slot_smooth);
            boolean newItem_female_003_slot = assetMapper.hasEntry(newItem_female_003_slot_smooth);

            assetMapper.swapEntries(o_male_001_slot_smooth, newItem_male_001_slot_smooth);
            assetMapper.swapEntries(o_male_002_slot_smooth, newItem_male_002_slot_smooth);
            if (newItem_male_003_slot)
                assetMapper.swapEntries(o_male_003_slot_smooth, newItem_male_003_slot_smooth);
            else assetMapper.swapEntries(o_male_003_slot_smooth, newItem_male_002_slot_smooth);
            if (newItem_male_overlay) {
                assetMapper.swapEntries(o_male_001_overlay_smooth, newItem_male_001_overlay_smooth);
                assetMapper.swapEntries(o_male_002_overlay_smooth, newItem_male_002_overlay_smooth);
                if (newItem_male_003_slot)
                    assetMapper.swapEntries(o_male_003_overlay_smooth, newItem_male_003_overlay_smooth);
                else assetMapper.swapEntries(o_male_003_overlay_smooth, newItem_male_002_overlay_smooth);

            } else if (newItem_female_overlay) {
                assetMapper.swapEntries(o_male_001_overlay_smooth, newItem_female_001_overlay_smooth);
                assetMapper.swapEntries(o_male_002_overlay_smooth, newItem_female_002_overlay_smooth);
                if (newItem_female_003_slot)
                    assetMapper.swapEntries(o_male_003_overlay_smooth, newItem_female_003_overlay_smooth);
                else assetMapper.swapEntries(o_male_003_overlay_smooth, newItem_female_002_overlay_smooth);
            }

            assetMapper.swapEntries(o_female_001_slot_smooth, newItem_female_001_slot_smooth);
            assetMapper.swapEntries(o_female_002_slot_smooth, newItem_female_002_slot_smooth);
            if (newItem_female_003_slot)
                assetMapper.swapEntries(o_female_003_slot_smooth, newItem_female_003_slot_smooth);
            else assetMapper.swapEntries(o_female_003_slot_smooth, newItem_female_002_slot_smooth);
            if (newItem_female_overlay) {
                assetMapper.swapEntries(o_female_001_overlay_smooth, newItem_female_001_overlay_smooth);
                assetMapper.swapEntries(o_female_002_overlay_smooth, newItem_female_002_overlay_smooth);
                if (newItem_female_003_slot)
                    assetMapper.swapEntries(o_female_003_overlay_smooth, newItem_female_003_overlay_smooth);
                else assetMapper.swapEntries(o_female_003_overlay_smooth, newItem_female_002_overlay_smooth);
            } else if (newItem_male_overlay) {
                assetMapper.swapEntries(o_female_001_overlay_smooth, newItem_male_001_overlay_smooth);
                assetMapper.swapEntries(o_female_002_overlay_smooth, newItem_male_002_overlay_smooth);
                if (newItem_male_003_slot)
                    assetMapper.swapEntries(o_female_003_overlay_smooth, newItem_male_003_overlay_smooth);
                else assetMapper.swapEntries(o_female_003_overlay_smooth, newItem_male_002_overlay_smooth);
            }

            assetMapper.patchClothesOverlays();

            String uiPreviewSplitter = o_ui_preview.equals("UIPREVIEWBACKPACK") ? "" : "_";
            String newUiPreviewSplitter = newItem_ui_preview.equals("UIPREVIEWBACKPACK") ? "" : "_";

            assetMapper.patchLevelItems(o_ui_preview + uiPreviewSplitter, newItem_ui_preview + newUiPreviewSplitter);

            assetMapper.buildResconf();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ModClothess(String oldClothes, String newClothes, String oldVal0, String oldVal1, String newVal0, String newVal1) {
        oldClothes = oldClothes.replace("~", "/");
        newClothes = newClothes.replace("~", "/");

        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        assetMapper.swapEntries(oldClothes + "_n_0_slot", newClothes + "_n_" + oldVal0 + "_slot");
        assetMapper.swapEntries(oldClothes + "_n_1_slot", newClothes + "_n_" + oldVal1 + "_slot");
        assetMapper.swapEntries(oldClothes + "_overlay_n", newClothes + "_overlay_n");

        String old__0_slot = oldClothes + "_0_slot";
        String old__1_slot = oldClothes + "_1_slot";
        String old_overlay = oldClothes + "_overlay";

        String new__0_slot = newClothes + "_" + newVal0 + "_slot";
        String new__1_slot = newClothes + "_" + newVal1 + "_slot";
        String new_overlay = newClothes + "_overlay";

        if (oldClothes.contains("_top_") && newClothes.contains("_top_")) {
            String[] oldOverlays = GetUpperBodyOverlay(oldClothes + "_overlay_n", oldClothes + "_overlay");
            String[] newOverlays = GetUpperBodyOverlay(newClothes + "_overlay_n", newClothes + "_overlay");
            String oldBodyOverlayN = oldOverlays[0];
            String newBodyOverlayN = newOverlays[0];
            String oldBodyOverlay = oldOverlays[1];
            String newBodyOverlay = newOverlays[1];

            if (assetMapper.hasEntry(oldBodyOverlayN) && assetMapper.hasEntry(newBodyOverlayN)) {
                assetMapper.swapEntries(oldBodyOverlayN, newBodyOverlayN);
            }
            if (assetMapper.hasEntry(oldBodyOverlay)) {
                if (assetMapper.hasEntry(newBodyOverlay)) {
                    assetMapper.swapEntries(oldBodyOverlay, newBodyOverlay);
                } else if (assetMapper.hasEntry(newBodyOverlayN) && !ResconfPatcher.useSplitClothes) {
                    assetMapper.swapEntries(oldBodyOverlay, newBodyOverlayN);
                }
            }
        }

        if (assetMapper.hasEntry(old__0_slot) && assetMapper.hasEntry(old__1_slot)) {
            boolean newClothes_0_slot = assetMapper.hasEntry(new__0_slot);
            boolean newClothes_1_slot = assetMapper.hasEntry(new__1_slot);
            // falls back to the "_n_" slots when the new item lacks the plain ones
            boolean swap0Slot = true;
            boolean swap1Slot;
            if ((newClothes_0_slot && newClothes_1_slot) || ResconfPatcher.useSplitClothes) {
                swap0Slot = newClothes_0_slot;
                swap1Slot = newClothes_1_slot;
            } else {
                new__0_slot = newClothes + "_n_" + oldVal0 + "_slot";
                new__1_slot = newClothes + "_n_" + oldVal1 + "_slot";
                swap1Slot = true;
            }

            if (swap0Slot)
                assetMapper.swapEntries(old__0_slot, new__0_slot);
            if (swap1Slot)
                assetMapper.swapEntries(old__1_slot, new__1_slot);

            boolean oldClothes_overlay = assetMapper.hasEntry(old_overlay);
            boolean newClothes_overlay = assetMapper.hasEntry(new_overlay);

            if (oldClothes_overlay) {
                if (newClothes_overlay && newClothes_0_slot && newClothes_1_slot)
                    assetMapper.swapEntries(old_overlay, new_overlay);
                else if (!ResconfPatcher.useSplitClothes) {
                    new_overlay = newClothes + "_overlay_n";
                    assetMapper.swapEntries(old_overlay, new_overlay);
                }
            }

            assetMapper.patchClothesOverlays();
        } else {
            assetMapper.patchClothesOverlays();
        }
    }

    public void ModClothessByFullName(String oldClothesJsonStr, String newClothesJsonStr) {
        try {
            JSONObject oldClothes = new JSONObject(oldClothesJsonStr);
            JSONObject newClothes = new JSONObject(newClothesJsonStr);

            String old__0_n_slot, old__1_n_slot, old_overlay_n;
            String new__0_n_slot, new__1_n_slot, new_overlay_n;
            String old__0_slot, old__1_slot, old_overlay;
            String new__0_slot, new__1_slot, new_overlay;
            String old_overlay_n_ui, old_overlay_ui;
            String new_overlay_n_ui, new_overlay_ui;

            if (assetMapper == null) {
                assetMapper = new ResconfPatcher(context);
            }

            old_overlay_n = oldClothes.getString("overlay_n");
            new_overlay_n = newClothes.getString("overlay_n");

            old__0_n_slot = oldClothes.getString("n_0_slot");
            new__0_n_slot = newClothes.getString("n_0_slot");
            assetMapper.swapEntries(old__0_n_slot, new__0_n_slot);

            old__1_n_slot = oldClothes.getString("n_1_slot");
            new__1_n_slot = newClothes.getString("n_1_slot");
            assetMapper.swapEntries(old__1_n_slot, new__1_n_slot);

            assetMapper.swapEntries(old_overlay_n, new_overlay_n);

            old__0_slot = oldClothes.getString("0_slot");
            old__1_slot = oldClothes.getString("1_slot");
            old_overlay = oldClothes.getString("overlay");

            new__0_slot = newClothes.getString("0_slot");
            new__1_slot = newClothes.getString("1_slot");
            new_overlay = newClothes.getString("overlay");

            if (oldClothes.has("body_overlay_n") && newClothes.has("body_overlay_n")) {
                old_overlay_n_ui = oldClothes.getString("body_overlay_n");
                new_overlay_n_ui = newClothes.getString("body_overlay_n");
                if (assetMapper.hasEntry(old_overlay_n_ui) && assetMapper.hasEntry(new_overlay_n_ui)) {
                    assetMapper.swapEntries(old_overlay_n_ui, new_overlay_n_ui);
                }
                old_overlay_ui = oldClothes.getString("body_overlay");
                new_overlay_ui = newClothes.getString("body_overlay");

                if (assetMapper.hasEntry(old_overlay_ui)) {
                    if (assetMapper.hasEntry(new_overlay_ui)) {
                        assetMapper.swapEntries(old_overlay_ui, new_overlay_ui);
                    } else if (assetMapper.hasEntry(new_overlay_n_ui) && !ResconfPatcher.useSplitClothes) {
                        assetMapper.swapEntries(old_overlay_ui, new_overlay_n_ui);
                    }
                }
            }

            if (assetMapper.hasEntry(old__0_slot) && assetMapper.hasEntry(old__1_slot)) {
                boolean newClothes_0_slot = assetMapper.hasEntry(new__0_slot);
                boolean newClothes_1_slot = assetMapper.hasEntry(new__1_slot);
                // falls back to the "n_" slots when the new item lacks the plain ones
                boolean swap0Slot = true;
                boolean swap1Slot;
                if ((newClothes_0_slot && newClothes_1_slot) || ResconfPatcher.useSplitClothes) {
                    swap0Slot = newClothes_0_slot;
                    swap1Slot = newClothes_1_slot;
                } else {
                    new__0_slot = newClothes.getString("n_0_slot");
                    new__1_slot = newClothes.getString("n_1_slot");
                    swap1Slot = true;
                }

                if (swap0Slot)
                    assetMapper.swapEntries(old__0_slot, new__0_slot);
                if (swap1Slot)
                    assetMapper.swapEntries(old__1_slot, new__1_slot);

                boolean oldClothes_overlay = assetMapper.hasEntry(old_overlay);
                boolean newClothes_overlay = assetMapper.hasEntry(new_overlay);

                if (oldClothes_overlay) {
                    if (newClothes_overlay && newClothes_0_slot && newClothes_1_slot)
                        assetMapper.swapEntries(old_overlay, new_overlay);
                    else if (!ResconfPatcher.useSplitClothes) {
                        new_overlay = newClothes.getString("overlay_n");
                        assetMapper.swapEntries(old_overlay, new_overlay);
                    }
                }
                assetMapper.patchClothesOverlays();
            } else {
                assetMapper.patchClothesOverlays();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ModEmotes(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchFemaleEntries(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModFacepaints(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        assetMapper.swapEntries(oldItem, newItem);
        assetMapper.patchClothesOverlays();
    }

    public void ModFists(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchWeaponVfxSfx(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModGloos(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchPreviewIngame(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModGrenade(String oldItem, String newItem, boolean mod_new_grenade_skins) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchGrenadeEffects(oldItem, newItem, mod_new_grenade_skins))
            assetMapper.buildResconf();
    }

    public void ModLootbox(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchCollectionItems(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModMasks(String oldItem, String newItem, String uiFirst, String uiSecond) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        assetMapper.swapEntries(oldItem + "_n_slot", newItem + "_n_slot");
        assetMapper.swapEntries(uiFirst + "_overlay_n", uiSecond + "_overlay_n");

        assetMapper.swapEntries(oldItem + "_slot", newItem + "_slot");
        assetMapper.swapEntries(uiFirst + "_overlay", uiSecond + "_overlay");

        assetMapper.patchClothesOverlays();
    }

    public void ModMasksByFullName(String oldItemJsonStr, String newItemJsonStr) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        try {
            JSONObject oldItem = new JSONObject(oldItemJsonStr);
            JSONObject newItem = new JSONObject(newItemJsonStr);

            String o_n_slot = oldItem.getString("n_slot");
            String n_slot = newItem.getString("n_slot");
            String o_overlay_n = oldItem.getString("overlay_n");
            String overlay_n = newItem.getString("overlay_n");
            String o_slot = oldItem.getString("slot");
            String slot = newItem.getString("slot");
            String o_overlay = oldItem.getString("overlay");
            String overlay = newItem.getString("overlay");

            assetMapper.swapEntries(o_n_slot, n_slot);
            assetMapper.swapEntries(o_overlay_n, overlay_n);
            assetMapper.swapEntries(o_slot, slot);
            assetMapper.swapEntries(o_overlay, overlay);

            assetMapper.patchClothesOverlays();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ModParachute(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchParachuteSkins(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModShoes(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }

        assetMapper.swapEntries(oldItem + "_n_slot", newItem + "_n_slot");
        assetMapper.swapEntries(oldItem + "_overlay_n", newItem + "_overlay_n");

        assetMapper.swapEntries(oldItem + "_slot", newItem + "_slot");
        assetMapper.swapEntries(oldItem + "_overlay", newItem + "_overlay");

        assetMapper.patchClothesOverlays();
    }

    public void ModShoesByFullName(String oldItemJsonStr, String newItemJsonStr) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        try {
            JSONObject oldItem = new JSONObject(oldItemJsonStr);
            JSONObject newItem = new JSONObject(newItemJsonStr);

            String o_n_slot = oldItem.getString("n_slot");
            String o_overlay_n = oldItem.getString("overlay_n");
            String o_slot = oldItem.getString("slot");
            String o_overlay = oldItem.getString("overlay");

            String n_slot = newItem.getString("n_slot");
            String overlay_n = newItem.getString("overlay_n");
            String slot = newItem.getString("slot");
            String overlay = newItem.getString("overlay");

            assetMapper.swapEntries(o_n_slot, n_slot);
            assetMapper.swapEntries(o_overlay_n, overlay_n);
            assetMapper.swapEntries(o_slot, slot);
            assetMapper.swapEntries(o_overlay, overlay);

            assetMapper.patchClothesOverlays();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ModSkyboard(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchPreviewAndIngame(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModVFXHits(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        boolean set;
        String EFFECT_HITBLOOD_00_BLACK = "EFFECT_HITBLOOD_00_BLACK";
        String EFFECT_HITBLOOD_01_BLACK = "EFFECT_HITBLOOD_01_BLACK";
        String EFFECT_HITBLOOD_00 = "EFFECT_HITBLOOD_00";
        String EFFECT_HITBLOOD_01 = "EFFECT_HITBLOOD_01";

        if (oldItem.equals("EFFECT_HITBLOOD")) {
            set = assetMapper.patchByName(EFFECT_HITBLOOD_00_BLACK, newItem);
            if (set) set = assetMapper.patchByName(EFFECT_HITBLOOD_01_BLACK, newItem);
            if (set) set = assetMapper.patchByName(EFFECT_HITBLOOD_00, newItem);
            if (set) set = assetMapper.patchByName(EFFECT_HITBLOOD_01, newItem);
        } else {
            if ("EFFECT_HITBLOOD".equals(newItem)) newItem = EFFECT_HITBLOOD_01_BLACK;
            set = assetMapper.patchByName(oldItem, newItem);
        }
        if (set) assetMapper.buildResconf();
    }

    public void ModVehicles(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchPreviewVfx(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModWeapons(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchWeaponItems(oldItem, newItem)) assetMapper.buildResconf();
    }

    public void ModWeaponsHD(String oldItem, String newItem) {
        if (assetMapper == null) {
            assetMapper = new ResconfPatcher(context);
        }
        if (assetMapper.patchHdWeaponItems(oldItem, newItem)) assetMapper.buildResconfHd();
    }

    public void NativeToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void NewLogic(boolean enable) {
        BytePatchUtils.debugEnabled = enable;
    }

    /**
     * To check whether a file exist or not
     */
    public boolean PackageExist(String filepath) {
        AppDataFile data = new AppDataFile(filepath, context);
        return data.exists();
    }

    public boolean PackageExistAPI31(String filepath) {
        if (!AppDataFile.canAccessStorage(context)) return false;
        AppDataFile data = new AppDataFile(filepath, context);
        return data.exists();
    }

    public byte[] ReadFileBytes(String filepath) {
        AppDataFile file = new AppDataFile(filepath, context);
        if (!file.exists()) return null;
        return file.readBytes();
    }

    /**
     * method to read text file
     */
    public String ReadFileText(String filepath) {
        AppDataFile file = new AppDataFile(filepath, context);
        if (!file.exists()) {
            return null;
        }
        byte[] data = file.readBytes();
        return new String(data);
    }

    public void RebuildByNewAPI(boolean enable) {
        ResconfPatcher.useDirectPatch = enable;
    }

    public void RebuildFileInfoConfigs(String fileRebuild) {
        ResconfPatcher.initProgressLogger(fileRebuild, context);
    }

    public void SetAssetsName(String clothesOverlayName, String resconfName, String resconfHD) {
        ResconfPatcher.defaultResconfName = resconfName;
        ResconfPatcher.hdResconfName = resconfHD;

        ResconfPatcher.clothesOverlayName = clothesOverlayName;
    }

    public void SetAssetsNameOB37(String clothesOverlayName, String uiResconfName, String halfResconfName, String resconfHD) {
        ResconfPatcher.partialFileName = halfResconfName;
        ResconfPatcher.uiFileName = uiResconfName;

        ResconfPatcher.hdResconfName = resconfHD;

        ResconfPatcher.clothesOverlayName = clothesOverlayName;
    }

    public void SetClothesSlotOverlayMapping(byte[] dataBytes) {
        ResconfPatcher.clothesSlotOverlayMapping = dataBytes;
    }

    public void SetClothesslotoverlaysBytes(byte[] dataBytes) {
        ResconfPatcher.clothesDefaultBytes = dataBytes;
    }

    public void SetLoadData(boolean loadResconf, boolean loadClothes) {
        ResconfPatcher.hasResconf = loadResconf;
        ResconfPatcher.hasClothes = loadClothes;
    }

    public void SetPackageData(String pkg) {
        AppDataFile.setPackageName(pkg);
        ResconfPatcher.setPackageRoot(pkg);
    }

    public void SetPartialResconfBytes(byte[] dataBytes) {
        ResconfPatcher.partialDefaultBytes = dataBytes;
    }

    public void SetResconfBytes(byte[] dataBytes) {
        ResconfPatcher.defaultResconfBytes = dataBytes;
    }

    public void SetResconfHDBytes(byte[] dataBytes) {
        ResconfPatcher.hdDefaultBytes = dataBytes;
    }

    public void SetResconfHDMembersMapping(byte[] dataBytes) {
        ResconfPatcher.hdMembersMapping = dataBytes;
        try {
            String str = BytePatchUtils.utf8BytesToString(dataBytes);
            ResconfPatcher.hdEntries = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetResconfHDNewApi(boolean enable) {
        ResconfPatcher.hdNewApi = enable;
    }

    public void SetResconfMembersMapping(byte[] dataBytes) {
        ResconfPatcher.resconfMembersMapping = dataBytes;
        try {
            String str = BytePatchUtils.utf8BytesToString(dataBytes);
            ResconfPatcher.resconfEntries = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetTextBlockValueInfos(String blockValue) {
        ResconfPatcher.hdBlockValueInfos = blockValue;
    }

    public void SetTextClothesSlotOverlaysBlockValueInfos(String blockValue) {
        ResconfPatcher.clothesBlockValueInfos = blockValue;
    }

    public void SetTextPartialResconfBlockValueInfos(String blockValue) {
        ResconfPatcher.partialBlockValueInfos = blockValue;
    }

    public void SetTextResconfBlockValueInfos(String blockValue) {
        ResconfPatcher.resconfBlockValueInfos = blockValue;
    }

    public void SetTextUIResconfBlockValueInfos(String blockValue) {
        ResconfPatcher.uiBlockValueInfos = blockValue;
    }

    public void SetUIResconfBytes(byte[] dataBytes) {
        ResconfPatcher.uiDefaultBytes = dataBytes;
    }

    public void SetWriteFileByRWTMode(boolean enable) {
        AppDataFile.truncateOnWrite = enable;
    }

    public void UnZip(byte[] dataBytes, String rawDataName) {
        byte[] rawBytes = ZipUtils.extractFirstEntry(dataBytes);
        WriteAllBytes(rawDataName, rawBytes);
    }

    /**
     * method to unzip the entry with the given name
     */
    public byte[] UnZipByName(byte[] dataBytes, String containFileName) {
        return ZipUtils.extractEntry(dataBytes, containFileName);
    }

    public byte[] UnZipFile(byte[] dataBytes) {
        return ZipUtils.extractFirstEntry(dataBytes);
    }

    public void UseClothesSlotOverlaysOB36(boolean enable) {
        ResconfPatcher.useSplitClothes = enable;
    }

    public void UseResconfOB37(boolean enable) {
        ResconfPatcher.splitMode = enable;
    }

    public void WriteAllBytes(String filepath, byte[] rawData) {
        AppDataFile file = new AppDataFile(filepath, context);
        if (!file.exists()) return;
        file.writeBytes(rawData);
    }

    public void WriteAssetDataToDownloadFolder() {
        ResconfPatcher.dumpEnabled = true;
    }

    public boolean WriteFileBytes(String filePath, byte[] data) {
        AppDataFile file = new AppDataFile(filePath, context);
        if (!file.exists())
            file.createIfMissing();
        return file.writeBytes(data);
    }

    public void dialogBox(boolean twoBtnsMode, String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        CallbackToAppListener("DialogBoxListener", "true");
                    }
                });
        if (twoBtnsMode) {
            dialog.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CallbackToAppListener("DialogBoxListener", "false");
                            dialog.dismiss();
                        }
                    });
        }
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Opens the application details settings screen of the given package.
     */
    public boolean fixRequestDATAPermistion(String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivitySafely(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * method to check permission status
     */
    public boolean isGrantedDATAPermission() {
        return AppDataFile.canAccessStorage(context);
    }

    public void requestDATAPermistion() {
        AppDataFile.requestAccess(context, new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (!granted) {
                    CallbackToAppListener("DATAPermistionGranted", "false");
                } else {
                    CallbackToAppListener("DATAPermistionGranted", "true");
                }
                DebugUtils.logMessage("check data request ", String.valueOf(granted));
            }
        });
    }

    public void requestStoragePermission() {
        Intent intent = new Intent(context, RequestStoragePermission.class);
        startActivitySafely(context, intent);
    }

    public void useFileExtenAPI31() {
        isUseFileExtenAPI31 = true;
    }

    /**
     * SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

}
