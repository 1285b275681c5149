/*
 * Forwards AppLovin's revenue-paid callback into managed code through the mono.android runtime.
 * Class loading registers the native method, the constructor activates the managed peer, and
 * onAdRevenuePaid hands its MaxAd to the native side.
 */
package mono.com.applovin.mediation;

public class MaxAdRevenueListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdRevenueListener
{
	public static final String __md_methods = 
			"n_onAdRevenuePaid:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdRevenuePaid_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdRevenueListenerInvoker, AplovinBinding\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Applovin.Mediation.IMaxAdRevenueListenerImplementor, AplovinBinding", MaxAdRevenueListenerImplementor.class, __md_methods);
	}


	public MaxAdRevenueListenerImplementor ()
	{
		super ();
		if (getClass () == MaxAdRevenueListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.IMaxAdRevenueListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onAdRevenuePaid (com.applovin.mediation.MaxAd p0)
	{
		// The MaxAd is passed on as given, including null; nothing is checked or stored here.
		n_onAdRevenuePaid (p0);
	}

	private native void n_onAdRevenuePaid (com.applovin.mediation.MaxAd p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Added objects stay strongly referenced from this peer until monodroidClearReferences
		// runs.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
