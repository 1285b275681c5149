/*
 * Routes reward validation events to managed code. Three callbacks pass an ad with a map and one
 * passes an ad with an int; every public method calls its native twin with the same arguments. The
 * static block binds the four native methods to the managed implementor before any instance
 * exists, and the constructor then activates the managed peer for this exact class. refList,
 * filled lazily by monodroidAddReference and emptied by monodroidClearReferences, keeps referenced
 * Java objects reachable.
 */
package mono.com.applovin.sdk;

public class AppLovinAdRewardListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.sdk.AppLovinAdRewardListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Map arguments appear as Ljava/util/Map; in the signatures, and the last entry's
		// (Lcom/applovin/sdk/AppLovinAd;I)V shows that its second parameter is an int.
		__md_methods = 
			"n_userOverQuota:(Lcom/applovin/sdk/AppLovinAd;Ljava/util/Map;)V:GetUserOverQuota_Lcom_applovin_sdk_AppLovinAd_Ljava_util_Map_Handler:Com.Applovin.Sdk.IAppLovinAdRewardListenerInvoker, AplovinBinding\n" +
			"n_userRewardRejected:(Lcom/applovin/sdk/AppLovinAd;Ljava/util/Map;)V:GetUserRewardRejected_Lcom_applovin_sdk_AppLovinAd_Ljava_util_Map_Handler:Com.Applovin.Sdk.IAppLovinAdRewardListenerInvoker, AplovinBinding\n" +
			"n_userRewardVerified:(Lcom/applovin/sdk/AppLovinAd;Ljava/util/Map;)V:GetUserRewardVerified_Lcom_applovin_sdk_AppLovinAd_Ljava_util_Map_Handler:Com.Applovin.Sdk.IAppLovinAdRewardListenerInvoker, AplovinBinding\n" +
			"n_validationRequestFailed:(Lcom/applovin/sdk/AppLovinAd;I)V:GetValidationRequestFailed_Lcom_applovin_sdk_AppLovinAd_IHandler:Com.Applovin.Sdk.IAppLovinAdRewardListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Sdk.IAppLovinAdRewardListenerImplementor, AplovinBinding", AppLovinAdRewardListenerImplementor.class, __md_methods);
	}


	public AppLovinAdRewardListenerImplementor ()
	{
		super ();
		if (getClass () == AppLovinAdRewardListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Sdk.IAppLovinAdRewardListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void userOverQuota (com.applovin.sdk.AppLovinAd p0, java.util.Map p1)
	{
		// The Map is handed over as received, with no copying or checks on this side.
		n_userOverQuota (p0, p1);
	}

	private native void n_userOverQuota (com.applovin.sdk.AppLovinAd p0, java.util.Map p1);


	public void userRewardRejected (com.applovin.sdk.AppLovinAd p0, java.util.Map p1)
	{
		n_userRewardRejected (p0, p1);
	}

	private native void n_userRewardRejected (com.applovin.sdk.AppLovinAd p0, java.util.Map p1);


	public void userRewardVerified (com.applovin.sdk.AppLovinAd p0, java.util.Map p1)
	{
		n_userRewardVerified (p0, p1);
	}

	private native void n_userRewardVerified (com.applovin.sdk.AppLovinAd p0, java.util.Map p1);


	public void validationRequestFailed (com.applovin.sdk.AppLovinAd p0, int p1)
	{
		// The int is forwarded unchecked.
		n_validationRequestFailed (p0, p1);
	}

	private native void n_validationRequestFailed (com.applovin.sdk.AppLovinAd p0, int p1);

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
