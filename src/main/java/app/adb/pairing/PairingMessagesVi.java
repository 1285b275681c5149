/*
 * Builds a JSON string of Vietnamese text for the pairing flow and its notification channel. It
 * uses the same sixteen keys as PairingMessagesTh and shares its device name and channel id
 * values. A JSONException is printed and the object built so far is still returned.
 */
package app.adb.pairing;

import org.json.JSONException;
import org.json.JSONObject;

public class PairingMessagesVi {
    public String build() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PAIR_DEVICE_NAME", "SkinToolsProFF");
            obj.put("NOTIFI_CHANNEL_ID", "skin_tools_pro_adb_channel");
            obj.put("PAIR_WITH_DEVICE_IS_CLOSED", "Thất bại. Cửa sổ \"Ghép nối với thiết bị\" bị hủy");
            obj.put("PAIR_CODE_INCORRECT", "Mã ghép nối không đúng");
            obj.put("ADB_CONNECT_FAIL", "Ghép nối thất bại");
            obj.put("CANCEL_SEARCHING_PAIR", "DỪNG TÌM KIẾM");
            obj.put("SEARCHING_PAIR", "Đang tìm kiếm dịch vụ ghép nối");
            obj.put("PAIR_CODE", "Mã ghép nối");
            obj.put("ENTER_PAIR_CODE", "NHẬP MÃ GHÉP NỐI");
            obj.put("HAD_FOUND_PAIR", "Đã tìm thấy dịch vụ ghép nối");
            obj.put("PAIRING_DONE", "Đang ghép nối");
            obj.put("PAIR_SUCCESSFUL", "Ghép nối thành công");
            obj.put("PAIRING_FAILED", "Ghép nối không thành công. Vui lòng thử mở lại \"gỡ lỗi USB\" trước khi ghép nối.");
            obj.put("TEXT_BACK_TO_APP", "Bạn có thể quay lại app và sử dụng ngay bây giờ.");
            obj.put("NOTIFI_CHANNEL_NAME", "Ghép nối gỡ lỗi qua WI-FI");
            obj.put("NOTIFI_CHANNEL_DESCRIPTION", "Bật mục thông báo này để ghép nối với ADB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
