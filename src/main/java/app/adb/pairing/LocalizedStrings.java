/*
 * Parses a JSON object of sixteen string entries into public fields of one shared LocalizedStrings
 * object obtained through getInstance. Callers are expected to call setTexts, for example with the
 * output of StringsJsonBuilder.build, before reading the fields; until then every field is null.
 */
package app.adb.pairing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder for the user-visible pairing texts, filled by setTexts.
 */
public class LocalizedStrings {
    public String deviceName;
    public String notificationChannelId;
    public String pairWithDeviceClosedText;
    public String pairCodeIncorrectText;
    public String adbConnectFailText;
    public String cancelSearchingPairText;
    public String searchingPairText;
    public String pairCodeText;
    public String enterPairCodeText;
    public String hadFoundPairText;
    public String pairingDoneText;
    public String pairSuccessfulText;
    public String pairingFailedText;
    public String textBackToAppText;
    public String notificationChannelName;
    public String notificationChannelDescription;

    public static LocalizedStrings instance;

    /**
     * Creates the shared object lazily on the first call and returns that same object afterwards.
     */
    public static LocalizedStrings getInstance() {
        if (instance == null) {
            instance = new LocalizedStrings();
        }
        return instance;
    }

    /**
     * Keys are read in order with getString, which throws on a missing key; the catch then only
     * prints the trace, so fields read before that key hold new values and the rest keep earlier
     * ones. Malformed JSON leaves every field unchanged.
     */
    public void setTexts(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            deviceName = jo.getString("PAIR_DEVICE_NAME");
            notificationChannelId = jo.getString("NOTIFI_CHANNEL_ID");
            pairWithDeviceClosedText = jo.getString("PAIR_WITH_DEVICE_IS_CLOSED");
            pairCodeIncorrectText = jo.getString("PAIR_CODE_INCORRECT");
            adbConnectFailText = jo.getString("ADB_CONNECT_FAIL");
            cancelSearchingPairText = jo.getString("CANCEL_SEARCHING_PAIR");
            searchingPairText = jo.getString("SEARCHING_PAIR");
            pairCodeText = jo.getString("PAIR_CODE");
            enterPairCodeText = jo.getString("ENTER_PAIR_CODE");
            hadFoundPairText = jo.getString("HAD_FOUND_PAIR");
            pairingDoneText = jo.getString("PAIRING_DONE");
            pairSuccessfulText = jo.getString("PAIR_SUCCESSFUL");
            pairingFailedText = jo.getString("PAIRING_FAILED");
            textBackToAppText = jo.getString("TEXT_BACK_TO_APP");
            notificationChannelName = jo.getString("NOTIFI_CHANNEL_NAME");
            notificationChannelDescription = jo.getString("NOTIFI_CHANNEL_DESCRIPTION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
