// Stand-in for the Google Mobile Ads SDK type AdError (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.google.android.gms.ads;

public class AdError {
}
