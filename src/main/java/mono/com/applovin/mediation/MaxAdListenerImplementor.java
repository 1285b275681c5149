/*
 * Relays the six MaxAdListener callbacks (load, load failure, display, display failure, click and
 * hide) from the AppLovin SDK into managed code through the mono.android runtime. Class loading
 * registers the native method table, and construction activates the managed peer. Each callback
 * passes its arguments unchanged to the matching private native method, with no checks or state of
 * its own. refList is the only state the class keeps.
 */
package mono.com.applovin.mediation;

public class MaxAdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdListener
{
	/**
	 * Each newline-ended entry gives a native method name, its JNI signature, the handler getter,
	 * and the invoker type with its assembly. Runtime.register binds exactly these six entries, so
	 * adding a callback needs both an entry here and a native method.
	 */
	public static final String __md_methods = 
			"n_onAdClicked:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdClicked_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayFailed:(Lcom/applovin/mediation/MaxAd;Lcom/applovin/mediation/MaxError;)V:GetOnAdDisplayFailed_Lcom_applovin_mediation_MaxAd_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdDisplayed:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdDisplayed_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdHidden:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdHidden_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoadFailed:(Ljava/lang/String;Lcom/applovin/mediation/MaxError;)V:GetOnAdLoadFailed_Ljava_lang_String_Lcom_applovin_mediation_MaxError_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"n_onAdLoaded:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdLoaded_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, AplovinBinding\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Applovin.Mediation.IMaxAdListenerImplementor, AplovinBinding", MaxAdListenerImplementor.class, __md_methods);
	}


	public MaxAdListenerImplementor ()
	{
		super ();
		// Because of the exact-class test, an instance of a subclass skips this activation; no
		// constructor arguments are passed.
		if (getClass () == MaxAdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.IMaxAdListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onAdClicked (com.applovin.mediation.MaxAd p0)
	{
		n_onAdClicked (p0);
	}

	private native void n_onAdClicked (com.applovin.mediation.MaxAd p0);


	@Override
	public void onAdDisplayFailed (com.applovin.mediation.MaxAd p0, com.applovin.mediation.MaxError p1)
	{
		n_onAdDisplayFailed (p0, p1);
	}

	private native void n_onAdDisplayFailed (com.applovin.mediation.MaxAd p0, com.applovin.mediation.MaxError p1);


	@Override
	public void onAdDisplayed (com.applovin.mediation.MaxAd p0)
	{
		n_onAdDisplayed (p0);
	}

	private native void n_onAdDisplayed (com.applovin.mediation.MaxAd p0);


	@Override
	public void onAdHidden (com.applovin.mediation.MaxAd p0)
	{
		n_onAdHidden (p0);
	}

	private native void n_onAdHidden (com.applovin.mediation.MaxAd p0);


	@Override
	public void onAdLoadFailed (java.lang.String p0, com.applovin.mediation.MaxError p1)
	{
		// Unlike the other five callbacks, this one receives a String and a MaxError instead of a
		// MaxAd.
		n_onAdLoadFailed (p0, p1);
	}

	private native void n_onAdLoadFailed (java.lang.String p0, com.applovin.mediation.MaxError p1);


	@Override
	public void onAdLoaded (com.applovin.mediation.MaxAd p0)
	{
		n_onAdLoaded (p0);
	}

	private native void n_onAdLoaded (com.applovin.mediation.MaxAd p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it, and it does nothing if no reference was ever
		// added.
		if (refList != null)
			refList.clear ();
	}
}
