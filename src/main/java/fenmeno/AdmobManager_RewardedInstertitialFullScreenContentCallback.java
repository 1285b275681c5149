/*
 * Forwards full-screen ad lifecycle events from the Mobile Ads SDK to a managed callback on the
 * Mono runtime. It subclasses FullScreenContentCallback and overrides only the dismissed and
 * failed-to-show events. The other callbacks keep the superclass behaviour and do not reach
 * managed code. Each override hands its arguments to a native method bound in the static block,
 * which runs at class initialisation before the first instance can call it.
 */
package fenmeno;

public class AdmobManager_RewardedInstertitialFullScreenContentCallback
	extends com.google.android.gms.ads.FullScreenContentCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// There are two entries, one per overridden event. Each stops after the handler getter
		// name, with no invoker type or assembly field.
		__md_methods = 
			"n_onAdDismissedFullScreenContent:()V:GetOnAdDismissedFullScreenContentHandler\n" +
			"n_onAdFailedToShowFullScreenContent:(Lcom/google/android/gms/ads/AdError;)V:GetOnAdFailedToShowFullScreenContent_Lcom_google_android_gms_ads_AdError_Handler\n" +
			"";
		mono.android.Runtime.register ("SkinToolsConfigFF_Xamarin.Ad.AdmobManager+RewardedInstertitialFullScreenContentCallback, SkinToolsConfigFF_Xamarin", AdmobManager_RewardedInstertitialFullScreenContentCallback.class, __md_methods);
	}


	public AdmobManager_RewardedInstertitialFullScreenContentCallback ()
	{
		super ();
		// Creates the managed peer unless constructed through a subclass.
		if (getClass () == AdmobManager_RewardedInstertitialFullScreenContentCallback.class)
			mono.android.TypeManager.Activate ("SkinToolsConfigFF_Xamarin.Ad.AdmobManager+RewardedInstertitialFullScreenContentCallback, SkinToolsConfigFF_Xamarin", "", this, new java.lang.Object[] {  });
	}


	public void onAdDismissedFullScreenContent ()
	{
		n_onAdDismissedFullScreenContent ();
	}

	private native void n_onAdDismissedFullScreenContent ();


	public void onAdFailedToShowFullScreenContent (com.google.android.gms.ads.AdError error)
	{
		// The AdError is passed through untouched, so any inspection of the failure happens on the
		// managed side.
		n_onAdFailedToShowFullScreenContent (error);
	}

	private native void n_onAdFailedToShowFullScreenContent (com.google.android.gms.ads.AdError error);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
