/*
 * Receives AppLovin MAX events for a banner ad view and relays each one to a managed listener on
 * the Mono runtime. The class implements both MaxAdViewAdListener, for expand and collapse, and
 * MaxAdListener, for load, display, click and hide, so one object covers the whole banner
 * lifecycle. Each public callback is a one-line forward to the private native method of the same
 * name with an n_ prefix. The native side is bound in the static block when the class initialises,
 * and the constructor then creates the managed peer.
 */
package fenmeno;

public class ApplovinManager_BannerAdLoadListener
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdViewAdListener,
		com.applovin.mediation.MaxAdListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// The first two entries name the view-listener invoker and the other six the base-listener
		// invoker, matching the interface that declares each callback. Binding is by name and JNI
		// signature, so these entries must match the native declarations below.
		__md_methods = 
			"n_onAdCollapsed:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdCollapsed_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdViewAdListenerInvoker, AplovinBinding\n" +
			"n_onAdExpanded:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdExpanded_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdViewAdListenerInvoker, AplovinBinding\n" +
			"n_onAdClicked:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdClicked_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayFailed:(Lcom/applovin/mediation/MaxAd;Lcom/applovin/mediation/MaxError;)V:GetOnAdDisplayFailed_Lcom_applovin_mediation_MaxAd_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayed:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdDisplayed_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdHidden:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdHidden_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoadFailed:(Ljava/lang/String;Lcom/applovin/mediation/MaxError;)V:GetOnAdLoadFailed_Ljava_lang_String_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoaded:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdLoaded_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("SkinToolsConfigFF_Xamarin.Ad.ApplovinManager+BannerAdLoadListener, SkinToolsConfigFF_Xamarin", ApplovinManager_BannerAdLoadListener.class, __md_methods);
	}


	/**
	 * The empty constructor signature and empty argument array select the managed type's
	 * parameterless constructor.
	 */
	public ApplovinManager_BannerAdLoadListener ()
	{
		super ();
		// Creates the managed peer unless constructed through a subclass.
		if (getClass () == ApplovinManager_BannerAdLoadListener.class)
			mono.android.TypeManager.Activate ("SkinToolsConfigFF_Xamarin.Ad.ApplovinManager+BannerAdLoadListener, SkinToolsConfigFF_Xamarin", "", this, new java.lang.Object[] {  });
	}


	public void onAdCollapsed (com.applovin.mediation.MaxAd ad)
	{
		n_onAdCollapsed (ad);
	}

	private native void n_onAdCollapsed (com.applovin.mediation.MaxAd ad);


	public void onAdExpanded (com.applovin.mediation.MaxAd ad)
	{
		n_onAdExpanded (ad);
	}

	private native void n_onAdExpanded (com.applovin.mediation.MaxAd ad);


	public void onAdClicked (com.applovin.mediation.MaxAd ad)
	{
		n_onAdClicked (ad);
	}

	private native void n_onAdClicked (com.applovin.mediation.MaxAd ad);


	/**
	 * Both the ad and the error are forwarded in one native call, so the managed handler sees
	 * which ad failed and why.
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
	 * Unlike the other callbacks, this one receives the ad unit id string instead of a MaxAd, as a
	 * failed load has no ad to pass.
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
	 * Holds strong references on behalf of the managed side. Entries stay until
	 * monodroidClearReferences runs, which empties the list without discarding it.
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
