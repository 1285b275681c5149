/*
 * Relays the Mobile Ads SDK's reward callback from Java to a managed listener running on the Mono
 * runtime. The static block binds the native method before any instance exists. The constructor
 * then attaches the managed counterpart, and onUserEarnedReward passes the RewardItem through
 * unchanged. refList holds Java objects that the managed side asks to keep reachable.
 */
package fenmeno;

public class AdmobManager_OnUserEarnedRewardListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.gms.ads.OnUserEarnedRewardListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// Fields in each line are separated by colons: native method name, JNI signature, managed
		// handler getter, then invoker type with its assembly. The trailing newline ends the
		// single entry.
		__md_methods = 
			"n_onUserEarnedReward:(Lcom/google/android/gms/ads/rewarded/RewardItem;)V:GetOnUserEarnedReward_Lcom_google_android_gms_ads_rewarded_RewardItem_Handler:Android.Gms.Ads.IOnUserEarnedRewardListenerInvoker, Xamarin.GooglePlayServices.Ads.Lite\n" +
			"";
		mono.android.Runtime.register ("SkinToolsConfigFF_Xamarin.Ad.AdmobManager+OnUserEarnedRewardListener, SkinToolsConfigFF_Xamarin", AdmobManager_OnUserEarnedRewardListener.class, __md_methods);
	}


	public AdmobManager_OnUserEarnedRewardListener ()
	{
		super ();
		// Creates the managed peer unless constructed through a subclass.
		if (getClass () == AdmobManager_OnUserEarnedRewardListener.class)
			mono.android.TypeManager.Activate ("SkinToolsConfigFF_Xamarin.Ad.AdmobManager+OnUserEarnedRewardListener, SkinToolsConfigFF_Xamarin", "", this, new java.lang.Object[] {  });
	}


	public void onUserEarnedReward (com.google.android.gms.ads.rewarded.RewardItem item)
	{
		// There is no Java-side logic, so the item reaches the managed handler exactly as
		// received.
		n_onUserEarnedReward (item);
	}

	private native void n_onUserEarnedReward (com.google.android.gms.ads.rewarded.RewardItem item);

	/**
	 * The list is created lazily on the first add, so a peer that is never asked to hold
	 * references allocates no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
