/*
 * Relays AppLovin MAX events for an interstitial ad to a managed listener on the Mono runtime. It
 * implements only MaxAdListener, so it handles the six load, display, click, hide and failure
 * events, with no expand or collapse. Loading the class runs the static block, which binds the
 * native methods. Construction then activates the managed object, and from that point each SDK
 * callback goes straight to its native counterpart with its arguments unchanged.
 */
package fenmeno;

public class ApplovinManager_InterstitialAdListener
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// There are six entries, one per MaxAdListener method, each naming the base-listener
		// invoker. Each name and JNI signature must match its native declaration below, because
		// registration binds by both.
		__md_methods = 
			"n_onAdClicked:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdClicked_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayFailed:(Lcom/applovin/mediation/MaxAd;Lcom/applovin/mediation/MaxError;)V:GetOnAdDisplayFailed_Lcom_applovin_mediation_MaxAd_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayed:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdDisplayed_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdHidden:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdHidden_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoadFailed:(Ljava/lang/String;Lcom/applovin/mediation/MaxError;)V:GetOnAdLoadFailed_Ljava_lang_String_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoaded:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdLoaded_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("SkinToolsConfigFF_Xamarin.Ad.ApplovinManager+InterstitialAdListener, SkinToolsConfigFF_Xamarin", ApplovinManager_InterstitialAdListener.class, __md_methods);
	}


	/**
	 * Passes an empty constructor signature and no arguments, so the managed type is activated
	 * through its parameterless constructor.
	 */
	public ApplovinManager_InterstitialAdListener ()
	{
		super ();
		// Creates the managed peer unless constructed through a subclass.
		if (getClass () == ApplovinManager_InterstitialAdListener.class)
			mono.android.TypeManager.Activate ("SkinToolsConfigFF_Xamarin.Ad.ApplovinManager+InterstitialAdListener, SkinToolsConfigFF_Xamarin", "", this, new java.lang.Object[] {  });
	}


	public void onAdClicked (com.applovin.mediation.MaxAd ad)
	{
		n_onAdClicked (ad);
	}

	private native void n_onAdClicked (com.applovin.mediation.MaxAd ad);


	/**
	 * The ad and the error travel together in one native call, so the managed side receives both
	 * at once.
	 */
	public void onAdDisplayFailed (com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error)
	{
		n_onAdDisplayFailed (ad, error);
	}

	private native void n_onAdDisplayFailed (com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error);


	public void onAdDisplayed (com.applovin.mediation.MaxAd ad)
	{
		n_onAdDisplayed (ad);
	}

	private native void n_onAdDisplayed (com.applovin.mediation.MaxAd ad);


	public void onAdHidden (com.applovin.mediation.MaxAd ad)
	{
		n_onAdHidden (ad);
	}

	private native void n_onAdHidden (com.applovin.mediation.MaxAd ad);


	/**
	 * The first argument is the ad unit id string rather than a MaxAd, as a failed load has no ad
	 * object.
	 */
	public void onAdLoadFailed (java.lang.String adUnitId, com.applovin.mediation.MaxError error)
	{
		n_onAdLoadFailed (adUnitId, error);
	}

	private native void n_onAdLoadFailed (java.lang.String adUnitId, com.applovin.mediation.MaxError error);


	public void onAdLoaded (com.applovin.mediation.MaxAd ad)
	{
		n_onAdLoaded (ad);
	}

	private native void n_onAdLoaded (com.applovin.mediation.MaxAd ad);

	/**
	 * Stays null until the first monodroidAddReference call.
	 */
	private java.util.ArrayList refList;
	/**
	 * Appends without checking for duplicates, so an object added twice is held twice until the
	 * list is cleared.
	 */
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
