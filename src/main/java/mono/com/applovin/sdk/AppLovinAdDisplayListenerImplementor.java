/*
 * Carries ad display and hide events into managed code. Each public callback forwards its ad to a
 * native method that the static block bound to the managed implementor, and the constructor
 * creates the managed peer only when this exact class is built.
 */
package mono.com.applovin.sdk;

public class AppLovinAdDisplayListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.sdk.AppLovinAdDisplayListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two entries, one per callback, each ending in a newline; the method names must match the
		// native declarations below.
		__md_methods = 
			"n_adDisplayed:(Lcom/applovin/sdk/AppLovinAd;)V:GetAdDisplayed_Lcom_applovin_sdk_AppLovinAd_Handler:Com.Applovin.Sdk.IAppLovinAdDisplayListenerInvoker, AplovinBinding\n" +
			"n_adHidden:(Lcom/applovin/sdk/AppLovinAd;)V:GetAdHidden_Lcom_applovin_sdk_AppLovinAd_Handler:Com.Applovin.Sdk.IAppLovinAdDisplayListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Sdk.IAppLovinAdDisplayListenerImplementor, AplovinBinding", AppLovinAdDisplayListenerImplementor.class, __md_methods);
	}


	public AppLovinAdDisplayListenerImplementor ()
	{
		super ();
		if (getClass () == AppLovinAdDisplayListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Sdk.IAppLovinAdDisplayListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void adDisplayed (com.applovin.sdk.AppLovinAd p0)
	{
		n_adDisplayed (p0);
	}

	private native void n_adDisplayed (com.applovin.sdk.AppLovinAd p0);


	public void adHidden (com.applovin.sdk.AppLovinAd p0)
	{
		// Like adDisplayed, adds no logic of its own, so the order of display and hide events is
		// whatever the caller delivers.
		n_adHidden (p0);
	}

	private native void n_adHidden (com.applovin.sdk.AppLovinAd p0);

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
