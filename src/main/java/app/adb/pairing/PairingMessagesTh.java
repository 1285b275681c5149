/*
 * Builds a JSON string of Thai text for the pairing flow and its notification channel. It uses the
 * same sixteen keys as PairingMessagesVi, and the device name and channel id values match the
 * Vietnamese set. Each value is a plain string put under a fixed key. A JSONException is printed
 * and the object built so far is still returned.
 */
package app.adb.pairing;

import org.json.JSONException;
import org.json.JSONObject;

public class PairingMessagesTh {
    public String build() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PAIR_DEVICE_NAME", "SkinToolsProFF");
            obj.put("NOTIFI_CHANNEL_ID", "skin_tools_pro_adb_channel");
            obj.put("PAIR_WITH_DEVICE_IS_CLOSED","ล้มเหลว หน้าต่าง 'จับคู่กับอุปกรณ์' ถูกยกเลิก");
            obj.put("PAIR_CODE_INCORRECT", "รหัสการจับคู่ไม่ถูกต้อง");
            obj.put("ADB_CONNECT_FAIL", "การจับคู่ล้มเหลว");
            obj.put("CANCEL_SEARCHING_PAIR", "หยุดค้นหา");
            // Java resolves these Unicode escapes at compile time, so the stored value is ordinary
            // text like the other entries.
            obj.put("SEARCHING_PAIR", "\u0e01\u0e4d\u0e32\u0e25\u0e31\u0e07\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e01\u0e32\u0e23\u0e08\u0e31\u0e1a\u0e04\u0e39\u0e48");
            obj.put("PAIR_CODE", "รหัสการจับคู่");
            obj.put("ENTER_PAIR_CODE", "ป้อนรหัสการจับคู่");
            obj.put("HAD_FOUND_PAIR", "พบบริการการจับคู่");
            obj.put("PAIRING_DONE", "การจับคู่");
            obj.put("PAIR_SUCCESSFUL", "การจับคู่สำเร็จ");
            obj.put("PAIRING_FAILED", "การจับคู่ไม่สำเร็จ โปรดลองเปิด 'การแก้ไขข้อบกพร่อง USB' อีกครั้งก่อนจับคู่ใหม่");
            obj.put("TEXT_BACK_TO_APP", "ตอนนี้คุณสามารถกลับไปที่แอปได้แล้ว");
            obj.put("NOTIFI_CHANNEL_NAME", "การจับคู่การแก้จุดบกพร่องไร้สาย");
            obj.put("NOTIFI_CHANNEL_DESCRIPTION", "เปิดใช้งานการแจ้งเตือนนี้เพื่อจับคู่กับ ADB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
