/*
 * Delivers ad load outcomes to managed code: adReceived forwards the ad and failedToReceiveAd
 * forwards an int code, both through native methods registered in the static block for the managed
 * implementor type.
 */
package mono.com.applovin.sdk;

public class AppLovinAdLoadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.sdk.AppLovinAdLoadListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_adReceived:(Lcom/applovin/sdk/AppLovinAd;)V:GetAdReceived_Lcom_applovin_sdk_AppLovinAd_Handler:Com.Applovin.Sdk.IAppLovinAdLoadListenerInvoker, AplovinBinding\n" +
			"n_failedToReceiveAd:(I)V:GetFailedToReceiveAd_IHandler:Com.Applovin.Sdk.IAppLovinAdLoadListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Sdk.IAppLovinAdLoadListenerImplementor, AplovinBinding", AppLovinAdLoadListenerImplementor.class, __md_methods);
	}


	public AppLovinAdLoadListenerImplementor ()
	{
		super ();
		if (getClass () == AppLovinAdLoadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Sdk.IAppLovinAdLoadListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void adReceived (com.applovin.sdk.AppLovinAd p0)
	{
		n_adReceived (p0);
	}

	private native void n_adReceived (com.applovin.sdk.AppLovinAd p0);


	public void failedToReceiveAd (int p0)
	{
		// The int is passed through as is, with no range check here, so any value reaches the
		// managed handler.
		n_failedToReceiveAd (p0);
	}

	private native void n_failedToReceiveAd (int p0);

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
