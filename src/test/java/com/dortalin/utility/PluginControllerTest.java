/*
 * Runs PluginController under Robolectric against fake external storage: file access below
 * Android/data, the permission flows through DirBrowser and RequestStoragePermission, dialogs,
 * toasts, zip reading, and the swaps that rewrite resconf and clothesslotoverlays files. Each swap
 * test writes .bak inputs with installConfig, calls a Mod method with source and target names, and
 * reads the output written beside them without the .bak suffix. In most inputs the entry to change
 * sits just before the one whose content it should take, which the ConfigFiles assertions rely on.
 * Results sent to the game are read back from the recorded UnityPlayer messages.
 */
package com.dortalin.utility;

import static com.dortalin.ConfigFiles.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.android.externalstorage.ExternalStorageProvider;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginControllerTest {
    private PluginController plugin;
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(ExternalStorageProvider.providerInfo());
        dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // Android/data/com.game/files is made here, so Android/data exists when each test starts.
        assertTrue(new File(dataDir, "com.game/files").mkdirs());
        // The plug-in's started activities are read from UnityPlayer.currentActivity, so a live
        // activity is put there.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the recorded messages so lastMessage sees only this test's.
        UnityPlayer.sentMessages.clear();
        // Clearing the singleton through reflection keeps settings such as the package name, asset
        // names and given bytes from leaking between tests.
        java.lang.reflect.Field f = PluginController.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        plugin = PluginController.getInstance();
    }

    @Test
    public void filesUnderAndroidData() throws Exception {
        // Paths are relative to Android/data; a missing file reports length -1.
        assertFalse(plugin.CheckFileExist("com.game/files/a.txt"));
        assertEquals(-1, plugin.GetFileLength("com.game/files/a.txt"));
        assertTrue(plugin.WriteFileBytes("com.game/files/a.txt", "hello".getBytes()));
        assertEquals("hello", new String(Files.readAllBytes(new File(dataDir, "com.game/files/a.txt").toPath())));
        assertTrue(plugin.CheckFileExist("com.game/files/a.txt"));
        assertTrue(plugin.PackageExist("com.game"));
        assertEquals(5, plugin.GetFileLength("com.game/files/a.txt"));
        assertEquals("hello", plugin.ReadFileText("com.game/files/a.txt"));
        // WriteAllBytes replaces the whole file, so the 5-byte content becomes 2 bytes rather than
        // keeping "llo".
        plugin.WriteAllBytes("com.game/files/a.txt", "hi".getBytes());
        assertArrayEquals("hi".getBytes(), plugin.ReadFileBytes("com.game/files/a.txt"));

        // a folder, and a file whose folder is missing
        assertNull(plugin.ReadFileBytes("com.game/files"));
        // WriteFileBytes makes no missing parent folders and reports false.
        assertFalse(plugin.WriteFileBytes("com.game/missing/a.txt", "hi".getBytes()));
    }

    @Test
    public void dataPermission() {
        // Android/data exists from setUp, so the grant is reported without opening DirBrowser.
        plugin.requestDATAPermistion();
        assertEquals("true", lastMessage("DATAPermistionGranted"));
    }

    @Test
    public void dataPermissionAsksThroughDirBrowserWhenTheTreeIsNotReadable() throws Exception {
        // The cancelled round runs first, then the picked one; each starts by deleting
        // Android/data so the plug-in has to ask.
        for (boolean picked : new boolean[] {false, true}) {
            deleteTree(dataDir);
            plugin.requestDATAPermistion();
            Intent browse = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
            assertEquals(DirBrowser.class.getName(), browse.getComponent().getClassName());
            DirBrowser browser = Robolectric.buildActivity(DirBrowser.class, browse).setup().get();
            Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

            // The folder is made again before the result arrives, so the two rounds differ only in
            // the result code.
            assertTrue(dataDir.mkdirs());
            Intent result = new Intent().setData(Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shadowOf(browser).receiveResult(picker, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            assertEquals(String.valueOf(picked), lastMessage("DATAPermistionGranted"));
            // DirBrowser finishes whichever result it gets.
            assertTrue(browser.isFinishing());
        }
    }

    /**
     * Deletes children first because File.delete fails on a folder that is not empty; listFiles
     * returns null for plain files, which ends the recursion.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    @Test
    public void storagePermissionReportsTheAnswer() {
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granted, then denied; both permissions get the same answer, and the message reads "true"
        // only for a grant.
        for (int answer : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            plugin.requestStoragePermission();
            Intent start = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
            RequestStoragePermission activity = Robolectric.buildActivity(RequestStoragePermission.class, start).setup().get();
            assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            // The answer is delivered by calling the callback directly with request code 1 and one
            // result per permission.
            activity.onRequestPermissionsResult(1, asked, new int[] {answer, answer});
            assertEquals(String.valueOf(answer == PackageManager.PERMISSION_GRANTED), lastMessage("PermistionStorageGranted"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void dialogBoxReportsTheButtonPressed() {
        // A true first argument shows the negative button; the listener reports true for positive
        // and false for negative.
        plugin.dialogBox(true, "Title", "Message");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("true", lastMessage("DialogBoxListener"));
        plugin.dialogBox(true, "Title", "Message");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("false", lastMessage("DialogBoxListener"));
        plugin.dialogBox(false, "Title", "Message");
        // With false, the dialog shows no negative button.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void toastAndUnzip() throws Exception {
        plugin.NativeToast("shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The directory entry comes first, so UnZipFile has to skip it to return the first
            // file's bytes.
            out.putNextEntry(new ZipEntry("dir/"));
            out.putNextEntry(new ZipEntry("dir/First.txt"));
            out.write("first".getBytes());
            out.putNextEntry(new ZipEntry("second.txt"));
            out.write("second".getBytes());
        }
        assertEquals("first", new String(plugin.UnZipFile(zip.toByteArray())));
        // Entry names match regardless of case.
        assertEquals("first", new String(plugin.UnZipByName(zip.toByteArray(), "DIR/first.TXT")));
        assertEquals("second", new String(plugin.UnZipByName(zip.toByteArray(), "second.txt")));
        assertNull(plugin.UnZipByName(zip.toByteArray(), "missing.txt"));
    }

    /**
     * Relative to Android/data; the HD test puts its own config folder under gameassetbundles/hd.
     */
    private static final String CONFIG = "com.game/files/contentcache/Compulsory/android/gameassetbundles/config/";

    @Test
    public void resconfSwapWritesTheSwappedMemberAndMovesTheSizeFields() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_effect_smoke\",\"hash\":\"a1\"},"
                + "{\"name\":\"ingame_effect_fire\",\"hash\":\"b2b2b2b2b2b2b2b2b2b2\"}]}}";
        File config = installConfig(json, null);

        // An unknown effect name leaves the members as they were, though resconf.x is still
        // written.
        plugin.ModVFXHits("EFFECT_MISSING", "EFFECT_FIRE");
        assertEquals(new JSONObject(json).get("res").toString(), jsonIn(config, "resconf.x").get("res").toString());

        // EFFECT_ names map to ingame_effect_ members; the smoke member keeps its name and takes
        // fire's hash.
        plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        JSONObject first = membersIn(config, "resconf.x").getJSONObject(0);
        assertEquals("ingame_effect_smoke", first.getString("name"));
        assertEquals("b2b2b2b2b2b2b2b2b2b2", first.getString("hash"));
        byte[] out = Files.readAllBytes(new File(config, "resconf.x").toPath());
        // The 2-character hash becomes 20 characters; if the block grows by 18 bytes, offset 13
        // reads 70018 and offsets 21 and 29 read 69954.
        int grown = out.length - 70000;
        assertTrue(grown > 0);
        assertEquals(out.length, field(out, 13));
        assertEquals(70000 - 64 + grown, field(out, 21));
        assertEquals(70000 - 64 + grown, field(out, 29));
    }

    @Test
    public void swapsWriteBesideTheFilesFoundByListingTheFolder() throws Exception {
        File config = installConfig("{\"res\":{\"members\":[{\"name\":\"ingame_effect_smoke\",\"hash\":\"s\"},"
                + "{\"name\":\"ingame_effect_fire\",\"hash\":\"fire\"}]}}", clothes(new String[] {"face_a", "face_b"}, new String[] {"ov"}));
        // These asset names point at .bak files that do not exist, so the plug-in has to find the
        // .x.bak files by listing the folder.
        plugin.SetAssetsName("clothesslotoverlays.other.bak", "resconf.other.bak", null);

        plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        plugin.ModFacepaints("face_a", "face_b");
        assertEquals("fire", membersIn(config, "resconf.x").getJSONObject(0).getString("hash"));
        assertFirstOfEachPairTakesSecond(textIn(config, "clothesslotoverlays.x"), "S", new String[] {"face_a", "face_b"});
        // No output is made under the name that was given.
        assertFalse(new File(config, "resconf.other").exists());
    }

    @Test
    public void clothesSwapWritesTheSwappedSlotLines() throws Exception {
        String text = "1\r\nslots:\r\nS\r\nslot_a\r\nface_a\r\nS\r\nslot_b\r\nface_b\r\n"
                + "overlays:\r\nO\r\nov_a\r\novl_a\r\nO\r\nov_b\r\novl_b\r\nend\r\n";
        File config = installConfig(null, text);

        // A face paint that is not in the slots leaves the text as it was.
        plugin.ModFacepaints("face_missing", "face_b");
        String unchanged = textIn(config, "clothesslotoverlays.x");
        assertTrue(unchanged.contains(text));

        plugin.ModFacepaints("face_a", "face_b");
        byte[] out = Files.readAllBytes(new File(config, "clothesslotoverlays.x").toPath());
        String written = new String(out, "windows-1252");
        // slot_a's entry takes both lines of slot_b's; the overlays stay as they were.
        assertTrue(written.contains("slots:\r\nS\r\nslot_b\r\nface_b\r\nS\r\nslot_b\r\nface_b\r\noverlays:"));
        assertEquals(out.length, field(out, 13));
        // Offset 21 moves by as much as the file, so it reads 69936 while the length stays 70000.
        assertEquals(70000 - 64 + out.length - 70000, field(out, 21));
    }

    @Test
    public void emoteSwapAlsoSwapsTheFemaleMember() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"emote_male_wave\",\"hash\":\"w1\"},"
                + "{\"name\":\"emote_female_wave\",\"hash\":\"w2\"},{\"name\":\"emote_male_jump\",\"hash\":\"jump1\"},"
                + "{\"name\":\"emote_female_jump\",\"hash\":\"jump2\"}]}}";
        File config = installConfig(json, null);

        // A male emote also swaps the member with male replaced by female, so emote_female_wave
        // takes emote_female_jump's hash.
        plugin.ModEmotes("EMOTE_MALE_WAVE", "EMOTE_MALE_JUMP");
        org.json.JSONArray members = membersIn(config, "resconf.x");
        assertEquals("emote_male_wave", members.getJSONObject(0).getString("name"));
        assertEquals("jump1", members.getJSONObject(0).getString("hash"));
        assertEquals("emote_female_wave", members.getJSONObject(1).getString("name"));
        assertEquals("jump2", members.getJSONObject(1).getString("hash"));
    }

    @Test
    public void hdWeaponSwapMovesTheFieldsNamedByTheBlockValueInfos() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_weapon_ak_red\",\"hash\":\"r\"},"
                + "{\"name\":\"ingame_weapon_ak_blue\",\"hash\":\"blueblueblue\"}]},\"deps\":[\"res\"]}";
        // The normal config gets an empty member list, so the swap has to happen in the HD file.
        installConfig("{\"res\":{\"members\":[]}}", null);
        File hdConfig = new File(dataDir, CONFIG.replace("config/", "hd/config/"));
        assertTrue(hdConfig.mkdirs());
        byte[] hd = resconfFile(json, 70000);
        // Sets the 3-byte field at offset 37 to 100, which fits in its last byte.
        hd[39] = 100; // a field whose value takes one byte
        hd[38] = hd[37] = 0;
        Files.write(new File(hdConfig, "resconf.hd.bak").toPath(), hd);
        plugin.SetAssetsName("clothesslotoverlays.x.bak", "resconf.x.bak", "resconf.hd.bak");
        // Only offsets 13 and 37 are listed, so those two fields grow with the block while offset
        // 21 keeps 69936.
        plugin.SetTextBlockValueInfos("{\"offsets\":[{\"offset\":13,\"isReverse\":false},{\"offset\":37,\"isReverse\":false}]}");

        // Parts set to "none" are skipped; only InGame names a member here, ingame_weapon_ak_red.
        String none = "\"Preview\":\"none\",\"InGame02\":\"none\",\"BackWeapon\":\"none\",\"VFX\":\"none\"}";
        plugin.ModWeaponsHD("{\"InGame\":\"ak_red\"," + none, "{\"InGame\":\"ak_blue\"," + none);
        JSONObject written = jsonIn(hdConfig, "resconf.hd");
        JSONObject first = written.getJSONObject("res").getJSONArray("members").getJSONObject(0);
        assertEquals("ingame_weapon_ak_red", first.getString("name"));
        assertEquals("blueblueblue", first.getString("hash"));
        byte[] out = Files.readAllBytes(new File(hdConfig, "resconf.hd").toPath());
        // The growth is the re-serialized JSON length minus the input's, which assumes the written
        // block adds no whitespace.
        assertEquals(70000 + written.toString().length() - json.length(), field(out, 13));
        assertEquals(100 + written.toString().length() - json.length(), field(out, 37));
        assertEquals(70000 - 64, field(out, 21));
    }

    @Test
    public void shoeSwapTakesTheSlotAndTheOverlay() throws Exception {
        String text = "1\r\nslots:\r\nS\r\nA\r\nshoe_a_n_slot\r\nS\r\nB\r\nshoe_b_n_slot\r\n"
                + "overlays:\r\nO\r\nOA\r\nshoe_a_overlay_n\r\nO\r\nOB\r\nshoe_b_overlay_n\r\nend\r\n";
        File config = installConfig(null, text);

        // A shoe swaps both its _n_slot slot entry and its _overlay_n overlay entry.
        plugin.ModShoes("shoe_a", "shoe_b");
        String written = textIn(config, "clothesslotoverlays.x");
        assertTrue(written.contains("slots:\r\nS\r\nB\r\nshoe_b_n_slot\r\nS\r\nB\r\nshoe_b_n_slot\r\n"
                + "overlays:\r\nO\r\nOB\r\nshoe_b_overlay_n\r\nO\r\nOB\r\nshoe_b_overlay_n\r\n"));
    }

    @Test
    public void fistAndGloveSwapsTakeTheirOwnMembers() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_weapon_fist_a\",\"hash\":\"fa\"},"
                + "{\"name\":\"ingame_weapon_fist_b\",\"hash\":\"fistb\"},{\"name\":\"ui_preview_glove_a\",\"hash\":\"pa\"},"
                + "{\"name\":\"ui_preview_glove_b\",\"hash\":\"previewb\"},{\"name\":\"ingame_glove_a\",\"hash\":\"ia\"},"
                + "{\"name\":\"ingame_glove_b\",\"hash\":\"ingameb\"}]}}";
        File config = installConfig(json, null);

        // Fists map to ingame_weapon_fist_ members; gloves map Preview to ui_preview_glove_ and
        // InGame to ingame_glove_.
        plugin.ModFists("fist_a", "fist_b");
        plugin.ModGloos("{\"Preview\":\"glove_a\",\"InGame\":\"glove_a\"}", "{\"Preview\":\"glove_b\",\"InGame\":\"glove_b\"}");
        org.json.JSONArray members = membersIn(config, "resconf.x");
        // Each even member takes the hash of the member after it but keeps its name.
        String[] expected = {"fistb", "fistb", "previewb", "previewb", "ingameb", "ingameb"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], members.getJSONObject(i).getString("hash"));
        }
        assertEquals("ui_preview_glove_a", members.getJSONObject(2).getString("name"));
    }

    @Test
    public void lootboxSkyboardAndWeaponSwapsTakeThePreviewAndInGameMembers() throws Exception {
        String[] names = {"collection_box_a", "collection_box_b", "ingame_box_a", "ingame_box_b",
                "ui_preview_board_a", "ui_preview_board_b", "ingame_board_a", "ingame_board_b",
                "ui_preview_gun_a", "ui_preview_gun_b", "ingame_weapon_gun_a", "ingame_weapon_gun_b"};
        // Values run h0 to h11, so member 0 must end with h1, member 2 with h3, and so on.
        String json = membersJson("hash", names);
        File config = installConfig(json, null);

        // Lootbox maps Collection to collection_ and InGame to ingame_; Skyboard uses ui_preview_
        // and ingame_, Weapons ui_preview_ and ingame_weapon_.
        plugin.ModLootbox("{\"Collection\":\"box_a\",\"InGame\":\"box_a\"}", "{\"Collection\":\"box_b\",\"InGame\":\"box_b\"}");
        plugin.ModSkyboard("{\"Preview\":\"board_a\",\"InGame\":\"board_a\"}", "{\"Preview\":\"board_b\",\"InGame\":\"board_b\"}");
        String rest = "\"InGame02\":\"none\",\"BackWeapon\":\"none\",\"VFX\":\"none\"}";
        plugin.ModWeapons("{\"Preview\":\"gun_a\",\"InGame\":\"gun_a\"," + rest, "{\"Preview\":\"gun_b\",\"InGame\":\"gun_b\"," + rest);
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "hash");
    }

    @Test
    public void clothesAndMaskSwapsTakeTheirSlotNames() throws Exception {
        String[] paths = {"top/a_n_0_slot", "top/b_n_2_slot", "top/a_n_1_slot", "top/b_n_3_slot", "mask_a_n_slot", "mask_b_n_slot",
                "full_a", "full_b", "shoe_c", "shoe_d", "mask_c", "mask_d"};
        String[] overlays = {"top/a_overlay_n", "top/b_overlay_n", "ov_a_overlay_n", "ov_b_overlay_n"};
        File config = installConfig(null, clothes(paths, overlays));

        // "~" stands for "/" here; a's n_0 and n_1 slots take b's slots numbered by the last two
        // arguments, 2 and 3, and top/a_overlay_n takes top/b_overlay_n.
        plugin.ModClothess("top~a", "top~b", "2", "3");
        // Masks swap the _n_slot entry and the overlays named by the last two arguments with
        // _overlay_n added.
        plugin.ModMasks("mask_a", "mask_b", "ov_a", "ov_b");
        // The ByFullName variants take whole paths; parts given as "none" are skipped.
        plugin.ModClothessByFullName("{\"n_0_slot\":\"full_a\",\"n_1_slot\":\"none\",\"overlay_n\":\"none\"}",
                "{\"n_0_slot\":\"full_b\",\"n_1_slot\":\"none\",\"overlay_n\":\"none\"}");
        plugin.ModShoesByFullName("shoe_c", "shoe_d", "none", "none");
        plugin.ModMasksByFullName("mask_c", "mask_d", "none", "none");
        String written = textIn(config, "clothesslotoverlays.x");
        // Each even path must now carry the lines of the path after it.
        assertFirstOfEachPairTakesSecond(written, "S", paths);
        assertFirstOfEachPairTakesSecond(written, "O", overlays);
    }

    @Test
    public void backpackSwapTakesTheSlotsAndTheLevelMembers() throws Exception {
        String text = "1\r\nslots:\r\nS\r\nA\r\nmale_bag_a_001_n_slot\r\nS\r\nB\r\nmale_bag_b_001_n_slot\r\n"
                + "overlays:\r\nO\r\nOA\r\nmale_bag_a_001_overlay_n\r\nO\r\nOB\r\nmale_bag_b_001_overlay_n\r\nend\r\n";
        String json = "{\"res\":{\"members\":[{\"name\":\"ui_preview_bag_a_lv1\",\"hash\":\"a1\"},"
                + "{\"name\":\"ui_preview_bag_b_lv1\",\"hash\":\"bbbb1\"}]}}";
        File config = installConfig(json, text);

        // A backpack swaps its _001 slot and overlay entries and also the ui_preview member, with
        // male_ dropped and _lv1 added.
        plugin.ModBackpacks("male_bag_a", "male_bag_b");
        String written = textIn(config, "clothesslotoverlays.x");
        assertTrue(written.contains("slots:\r\nS\r\nB\r\nmale_bag_b_001_n_slot\r\nS\r\nB\r\nmale_bag_b_001_n_slot\r\n"
                + "overlays:\r\nO\r\nOB\r\nmale_bag_b_001_overlay_n\r\nO\r\nOB"));
        JSONObject first = membersIn(config, "resconf.x").getJSONObject(0);
        assertEquals("ui_preview_bag_a_lv1", first.getString("name"));
        assertEquals("bbbb1", first.getString("hash"));
    }

    @Test
    public void parachuteVehicleAndGrenadeSwapsTakeTheirMembers() throws Exception {
        String[] names = {"ui_preview_chute1", "ui_preview_chute2", "ingame_chute1", "ingame_chute2",
                "ui_preview_car_a", "ui_preview_car_b", "ingame_car_a", "ingame_car_b",
                "ui_preview_gren_a", "ui_preview_gren_b", "ingame_item_gren_a", "ingame_item_gren_b",
                "prefab_male_1p_ew_gren_a2", "prefab_male_1p_ew_gren_b2", "effect_grenade", "boom_explode"};
        // The members carry url rather than hash, so the swap must not depend on that key.
        String json = membersJson("url", names);
        File config = installConfig(json, null);

        // The preview name loses its PARACHUTE_ prefix and is lower-cased, so PARACHUTE_CHUTE1
        // maps to ui_preview_chute1.
        plugin.ModParachute("{\"Preview\":\"PARACHUTE_CHUTE1\",\"InGame\":\"chute1\"}", "{\"Preview\":\"PARACHUTE_CHUTE2\",\"InGame\":\"chute2\"}");
        // A vehicle swaps both its ui_preview_ and its ingame_ member.
        plugin.ModVehicles("car_a", "car_b");
        // the old grenade explodes with the default effect, the new one with its own
        String rest = "\"VFXTRAIL\":\"none\",\"VFXSTORE\":\"none\"}";
        // InGame maps to ingame_item_ and InGame2 to prefab_male_1p_ew_; EFFECT_GRENADE becomes
        // effect_grenade and boom becomes boom_explode.
        plugin.ModGrenade("{\"Preview\":\"gren_a\",\"InGame\":\"gren_a\",\"InGame2\":\"gren_a2\",\"VFXEXPLODE\":\"EFFECT_GRENADE\"," + rest,
                "{\"Preview\":\"gren_b\",\"InGame\":\"gren_b\",\"InGame2\":\"gren_b2\",\"VFXEXPLODE\":\"boom\"," + rest);
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "url");
    }

    @Test
    public void givenBytesTakeThePlaceOfTheFilesRead() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_effect_smoke\",\"hash\":\"given\"},"
                + "{\"name\":\"ingame_effect_fire\",\"hash\":\"givenfire\"}]}}";
        String text = "1\r\nslots:\r\nS\r\nA\r\nface_a\r\nS\r\nB\r\nface_given\r\noverlays:\r\nO\r\nOA\r\nov\r\nend\r\n";
        // The files on disk hold empty blocks, so any swap found must come from the bytes given
        // below.
        File config = installConfig("{\"res\":{\"members\":[]}}", "1\r\nslots:\r\noverlays:\r\nend\r\n");
        plugin.SetResconfBytes(resconfFile(json, 70000));
        plugin.SetClothesslotoverlaysBytes(resconfFile(text, 70000));
        try {
            plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
            plugin.ModFacepaints("face_a", "face_given");
        } finally {
            // Resetting the given bytes makes later reads use the files again, even if a swap
            // throws.
            plugin.SetResconfBytes(null);
            plugin.SetClothesslotoverlaysBytes(null);
        }
        // Output still goes to the files in the config folder.
        assertEquals("givenfire", membersIn(config, "resconf.x").getJSONObject(0).getString("hash"));
        String written = textIn(config, "clothesslotoverlays.x");
        assertTrue(written.contains("S\r\nB\r\nface_given\r\nS\r\nB\r\nface_given\r\n"));
    }

    @Test
    public void byteSearchesStopAtTheEndOfTheData() {
        // the first byte of what is looked for stands near the end; zero bytes stand at the start
        byte[] data = {0, 5, 1, 2, 0, 9, 7};
        // Its first two bytes match data's last two, so a search that ignored the end would read
        // past the array.
        byte[] absent = {9, 7, 3};
        assertEquals(-1, ByteSearch.indexOfBytes(data, absent, 0));
        assertArrayEquals(new int[] {-1, -1}, ByteSearch.findPattern(data, absent, 0));
        // When nothing is found, spliceBytes hands back the very same array.
        assertSame(data, ByteSearch.spliceBytes(data, absent, new byte[] {1}, 0).data);
        // {5, 1} occurs once, at index 1.
        assertEquals(1, ByteSearch.findValueMatches(data, new byte[] {5, 1}, 0).size());
    }

    /** Writes the blocks given, each framed by resconfFile, as the .bak files under CONFIG, and points the plug-in at them. */
    private File installConfig(String resconfBlock, String clothesBlock) throws Exception {
        File config = new File(dataDir, CONFIG);
        // mkdirs fails if the folder already exists, so this runs at most once per test.
        assertTrue(config.mkdirs());
        if (resconfBlock != null) Files.write(new File(config, "resconf.x.bak").toPath(), resconfFile(resconfBlock, 70000));
        if (clothesBlock != null) Files.write(new File(config, "clothesslotoverlays.x.bak").toPath(), resconfFile(clothesBlock, 70000));
        // The plug-in looks below Android/data/com.game and is told the .bak names just written;
        // the HD name is left unset.
        plugin.SetPackageData("com.game");
        plugin.SetAssetsName("clothesslotoverlays.x.bak", "resconf.x.bak", null);
        return config;
    }
}
