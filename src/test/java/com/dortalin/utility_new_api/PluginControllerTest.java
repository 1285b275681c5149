/*
 * Robolectric tests that drive the PluginController singleton only through the calls the game
 * makes. They cover file access under per-package folders, CSV cell edits, zip extraction, and
 * toast, dialog and permission round trips that answer through UnityPlayer messages. They also
 * cover asset swaps that rewrite JSON member blocks or slot/overlay text inside framed binary
 * files and move the listed length fields. setUp resets the shared activity, the message list, the
 * singleton and its switches. installConfig writes ".bak" inputs under CONFIG and points the
 * plug-in at them, then each test calls a Mod method and reads back the output file, named without
 * ".bak".
 */
package com.dortalin.utility_new_api;

import static com.dortalin.ConfigFiles.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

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
    /**
     * Relative to dataDir. "com.game" is a placeholder package that some tests replace with other
     * package names.
     */
    private static final String CONFIG = "com.game/files/contentcache/Compulsory/android/gameassetbundles/config/";
    /** The resconf length fields at 13 and 21 are listed; the one at 29 is not. */
    private static final String OFFSETS = "{\"offsets\":[{\"offset\":13,\"isReverse\":false},{\"offset\":21,\"isReverse\":false}]}";
    /**
     * Reassigned mid-test by freshPlugin where a test needs a second instance with default
     * settings.
     */
    private PluginController plugin;
    /**
     * Root under which every path passed to the plug-in, such as "com.game/files/a.txt", is
     * resolved in these tests.
     */
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        // setup() brings the activity to the resumed state so toasts, dialogs and started
        // activities have a live host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plug-in and AppDataFile reach the host activity through this static field.
        UnityPlayer.currentActivity = activity;
        // sentMessages is static and outlives a test, so it is cleared for lastMessage to see only
        // this test's answers.
        UnityPlayer.sentMessages.clear();
        // A new instance, so switches set by an earlier test cannot leak into this one.
        plugin = freshPlugin();
        // below Android 11's scoped folders, the plug-in keeps the game's files in its cache folder
        dataDir = activity.getCacheDir();
        // Every optional path starts off, and each test turns on only the ones it exercises.
        plugin.UseResconfOB37(false);
        plugin.UseClothesSlotOverlaysOB36(false);
        plugin.MakeEmptryBytes(false);
        plugin.LoadItemsUnname(false);
        plugin.RebuildByNewAPI(false);
        // loadSwitchesGivenBytesAndTheDownloadCopy shows that with the first flag false a swap
        // writes no output, so both flags start on.
        plugin.SetLoadData(true, true);
        // A static switch on the patcher class, reset here because it outlives any plug-in
        // instance.
        ResconfPatcher.dumpEnabled = false;
    }

    /** The plug-in as the game first gets it: a new instance, which reads the settings on its first swap. */
    private static PluginController freshPlugin() throws Exception {
        // Reflection reaches the private static singleton field by its name "instance".
        java.lang.reflect.Field f = PluginController.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A null target is used because the field is static. Clearing it makes getInstance build a
        // new object.
        f.set(null, null);
        return PluginController.getInstance();
    }

    @Test
    public void filesInTheGameFolder() throws Exception {
        // mkdirs must succeed, which also shows the folder did not exist before this test.
        assertTrue(new File(dataDir, "com.game/files").mkdirs());
        // A missing file gives false, -1 and null, not an exception.
        assertFalse(plugin.CheckFileExist("com.game/files/a.txt"));
        assertEquals(-1, plugin.GetFileLength("com.game/files/a.txt"));
        assertNull(plugin.ReadFileBytes("com.game/files/a.txt"));
        // WriteAllBytes does not create a file, as the next line checks. Only WriteFileBytes
        // creates one.
        plugin.WriteAllBytes("com.game/files/a.txt", "ignored".getBytes());
        assertFalse(plugin.CheckFileExist("com.game/files/a.txt"));

        assertTrue(plugin.WriteFileBytes("com.game/files/a.txt", "hello".getBytes()));
        assertTrue(plugin.CheckFileExist("com.game/files/a.txt"));
        // Holds once a folder named after the package exists under dataDir.
        assertTrue(plugin.PackageExist("com.game"));
        assertEquals(5, plugin.GetFileLength("com.game/files/a.txt"));
        assertEquals("hello", plugin.ReadFileText("com.game/files/a.txt"));
        // Overwrites an existing file and truncates it: "hello" (5 bytes) becomes "hi" (2 bytes)
        // with no leftover tail.
        plugin.WriteAllBytes("com.game/files/a.txt", "hi".getBytes());
        assertArrayEquals("hi".getBytes(), plugin.ReadFileBytes("com.game/files/a.txt"));

        // a folder, a file whose folder is missing, and a listing of a missing folder
        assertNull(plugin.ReadFileBytes("com.game/files"));
        // Fails instead of creating the missing parent folder.
        assertFalse(plugin.WriteFileBytes("com.game/missing/a.txt", "hi".getBytes()));
        // A missing folder lists as an empty result, not null.
        assertTrue(new AppDataFile("com.game/missing", UnityPlayer.currentActivity).findFiles("a", true).isEmpty());
    }

    @Test
    public void createDataFoldersMakesBothGamesSplitFolders() {
        // Called without SetPackageData, yet it still makes the split folder for both packages
        // below.
        plugin.CreateDataFolders();
        for (String game : new String[] {"com.dts.freefireth", "com.dts.freefiremax"}) {
            assertTrue(new File(dataDir, CONFIG.replace("com.game", game) + "splitedresconfs").isDirectory());
        }
    }

    @Test
    public void assetBundleInfoCellIsEditedInTheCsv() throws Exception {
        File csv = new File(dataDir, "com.game/files/info.csv");
        assertTrue(csv.getParentFile().mkdirs());
        // CRLF line endings in the input.
        Files.write(csv.toPath(), "a,1,x\r\nb,2,y\r\n".getBytes(StandardCharsets.UTF_8));
        // Ignored, because no CSV is loaded yet: "none loaded" never reaches the file.
        plugin.EditFileInfoGameAssetBundles("b", 0, 2, "none loaded");
        plugin.LoadFileInfoGameAssetBundles("com.game/files/info.csv");
        // The row whose cell 0 is "b" gets cell 2 set, so "y" becomes "z".
        plugin.EditFileInfoGameAssetBundles("b", 0, 2, "z");
        // A key that matches no row leaves the data unchanged.
        plugin.EditFileInfoGameAssetBundles("c", 0, 2, "absent");
        // The whole file is rewritten with LF endings, so "\r\n" in the input comes back as "\n".
        assertEquals("a,1,x\nb,2,z\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unzipCalls() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("first.txt"));
            out.write("first".getBytes());
            // The second entry sits in a subfolder, to test name matching with a path.
            out.putNextEntry(new ZipEntry("dir/second.txt"));
            out.write("second".getBytes());
        }
        // Returns the content of the first entry.
        assertEquals("first", new String(plugin.UnZipFile(zip.toByteArray())));
        // "DIR/second.txt" finds "dir/second.txt", so name matching ignores case.
        assertEquals("second", new String(plugin.UnZipByName(zip.toByteArray(), "DIR/second.txt")));
        File raw = new File(dataDir, "com.game/raw.bin");
        // The target is created first, since the writes checked at 72-73 do not create a missing
        // file.
        assertTrue(raw.getParentFile().mkdirs() && raw.createNewFile());
        // Writes the first entry's bytes into the existing file.
        plugin.UnZip(zip.toByteArray(), "com.game/raw.bin");
        assertEquals("first", new String(Files.readAllBytes(raw.toPath())));
    }

    @Test
    public void toastAndDialogBox() {
        plugin.NativeToast("shown");
        // The latest toast shows that NativeToast reached the platform toast.
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        // The answer follows the button clicked and not the first argument. Here it is true, yet
        // the negative button sends "false".
        plugin.dialogBox(true, "Title", "Message");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("false", lastMessage("DialogBoxListener"));
        // With false here, the positive button still sends "true".
        plugin.dialogBox(false, "Title", "Message");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("true", lastMessage("DialogBoxListener"));
    }

    @Test
    public void dataPermissionAnswerComesBackFromDirBrowser() {
        // Reports granted in this test setup, and the request below still opens the browser.
        assertTrue(plugin.isGrantedDATAPermission());
        plugin.requestDATAPermistion();
        // The request runs through a plain startActivity of DirBrowser on the host activity.
        Intent browse = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        assertEquals(DirBrowser.class.getName(), browse.getComponent().getClassName());
        DirBrowser browser = Robolectric.buildActivity(DirBrowser.class, browse).setup().get();
        // DirBrowser in turn asks the system folder picker for a tree, for a result.
        Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // A cancelled picker makes DirBrowser answer "false" on DATAPermistionGranted and finish
        // itself.
        shadowOf(browser).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("false", lastMessage("DATAPermistionGranted"));
        assertTrue(browser.isFinishing());

        plugin.requestStoragePermission();
        // The storage request starts its own activity and is not answered here.
        Intent start = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        assertEquals(RequestStoragePermission.class.getName(), start.getComponent().getClassName());
    }

    /** Writes the blocks given, each framed by resconfFile, under CONFIG, and points the plug-in at them. */
    private File installConfig(String resconfBlock, String clothesBlock) throws Exception {
        File config = new File(dataDir, CONFIG);
        config.mkdirs();
        // Each block is framed by resconfFile into a 70000-byte file. A null block writes no file
        // of that kind.
        if (resconfBlock != null) Files.write(new File(config, "resconf.x.bak").toPath(), resconfFile(resconfBlock, 70000));
        if (clothesBlock != null) Files.write(new File(config, "clothesslotoverlays.x.bak").toPath(), resconfFile(clothesBlock, 70000));
        plugin.SetPackageData("com.game");
        // Argument order is clothes file, resconf file, then an HD file, with none here.
        plugin.SetAssetsName("clothesslotoverlays.x.bak", "resconf.x.bak", null);
        // Both file kinds get the same offset list, so fields at 13 and 21 move and the field at
        // 29 does not.
        plugin.SetTextResconfBlockValueInfos(OFFSETS);
        plugin.SetTextClothesSlotOverlaysBlockValueInfos(OFFSETS);
        // Tests then read the output from this folder under the name without ".bak".
        return config;
    }

    @Test
    public void resconfSwapWritesTheMemberAndMovesTheListedLengthFields() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_effect_smoke\",\"hash\":\"a1\"},"
                + "{\"name\":\"ingame_effect_fire\",\"hash\":\"b2b2b2b2b2b2b2b2b2b2\"}]}}";
        File config = installConfig(json, null);
        // one more length field, stored reversed (little-endian) at 41
        File bak = new File(config, "resconf.x.bak");
        byte[] in = Files.readAllBytes(bak.toPath());
        // 70000 is 0x011170, so bytes 41, 42 and 43 get 0x70, 0x11 and 0x01, low byte first.
        in[41] = (byte) 70000;
        in[42] = (byte) (70000 >> 8);
        in[43] = (byte) (70000 >> 16);
        Files.write(bak.toPath(), in);
        // Appends offset 41 with isReverse true to the listed fields, so it is read and written
        // little-endian.
        plugin.SetTextResconfBlockValueInfos(OFFSETS.replace("]}", ",{\"offset\":41,\"isReverse\":true}]}"));

        // An effect with no member still produces resconf.x, with "res" identical to the input.
        plugin.ModVFXHits("EFFECT_MISSING", "EFFECT_FIRE");
        assertEquals(new JSONObject(json).get("res").toString(), jsonIn(config, "resconf.x").get("res").toString());

        // EFFECT_SMOKE picks the member named ingame_effect_smoke, which takes fire's hash while
        // keeping its name.
        plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        JSONObject first = membersIn(config, "resconf.x").getJSONObject(0);
        assertEquals("ingame_effect_smoke", first.getString("name"));
        assertEquals("b2b2b2b2b2b2b2b2b2b2", first.getString("hash"));
        byte[] out = Files.readAllBytes(new File(config, "resconf.x").toPath());
        // Bytes added by the swap. The checks below expect every listed field to grow by the same
        // count.
        int grown = out.length - 70000;
        assertTrue(grown > 0);
        // Field 13 holds the whole file length.
        assertEquals(out.length, field(out, 13));
        // Field 21 starts at 70000 - 64 = 69936 and grows by the same count. If the file grew by
        // 18, it would read 69954.
        assertEquals(70000 - 64 + grown, field(out, 21));
        // Offset 29 is not listed, so it keeps its framed value.
        assertEquals(70000 - 64, field(out, 29));
        // The reversed field, reassembled low byte first, must equal the new file length.
        assertEquals(out.length, (out[41] & 0xff) | (out[42] & 0xff) << 8 | (out[43] & 0xff) << 16);
    }

    @Test
    public void emoteFistAndGloveSwaps() throws Exception {
        // Names come in old/new pairs, and the helper expects the first of each pair to hold the
        // second's hash afterwards.
        String[] names = {"emote_male_wave", "emote_male_jump", "emote_female_wave", "emote_female_jump",
                "ingame_weapon_fist_a", "ingame_weapon_fist_b", "ui_preview_glove_a", "ui_preview_glove_b",
                "ingame_glove_a", "ingame_glove_b"};
        File config = installConfig(membersJson("hash", names), null);

        // Upper-case emote names match the lower-case member names.
        plugin.ModEmotes("EMOTE_MALE_WAVE", "EMOTE_MALE_JUMP");
        plugin.ModFists("fist_a", "fist_b");
        // Preview and InGame values are matched against ui_preview_ and ingame_ member names.
        plugin.ModGloos("{\"Preview\":\"glove_a\",\"InGame\":\"glove_a\"}", "{\"Preview\":\"glove_b\",\"InGame\":\"glove_b\"}");
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "hash");
    }

    @Test
    public void lootboxSkyboardAndWeaponSwaps() throws Exception {
        String[] names = {"collection_box_a", "collection_box_b", "ingame_box_a", "ingame_box_b",
                "ui_preview_board_a", "ui_preview_board_b", "ingame_board_a", "ingame_board_b",
                "ui_preview_gun_a", "ui_preview_gun_b", "ingame_weapon_gun_a", "ingame_weapon_gun_b"};
        File config = installConfig(membersJson("hash", names), null);

        // The Collection key pairs with collection_ members and InGame with ingame_ members.
        plugin.ModLootbox("{\"Collection\":\"box_a\",\"InGame\":\"box_a\"}", "{\"Collection\":\"box_b\",\"InGame\":\"box_b\"}");
        plugin.ModSkyboard("{\"Preview\":\"board_a\",\"InGame\":\"board_a\"}", "{\"Preview\":\"board_b\",\"InGame\":\"board_b\"}");
        // Weapon parts set to "none" have no members in this block and the test expects only the
        // named ones to change.
        String rest = "\"InGame02\":\"none\",\"BackWeapon\":\"none\",\"VFX\":\"none\"}";
        // InGame for weapons pairs with ingame_weapon_ member names.
        plugin.ModWeapons("{\"Preview\":\"gun_a\",\"InGame\":\"gun_a\"," + rest, "{\"Preview\":\"gun_b\",\"InGame\":\"gun_b\"," + rest);
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "hash");
    }

    @Test
    public void parachuteVehicleAndGrenadeSwaps() throws Exception {
        String[] names = {"ui_preview_chute1", "ui_preview_chute2", "ingame_chute1", "ingame_chute2",
                "ui_preview_car_a", "ui_preview_car_b", "ingame_car_a", "ingame_car_b",
                "ui_preview_gren_a", "ui_preview_gren_b", "ingame_item_gren_a", "ingame_item_gren_b",
                "prefab_male_1p_ew_gren_a2", "prefab_male_1p_ew_gren_b2", "effect_grenade", "boom_explode"};
        // Members carry a "url" field instead of "hash", and the swap must copy that field too.
        File config = installConfig(membersJson("url", names), null);

        // Preview "PARACHUTE_CHUTE1" picks ui_preview_chute1, while InGame gives the bare suffix.
        plugin.ModParachute("{\"Preview\":\"PARACHUTE_CHUTE1\",\"InGame\":\"chute1\"}", "{\"Preview\":\"PARACHUTE_CHUTE2\",\"InGame\":\"chute2\"}");
        plugin.ModVehicles("car_a", "car_b");
        // the old grenade explodes with the default effect, the new one with its own
        String rest = "\"VFXTRAIL\":\"none\",\"VFXSTORE\":\"none\"}";
        // InGame2 pairs with the prefab_male_1p_ew_ names. VFXEXPLODE "EFFECT_GRENADE" picks
        // effect_grenade and "boom" picks boom_explode, so effect_grenade takes boom_explode's
        // value.
        plugin.ModGrenade("{\"Preview\":\"gren_a\",\"InGame\":\"gren_a\",\"InGame2\":\"gren_a2\",\"VFXEXPLODE\":\"EFFECT_GRENADE\"," + rest,
                "{\"Preview\":\"gren_b\",\"InGame\":\"gren_b\",\"InGame2\":\"gren_b2\",\"VFXEXPLODE\":\"boom\"," + rest, true);
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "url");
    }

    @Test
    public void hdWeaponSwapMovesTheHdLengthFields() throws Exception {
        String json = "{\"res\":{\"members\":[{\"name\":\"ingame_weapon_ak_red\",\"hash\":\"r\"},"
                + "{\"name\":\"ingame_weapon_ak_blue\",\"hash\":\"blueblueblue\"}]},\"deps\":[\"res\"]}";
        // The main block has no members, so only the HD file can change.
        installConfig("{\"res\":{\"members\":[]}}", null);
        // The HD files live in a sibling "hd/config/" folder of the same package.
        File hdConfig = new File(dataDir, CONFIG.replace("config/", "hd/config/"));
        assertTrue(hdConfig.mkdirs());
        byte[] hd = resconfFile(json, 70000);
        // Byte 39 is 100 and bytes 37 and 38 are zeroed, so the field at 37 starts as 100.
        hd[39] = 100; // a field whose value takes one byte
        hd[38] = hd[37] = 0;
        Files.write(new File(hdConfig, "resconf.hd.bak").toPath(), hd);
        // The third name selects the HD file.
        plugin.SetAssetsName("clothesslotoverlays.x.bak", "resconf.x.bak", "resconf.hd.bak");
        // The HD file's own listed fields are 13 and 37, and not 21.
        plugin.SetTextBlockValueInfos("{\"offsets\":[{\"offset\":13,\"isReverse\":false},{\"offset\":37,\"isReverse\":false}]}");

        String none = "\"Preview\":\"none\",\"InGame02\":\"none\",\"BackWeapon\":\"none\",\"VFX\":\"none\"}";
        // The ak_red member becomes ak_blue's, and every other part is "none".
        plugin.ModWeaponsHD("{\"InGame\":\"ak_red\"," + none, "{\"InGame\":\"ak_blue\"," + none);
        JSONObject written = jsonIn(hdConfig, "resconf.hd");
        assertEquals("blueblueblue", written.getJSONObject("res").getJSONArray("members").getJSONObject(0).getString("hash"));
        byte[] out = Files.readAllBytes(new File(hdConfig, "resconf.hd").toPath());
        // 11 bytes more in the block, 3 surplus zeros dropped, and nothing cut from the end
        assertEquals(70008, out.length);
        assertEquals(out.length, field(out, 13));
        // 100 + 11 - 3 = 108, so the listed field moves by the net change.
        assertEquals(108, field(out, 37));
        // 21 is absent from the HD list, so it keeps its framed value.
        assertEquals(70000 - 64, field(out, 21));
    }

    @Test
    public void clothesSwapWritesTheSlotLinesAndMovesTheLengthFields() throws Exception {
        String[] slots = {"face_a", "face_b"};
        // Only a clothes file is written, with two slots and one overlay.
        File config = installConfig(null, clothes(slots, new String[] {"ov_a"}));
        // Checks presence in the installed clothes block.
        assertTrue(plugin.CheckClothesSlotOverlayItemExist("face_b"));
        assertFalse(plugin.CheckClothesSlotOverlayItemExist("face_missing"));

        // A missing old item leaves the slot/overlay text exactly as installed.
        plugin.ModFacepaints("face_missing", "face_b");
        assertTrue(textIn(config, "clothesslotoverlays.x").contains(clothes(slots, new String[] {"ov_a"})));

        plugin.ModFacepaints("face_a", "face_b");
        byte[] out = Files.readAllBytes(new File(config, "clothesslotoverlays.x").toPath());
        // windows-1252 maps one byte to one character, so the text matches the raw bytes.
        assertFirstOfEachPairTakesSecond(new String(out, "windows-1252"), "S", slots);
        assertEquals(out.length, field(out, 13));
        // Equals out.length - 64, so field 21 grows by the same count as the file.
        assertEquals(70000 - 64 + out.length - 70000, field(out, 21));
    }

    @Test
    public void clothesShoeAndMaskSwaps() throws Exception {
        // Slots pair old/new. The top/ names contain a slash, and the two caller forms (short name
        // and full-name JSON) appear together.
        String[] slots = {"top/a_n_0_slot", "top/b_n_2_slot", "top/a_n_1_slot", "top/b_n_3_slot", "shoe_a_n_slot", "shoe_b_n_slot",
                "mask_a_n_slot", "mask_b_n_slot", "full_a", "full_b", "shoe_c", "shoe_d", "mask_c", "mask_d"};
        String[] overlays = {"top/a_overlay_n", "top/b_overlay_n", "shoe_a_overlay_n", "shoe_b_overlay_n", "ov_a_overlay_n", "ov_b_overlay_n"};
        File config = installConfig(null, clothes(slots, overlays));

        // "~" in the argument stands for "/" in the slot path. The four numbers select the indexed
        // slots, so top/a _0 and _1 pair with top/b _2 and _3 as slots lists them.
        plugin.ModClothess("top~a", "top~b", "2", "3", "0", "1");
        plugin.ModShoes("shoe_a", "shoe_b");
        // The last two arguments select the ov_a/ov_b overlay pair.
        plugin.ModMasks("mask_a", "mask_b", "ov_a", "ov_b");
        String none = "\"n_1_slot\":\"none\",\"overlay_n\":\"none\",\"0_slot\":\"none\",\"1_slot\":\"none\",\"overlay\":\"none\"}";
        // Full-name JSON gives each slot key's value directly, and "none" keys are skipped.
        plugin.ModClothessByFullName("{\"n_0_slot\":\"full_a\"," + none, "{\"n_0_slot\":\"full_b\"," + none);
        String shoe = "\"overlay_n\":\"none\",\"slot\":\"none\",\"overlay\":\"none\"}";
        plugin.ModShoesByFullName("{\"n_slot\":\"shoe_c\"," + shoe, "{\"n_slot\":\"shoe_d\"," + shoe);
        plugin.ModMasksByFullName("{\"n_slot\":\"mask_c\"," + shoe, "{\"n_slot\":\"mask_d\"," + shoe);
        String written = textIn(config, "clothesslotoverlays.x");
        assertFirstOfEachPairTakesSecond(written, "S", slots);
        // Overlays lines use the "O" marker, slots the "S" marker.
        assertFirstOfEachPairTakesSecond(written, "O", overlays);
    }

    @Test
    public void backpackSwapsTakeTheSlotsAndTheLevelMembers() throws Exception {
        String[] slots = {"male_bag_a_001_n_slot", "male_bag_b_001_n_slot", "bag_c_slot", "bag_d_slot"};
        String[] names = {"ui_preview_bag_a_lv1", "ui_preview_bag_b_lv1", "ui_preview_bag_c_lv1", "ui_preview_bag_d_lv1"};
        // Both a resconf and a clothes file are installed, since a backpack swap touches both.
        File config = installConfig(membersJson("hash", names), clothes(slots, new String[] {"ov"}));

        // Expands male_bag_a to its male_bag_a_001_n_slot line, and pairs the ui_preview lv1
        // members as well.
        plugin.ModBackpacks("male_bag_a", "male_bag_b");
        String[] keys = {"male_001_n_slot", "male_002_n_slot", "male_003_n_slot", "male_001_overlay_n", "male_002_overlay_n",
                "male_003_overlay_n", "female_001_n_slot", "female_002_n_slot", "female_003_n_slot", "female_001_overlay_n",
                "female_002_overlay_n", "female_003_overlay_n", "male_001_slot_smooth", "male_002_slot_smooth",
                "male_003_slot_smooth", "male_001_overlay_smooth", "male_002_overlay_smooth", "male_003_overlay_smooth",
                "female_001_slot_smooth", "female_002_slot_smooth", "female_003_slot_smooth", "female_001_overlay_smooth",
                "female_002_overlay_smooth", "female_003_overlay_smooth"};
        JSONObject oldItem = new JSONObject().put("ui_preview", "ui_preview_bag_c");
        JSONObject newItem = new JSONObject().put("ui_preview", "ui_preview_bag_d");
        for (String key : keys) {
            // Only male_001_slot_smooth names a real slot. Every other key is "none".
            oldItem.put(key, key.equals("male_001_slot_smooth") ? "bag_c_slot" : "none");
            newItem.put(key, key.equals("male_001_slot_smooth") ? "bag_d_slot" : "none");
        }
        plugin.ModBackpacksByFullName(oldItem.toString(), newItem.toString());
        assertFirstOfEachPairTakesSecond(textIn(config, "clothesslotoverlays.x"), "S", slots);
        assertSecondOfEachPairTaken(membersIn(config, "resconf.x"), names, "hash");

        // the new bag has male slots but only female overlays: the old male overlay takes the female one
        String[] maleSlots = {"bag_e_slot", "bag_f_slot"};
        String[] overlays = {"bag_e_overlay", "bag_f_female_overlay"};
        // A new instance, so the next install starts from default settings.
        plugin = freshPlugin();
        config = installConfig(null, clothes(maleSlots, overlays));
        for (String key : keys) {
            // The old bag names a male slot and a male overlay.
            oldItem.put(key, key.equals("male_001_n_slot") ? "bag_e_slot" : key.equals("male_001_overlay_n") ? "bag_e_overlay" : "none");
            // The new bag names a male slot but only a female overlay, so that overlay stands in
            // for the missing male one.
            newItem.put(key, key.equals("male_001_n_slot") ? "bag_f_slot" : key.equals("female_001_overlay_n") ? "bag_f_female_overlay" : "none");
        }
        plugin.ModBackpacksByFullName(oldItem.toString(), newItem.toString());
        assertFirstOfEachPairTakesSecond(textIn(config, "clothesslotoverlays.x"), "S", maleSlots);
        assertFirstOfEachPairTakesSecond(textIn(config, "clothesslotoverlays.x"), "O", overlays);
    }

    @Test
    public void byteSearchesAndRebuildsStopAtTheEndOfTheData() {
        // the first byte of what is looked for stands near the end
        byte[] data = {1, 2, 9, 7};
        // 9 and 7 match at the end, but the data ends before the 3, so the search must stop
        // without reading past it.
        byte[] absent = {9, 7, 3};
        assertEquals(-1, BytePatchUtils.indexOfBytes(data, absent, 0));
        assertArrayEquals(new int[] {-1, -1}, BytePatchUtils.locateTarget(data, absent, 0));
        // With no match, the returned data is the same array instance, unchanged.
        assertSame(data, BytePatchUtils.replaceWithPadding(data, absent, new byte[] {5}, 0).data);
        assertNull(BytePatchUtils.rebuildAsset(data, absent, new byte[] {5}));

        // the zeros after the target run to the end
        byte[] tail = {1, 9, 0, 0, 0, 0, 0, 0};
        // One byte becomes two. The six zeros run to the end and are kept, so 8 bytes in give 9
        // out.
        assertArrayEquals(new byte[] {1, 5, 6, 0, 0, 0, 0, 0, 0}, BytePatchUtils.rebuildAsset(tail, new byte[] {9}, new byte[] {5, 6}).data);
    }

    @Test
    public void relinkSwapsBothEntriesAndPaddingGrowsTheBlock() throws Exception {
        File config = installConfig(null, clothes(new String[] {"face_a", "face_b"}, new String[] {"ov"}));
        // With both switches on, the test expects both entries swapped with their name_ lines, and
        // padding added after "end".
        plugin.LoadItemsUnname(true);
        plugin.MakeEmptryBytes(true);
        plugin.ModFacepaints("face_a", "face_b");
        String written = textIn(config, "clothesslotoverlays.x");
        assertTrue(written.contains("S\r\nname_face_b\r\nface_b\r\nS\r\nname_face_a\r\nface_a\r\n"));
        // The padding is 40 "$" characters following "end\r\n".
        assertTrue(written.contains("end\r\n" + "$".repeat(40)));
    }

    @Test
    public void splitClothesFileIsPatchedWithTheLoggedDirectRebuild() throws Exception {
        // Passing two nulls writes no files and only points the plug-in at the package.
        File split = new File(installConfig(null, null), "splitedresconfs");
        assertTrue(split.mkdirs());
        String[] slots = {"face_a", "face_b"};
        Files.write(new File(split, "clothesslotoverlays.x.bak").toPath(), resconfFile(clothes(slots, new String[] {"ov"}), 70000));
        // Together these switches send the clothes swap to the split folder's file.
        plugin.UseClothesSlotOverlaysOB36(true);
        plugin.RebuildByNewAPI(true);
        // Turned off in finally, since setUp never resets this switch.
        plugin.NewLogic(true);
        try {
            plugin.ModFacepaints("face_a", "face_b");
        } finally {
            plugin.NewLogic(false);
        }
        byte[] out = Files.readAllBytes(new File(split, "clothesslotoverlays.x").toPath());
        assertFirstOfEachPairTakesSecond(new String(out, "windows-1252"), "S", slots);
        // Field 13 still tracks the new file length on this path.
        assertEquals(out.length, field(out, 13));
    }

    @Test
    public void splitResconfPatchesBothFilesWithTheirOwnLengthFields() throws Exception {
        File split = new File(installConfig(null, null), "splitedresconfs");
        assertTrue(split.mkdirs());
        String[] names = {"ingame_effect_smoke", "ingame_effect_fire"};
        Files.write(new File(split, "half.bak").toPath(), resconfFile(membersJson("hash", names), 70000));
        Files.write(new File(split, "ui.bak").toPath(), resconfFile(membersJson("hash", names), 70000));
        // Argument order is clothes, UI resconf, partial resconf, then an HD file, with none here.
        plugin.SetAssetsNameOB37("clothesslotoverlays.x.bak", "ui.bak", "half.bak", null);
        // Each file gets its own list: the partial file moves only field 13 and the UI file only
        // field 21.
        plugin.SetTextPartialResconfBlockValueInfos("{\"offsets\":[{\"offset\":13,\"isReverse\":false}]}");
        plugin.SetTextUIResconfBlockValueInfos("{\"offsets\":[{\"offset\":21,\"isReverse\":false}]}");
        plugin.UseResconfOB37(true);
        plugin.RebuildByNewAPI(true);

        plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        // The smoke member takes the fire member's value in both files.
        assertEquals("h1", membersIn(split, "half").getJSONObject(0).getString("hash"));
        assertEquals("h1", membersIn(split, "ui").getJSONObject(0).getString("hash"));
        byte[] half = Files.readAllBytes(new File(split, "half").toPath());
        byte[] ui = Files.readAllBytes(new File(split, "ui").toPath());
        assertEquals(half.length, field(half, 13));
        assertEquals(70000 - 64, field(half, 21));
        // Field 13 is not listed for the UI file, so it keeps 70000 though the file grew.
        assertEquals(70000, field(ui, 13));
        assertEquals(70000 - 64 + ui.length - 70000, field(ui, 21));
    }

    @Test
    public void loadSwitchesGivenBytesAndTheDownloadCopy() throws Exception {
        String json = membersJson("hash", new String[] {"ingame_effect_smoke", "ingame_effect_fire"});
        File config = installConfig("{\"res\":{\"members\":[]}}", null);
        // With the first flag false the swap writes no output file.
        plugin.SetLoadData(false, true);
        plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        // The output file does not exist, which shows the swap wrote nothing.
        assertFalse(new File(config, "resconf.x").exists());

        plugin = freshPlugin();
        plugin.SetLoadData(true, true);
        // The installed file has no members, so a successful swap shows these given bytes were
        // used instead.
        plugin.SetResconfBytes(resconfFile(json, 70000));
        // Called before the swap, so the result is also written to the public Downloads folder.
        plugin.WriteAssetDataToDownloadFolder();
        try {
            plugin.ModVFXHits("EFFECT_SMOKE", "EFFECT_FIRE");
        } finally {
            // Cleared in finally, whatever the swap does.
            plugin.SetResconfBytes(null);
        }
        assertEquals("h1", membersIn(config, "resconf.x").getJSONObject(0).getString("hash"));
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The Downloads copy holds the same swapped member.
        assertEquals("h1", membersIn(download, "resconf.x").getJSONObject(0).getString("hash"));
    }
}
