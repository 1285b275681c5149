/*
 * Forwards AppLovin ad-view events from Java into managed code registered under the type name in
 * the static block. Loading the class registers the four native methods with the Mono runtime, and
 * each public listener method then passes its arguments unchanged to its matching native method.
 * The constructor attaches a managed peer, and refList keeps Java objects reachable for that peer
 * until it is cleared.
 */
package mono.com.applovin.adview;

public class AppLovinAdViewEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.adview.AppLovinAdViewEventListener
{
	/**
	 * Method table handed to Runtime.register: one newline-ended entry per native method, each
	 * split by colons into the Java method name, its JNI signature, the handler getter and the
	 * managed invoker type.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_adClosedFullscreen:(Lcom/applovin/sdk/AppLovinAd;Lcom/applovin/adview/AppLovinAdView;)V:GetAdClosedFullscreen_Lcom_applovin_sdk_AppLovinAd_Lcom_applovin_adview_AppLovinAdView_Handler:Com.Applovin.Adview.IAppLovinAdViewEventListenerInvoker, AplovinBinding\n" +
			"n_adFailedToDisplay:(Lcom/applovin/sdk/AppLovinAd;Lcom/applovin/adview/AppLovinAdView;Lcom/applovin/adview/AppLovinAdViewDisplayErrorCode;)V:GetAdFailedToDisplay_Lcom_applovin_sdk_AppLovinAd_Lcom_applovin_adview_AppLovinAdView_Lcom_applovin_adview_AppLovinAdViewDisplayErrorCode_Handler:Com.Applovin.Adview.IAppLovinAdViewEventListenerInvoker, AplovinBinding\n" +
			"n_adLeftApplication:(Lcom/applovin/sdk/AppLovinAd;Lcom/applovin/adview/AppLovinAdView;)V:GetAdLeftApplication_Lcom_applovin_sdk_AppLovinAd_Lcom_applovin_adview_AppLovinAdView_Handler:Com.Applovin.Adview.IAppLovinAdViewEventListenerInvoker, AplovinBinding\n" +
			"n_adOpenedFullscreen:(Lcom/applovin/sdk/AppLovinAd;Lcom/applovin/adview/AppLovinAdView;)V:GetAdOpenedFullscreen_Lcom_applovin_sdk_AppLovinAd_Lcom_applovin_adview_AppLovinAdView_Handler:Com.Applovin.Adview.IAppLovinAdViewEventListenerInvoker, AplovinBinding\n" +
			"";
		// Registration has to precede any native call, so it runs in the static initializer, once
		// when the class loads.
		mono.android.Runtime.register ("Com.Applovin.Adview.IAppLovinAdViewEventListenerImplementor, AplovinBinding", AppLovinAdViewEventListenerImplementor.class, __md_methods);
	}


	public AppLovinAdViewEventListenerImplementor ()
	{
		super ();
		// Only a direct instance of this class activates its managed peer here; a subclass
		// instance skips the call. The empty signature and empty argument array mean no
		// constructor arguments are passed.
		if (getClass () == AppLovinAdViewEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Adview.IAppLovinAdViewEventListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void adClosedFullscreen (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1)
	{
		n_adClosedFullscreen (p0, p1);
	}

	private native void n_adClosedFullscreen (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1);


	/**
	 * The display error code is passed as a third argument, matching the third type in this
	 * method's JNI signature in the table.
	 */
	public void adFailedToDisplay (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1, com.applovin.adview.AppLovinAdViewDisplayErrorCode p2)
	{
		n_adFailedToDisplay (p0, p1, p2);
	}

	private native void n_adFailedToDisplay (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1, com.applovin.adview.AppLovinAdViewDisplayErrorCode p2);


	public void adLeftApplication (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1)
	{
		n_adLeftApplication (p0, p1);
	}

	private native void n_adLeftApplication (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1);


	public void adOpenedFullscreen (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1)
	{
		n_adOpenedFullscreen (p0, p1);
	}

	private native void n_adOpenedFullscreen (com.applovin.sdk.AppLovinAd p0, com.applovin.adview.AppLovinAdView p1);

	/**
	 * Created lazily on the first added reference, so it stays null for a peer that never stores
	 * one.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; a call before any add finds null and does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
