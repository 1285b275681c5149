/*
 * Delivers native-ad load outcomes from Java into managed code. Class loading registers the two
 * native methods with the Mono runtime; onNativeAdLoadFailed forwards the error and
 * onNativeAdLoaded forwards the loaded ad, each to its own native method. The constructor
 * activates a managed peer, and refList keeps Java objects reachable for that peer until cleared.
 */
package mono.com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdLoadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
{
	public static final String __md_methods;
	static {
		// Two entries, one per outcome: the failure entry's signature takes an AppLovinError and
		// the success entry's takes an AppLovinNativeAd.
		__md_methods = 
			"n_onNativeAdLoadFailed:(Lcom/applovin/impl/sdk/AppLovinError;)V:GetOnNativeAdLoadFailed_Lcom_applovin_impl_sdk_AppLovinError_Handler:Com.Applovin.Impl.Sdk.NativeAd.IAppLovinNativeAdLoadListenerInvoker, AplovinBinding\n" +
			"n_onNativeAdLoaded:(Lcom/applovin/impl/sdk/nativeAd/AppLovinNativeAd;)V:GetOnNativeAdLoaded_Lcom_applovin_impl_sdk_nativeAd_AppLovinNativeAd_Handler:Com.Applovin.Impl.Sdk.NativeAd.IAppLovinNativeAdLoadListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Impl.Sdk.NativeAd.IAppLovinNativeAdLoadListenerImplementor, AplovinBinding", AppLovinNativeAdLoadListenerImplementor.class, __md_methods);
	}


	public AppLovinNativeAdLoadListenerImplementor ()
	{
		super ();
		// Activation happens only for an exact instance of this class, with an empty signature and
		// no arguments.
		if (getClass () == AppLovinNativeAdLoadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Impl.Sdk.NativeAd.IAppLovinNativeAdLoadListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The error object is forwarded as received, with no check in this method.
	 */
	public void onNativeAdLoadFailed (com.applovin.impl.sdk.AppLovinError p0)
	{
		n_onNativeAdLoadFailed (p0);
	}

	private native void n_onNativeAdLoadFailed (com.applovin.impl.sdk.AppLovinError p0);


	public void onNativeAdLoaded (com.applovin.impl.sdk.nativeAd.AppLovinNativeAd p0)
	{
		n_onNativeAdLoaded (p0);
	}

	private native void n_onNativeAdLoaded (com.applovin.impl.sdk.nativeAd.AppLovinNativeAd p0);

	/**
	 * Null until the first monodroidAddReference call; monodroidClearReferences empties it but
	 * keeps the list allocated.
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
