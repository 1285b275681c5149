/*
 * Turns the PairingStatus reported after a pair attempt into a JSON string and passes it to the
 * caller's CallbackString.
 */
package com.talrerel.adbxamarin.Adb;

import app.adb.pairing.PairingStatus;
import app.adb.pairing.ResultCallback;

import com.talrerel.minterface.CallbackString;

import org.json.JSONException;
import org.json.JSONObject;

public class PairResultListener implements ResultCallback {
    public final CallbackString callback;
    public PairResultListener(AdbPublicClasses publicClasses, CallbackString callBack) {
        callback = callBack;
    }
    @Override
    public void onResult(PairingStatus status) {
        if (callback!=null) {
            try {
                JSONObject result = new JSONObject();
                // Produces {"ResultType":X}, where X is status.toString(). A null callback skips
                // this, and a JSONException is only printed, so the caller then gets nothing.
                result.put("ResultType",status.toString());
                callback.callback(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
