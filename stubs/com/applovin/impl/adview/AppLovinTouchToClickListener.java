// Stand-in for the AppLovin SDK type AppLovinTouchToClickListener (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

public class AppLovinTouchToClickListener {
    public interface OnClickListener {
        void onClick(View view, MotionEvent event);
    }
}
