// Stand-in for the Unity engine's UnityPlayer (the host that loads the com.dortalin plug-ins).
// It holds the activity the game runs in and keeps each UnitySendMessage call, so that a run
// or a test can read what the plug-in sent to the game's objects.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent: {gameObject, method, message}, oldest first. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[] {gameObject, methodName, message});
            sentMessages.notifyAll();
        }
    }
}
