package com.dortalin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginController {

    public static enum LogLevel
    {
        Info,Warning,Error
    }

    private static PluginController instance;
    private static Context context;
    private ResconfEditor mResconfEditor;

    public static void UnityDebugLog(String debugInfo, LogLevel type)
    {
        try {
            JSONObject json = new JSONObject();
            json.put("message", debugInfo);
            json.put("type", type.toString());
            EventSink.report("DEBUGLOG: ",debugInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PluginController getInstance() {
        if (instance == null) {
            instance = new PluginController();
            context = UnityPlayer.currentActivity;
        }
        return instance;
    }

    public void WriteAllBytes(String filePath, byte[] data)
    {
        new DataDirFile(filePath,context).writeBytes(data);
    }

    public void CallbackToAppListener(String methodName, String data) {
        UnityPlayer.UnitySendMessage("AppManager", methodName, data);
    }



    public void requestStoragePermission() {
        Intent intent = new Intent(context, RequestStoragePermission.class);
        safeStartActivity(context, intent);
    }

    // logs the call and skips a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void requestDATAPermistion() {
        DataDirFile.requestAccess(context, new AccessCallback() {
            @Override
            public void onResult(boolean ready) {
                if (!ready) {
                    CallbackToAppListener("DATAPermistionGranted", "false");
                } else {
                    CallbackToAppListener("DATAPermistionGranted", "true");
                }
                EventSink.report("check data request ",String.valueOf(ready));
            }
        });
    }

    public void dialogBox(boolean isNegativeButton, String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CallbackToAppListener("DialogBoxListener", "true");
                    }
                });
        if (isNegativeButton) {
            dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    CallbackToAppListener("DialogBoxListener", "false");
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    public boolean PackageExist(String fileName) {
        DataDirFile file = new DataDirFile(fileName,context);

        return file.exists();
    }

    public boolean CheckFileExist(String fileName) {
        DataDirFile file = new DataDirFile(fileName,context);

        return file.exists();
    }

    public int GetFileLength(String fileName)
    {
        DataDirFile file = new DataDirFile(fileName,context);
        if(!file.isFile())
            return -1;
        return (int) file.getLength();
    }

    public boolean WriteFileBytes(String fileName, byte[] contents) {
        DataDirFile file = new DataDirFile(fileName,context);
        if (!file.exists()) {
            file.create();
        }

        return file.writeBytes(contents);
    }

    public String ReadFileText(String fileName) {
        DataDirFile file = new DataDirFile(fileName,context);
        if (!file.exists()) return null;

        byte[] bytes = file.readBytes();

        return new String(bytes);
    }

    public byte[] ReadFileBytes(String fileName) {
        DataDirFile file = new DataDirFile(fileName,context);
        if (!file.exists()) return null;
        return file.readBytes();
    }

    public void SetAssetsName(String clothesFileName, String resconfFileName,String hdResconfFileName) {
        ResconfEditor.resconfFileName = resconfFileName;
        ResconfEditor.hdResconfFileName = hdResconfFileName;
        ResconfEditor.clothesFileName = clothesFileName;
    }

    public void SetPackageData(String packageName) {
        ResconfEditor.setPackagePath(packageName);
    }

    public void SetResconfBytes(byte[] data)
    {
        ResconfEditor.resconfDefaultBytes = data;
    }

    public void SetResconfHDBytes(byte[] data)
    {
        ResconfEditor.hdDefaultBytes = data;
    }

    public void SetClothesslotoverlaysBytes(byte[] data) {ResconfEditor.clothesDefaultBytes = data;}

    public void SetTextBlockValueInfos(String jsonData) {ResconfEditor.offsetsJson = jsonData;}

    public void NativeToast(String message)
    {
        Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
    }

    public void ModBackpacks(String targetSlot, String newSlot) {
        if (mResconfEditor == null) mResconfEditor = new ResconfEditor(context);
        mResconfEditor.swapSlotEntries(targetSlot + "_001_n_slot", newSlot + "_001_n_slot");
        mResconfEditor.swapSlotEntries(targetSlot + "_002_n_slot", newSlot + "_002_n_slot");
        mResconfEditor.swapSlotEntries(targetSlot + "_003_n_slot", newSlot + "_003_n_slot");

        mResconfEditor.swapSlotEntries(targetSlot + "_001_overlay_n", newSlot + "_001_overlay_n");
        mResconfEditor.swapSlotEntries(targetSlot + "_002_overlay_n", newSlot + "_002_overlay_n");
        mResconfEditor.swapSlotEntries(targetSlot + "_003_overlay_n", newSlot + "_003_overlay_n");

        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_001_n_slot", "fe" + newSlot + "_001_n_slot");
        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_002_n_slot", "fe" + newSlot + "_002_n_slot");
        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_003_n_slot", "fe" + newSlot + "_003_n_slot");

        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_001_overlay_n", "fe" + newSlot + "_001_overlay_n");
        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_002_overlay_n", "fe" + newSlot + "_002_overlay_n");
        mResconfEditor.swapSlotEntries("fe" + targetSlot + "_003_overlay_n", "fe" + newSlot + "_003_overlay_n");

        mResconfEditor.writeClothesFile();

        targetSlot = targetSlot.toLowerCase();
        targetSlot = targetSlot.replace("male_", "ui_preview_");
        newSlot = newSlot.toLowerCase();
        newSlot = newSlot.replace("male_", "ui_preview_");

        mResconfEditor.swapLevelMembers(targetSlot, newSlot);
        mResconfEditor.writeResconfFile();
    }

    public void ModClothess(String targetSlot, String newSlot, String slot1, String slot2) {
        targetSlot = targetSlot.replace("~", "/");
        newSlot = newSlot.replace("~", "/");

        if (mResconfEditor == null) mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(targetSlot + "_n_0_slot", newSlot + "_n_" + slot1 + "_slot");
        mResconfEditor.swapSlotEntries(targetSlot + "_n_1_slot", newSlot + "_n_" + slot2 + "_slot");

        mResconfEditor.swapSlotEntries(targetSlot + "_overlay_n", newSlot + "_overlay_n");
        mResconfEditor.writeClothesFile();
    }

    public void ModClothessByFullName(String orgJsData, String newJsData) {
        try {
            JSONObject myTarget = new JSONObject(orgJsData);
            JSONObject myNew = new JSONObject(newJsData);

            if (mResconfEditor == null)mResconfEditor = new ResconfEditor(context);

            mResconfEditor.swapSlotEntries(myTarget.getString("n_0_slot"), myNew.getString("n_0_slot"));
            mResconfEditor.swapSlotEntries(myTarget.getString("n_1_slot"), myNew.getString("n_1_slot"));

            mResconfEditor.swapSlotEntries(myTarget.getString("overlay_n"), myNew.getString("overlay_n"));

            mResconfEditor.writeClothesFile();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ModShoesByFullName(String orgJsData, String newJsData, String slot1, String slot2) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(orgJsData, newJsData);
        mResconfEditor.swapSlotEntries(slot1, slot2);
        mResconfEditor.writeClothesFile();
    }

    public void ModShoes(String targetSlot, String newSlot) {

        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(targetSlot + "_n_slot", newSlot + "_n_slot");
        mResconfEditor.swapSlotEntries(targetSlot + "_overlay_n", newSlot + "_overlay_n");

        mResconfEditor.writeClothesFile();
    }

    public void ModMasks(String targetSlot, String newSlot, String slot1, String slot2) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(targetSlot + "_n_slot", newSlot + "_n_slot");
        mResconfEditor.swapSlotEntries(slot1 + "_overlay_n", slot2 + "_overlay_n");

        mResconfEditor.writeClothesFile();
    }

    public void ModMasksByFullName(String orgJsData, String newJsData, String slot1, String slot2) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(orgJsData, newJsData);
        mResconfEditor.swapSlotEntries(slot1, slot2);
        mResconfEditor.writeClothesFile();
    }

    public void ModFacepaints(String targetSlot, String newSlot) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        mResconfEditor.swapSlotEntries(targetSlot, newSlot);
        mResconfEditor.writeClothesFile();
    }

    public void ModGloos(String targetArm, String newArm) {

        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapPreviewAndIngame(targetArm, newArm))
            mResconfEditor.writeResconfFile();
    }

    public void ModFists(String targetArm, String newArm) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapWeaponMembers(targetArm, newArm))
            mResconfEditor.writeResconfFile();
    }

    public void ModGrenade(String targetGrenade, String newGrenade) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapDangerItems(targetGrenade, newGrenade))
            mResconfEditor.writeResconfFile();
    }

    public void ModParachute(String targetPara, String newPara) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapUiPreviewMembers(targetPara, newPara))
            mResconfEditor.writeResconfFile();
    }

    public void ModVehicles(String targetVehicle, String newVehicle) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapEffectMembers(targetVehicle, newVehicle))
            mResconfEditor.writeResconfFile();
    }

    public void ModVFXHits(String targetVFX, String newVFX) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        boolean swapSuccess;
        if (targetVFX.equals("EFFECT_HITBLOOD")) {
            swapSuccess = mResconfEditor.swapIngameMembers("EFFECT_HITBLOOD_00_BLACK", newVFX);
            if (swapSuccess)
                swapSuccess = mResconfEditor.swapIngameMembers("EFFECT_HITBLOOD_01_BLACK", newVFX);
            if (swapSuccess)
                swapSuccess = mResconfEditor.swapIngameMembers("EFFECT_HITBLOOD_00", newVFX);
            if (swapSuccess)
                swapSuccess = mResconfEditor.swapIngameMembers("EFFECT_HITBLOOD_01", newVFX);
        } else {
            if ("EFFECT_HITBLOOD".equals(newVFX))
                newVFX = "EFFECT_HITBLOOD_01_BLACK";
            swapSuccess = mResconfEditor.swapIngameMembers(targetVFX, newVFX);
        }
        if (swapSuccess)
            mResconfEditor.writeResconfFile();
    }


    public void ModEmotes(String targetEmote, String newEmote) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapGenderMembers(targetEmote, newEmote))
            mResconfEditor.writeResconfFile();
    }


    public void ModLootbox(String targetLootbox, String newLootbox) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapCollectionMembers(targetLootbox, newLootbox))
            mResconfEditor.writeResconfFile();
    }

    public void ModWeapons(String targetWeapon, String newWeapon) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapWeaponSetMembers(targetWeapon, newWeapon))
            mResconfEditor.writeResconfFile();
    }

    public void ModSkyboard(String targetBoard, String newBoard) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapUiPreviewIngame(targetBoard, newBoard))
            mResconfEditor.writeResconfFile();
    }

    public void ModWeaponsHD(String targetWeapon, String newWeapon) {
        if (mResconfEditor == null)
            mResconfEditor = new ResconfEditor(context);

        if (mResconfEditor.swapNewWeaponMembers(targetWeapon, newWeapon))
            mResconfEditor.writeResconfHdFile();
    }

    public byte[] UnZipFile(byte[] data) {
        return ZipExtractor.extractFirstEntry(data);
    }

    public byte[] UnZipByName(byte[] data, String fileName) {
        return ZipExtractor.extractEntry(data,fileName);
    }



}
