/*
 * Produces a JSON string holding one English text per key that LocalizedStrings.setTexts reads;
 * all sixteen keys it reads are put here, so passing build() to setTexts fills every field.
 */
package app.adb.pairing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the default English texts. Every key here must match one read by
 * LocalizedStrings.setTexts, or loading stops at the missing key.
 */
public class StringsJsonBuilder {
    /**
     * Returns the serialized object even if a put fails, since the catch only prints the trace;
     * any keys added before the failure remain in the output.
     */
    public String build() {
        JSONObject jo = new JSONObject();
        try {
            // Key order matches the order setTexts reads them, which makes a missing pair easy to
            // spot when adding a text.
            jo.put("PAIR_DEVICE_NAME", "PairHelperPhone");
            jo.put("NOTIFI_CHANNEL_ID", "pair_helper_adb_channel");
            jo.put("PAIR_WITH_DEVICE_IS_CLOSED", "Failed. The \"Pair with Device\" window was canceled");
            jo.put("PAIR_CODE_INCORRECT", "Pairing code is wrong");
            jo.put("ADB_CONNECT_FAIL", "Pairing failed");
            jo.put("CANCEL_SEARCHING_PAIR", "STOP SEARCHING");
            jo.put("SEARCHING_PAIR", "Searching for pairing service");
            jo.put("PAIR_CODE", "Pairing code");
            jo.put("ENTER_PAIR_CODE", "ENTER PAIRING CODE");
            jo.put("HAD_FOUND_PAIR", "Pairing service found");
            jo.put("PAIRING_DONE", "Pairing");
            jo.put("PAIR_SUCCESSFUL", "Pairing successful");
            jo.put("PAIRING_FAILED", "Pairing failed. Please try re-enabling \"USB debugging\" before pairing again.");
            jo.put("TEXT_BACK_TO_APP", "You can go back to the app and use it now.");
            jo.put("NOTIFI_CHANNEL_NAME", "Pairing wireless debugging");
            jo.put("NOTIFI_CHANNEL_DESCRIPTION", "Enable this notification to pair with ADB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
