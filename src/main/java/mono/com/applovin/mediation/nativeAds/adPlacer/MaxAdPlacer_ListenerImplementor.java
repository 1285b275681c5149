/*
 * Forwards the four ad placer listener events to a managed implementation. Click and revenue
 * events carry the ad object, while load and removal carry an int, each passed unchanged to its
 * native counterpart. The static block registers those native methods under the managed type name
 * before the constructor activates the peer, and the reference list shared by the two monodroid
 * methods keeps Java objects alive for the managed side.
 */
package mono.com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAdClicked:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdClicked_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer/IListenerInvoker, AplovinBinding\n" +
			"n_onAdLoaded:(I)V:GetOnAdLoaded_IHandler:Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer/IListenerInvoker, AplovinBinding\n" +
			"n_onAdRemoved:(I)V:GetOnAdRemoved_IHandler:Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer/IListenerInvoker, AplovinBinding\n" +
			"n_onAdRevenuePaid:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdRevenuePaid_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer/IListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer+IListenerImplementor, AplovinBinding", MaxAdPlacer_ListenerImplementor.class, __md_methods);
	}


	public MaxAdPlacer_ListenerImplementor ()
	{
		super ();
		// Skipped when a subclass is instantiated, since that subclass names its own managed type.
		if (getClass () == MaxAdPlacer_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.NativeAds.AdPlacer.MaxAdPlacer+IListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void onAdClicked (com.applovin.mediation.MaxAd p0)
	{
		n_onAdClicked (p0);
	}

	private native void n_onAdClicked (com.applovin.mediation.MaxAd p0);


	public void onAdLoaded (int p0)
	{
		n_onAdLoaded (p0);
	}

	private native void n_onAdLoaded (int p0);


	public void onAdRemoved (int p0)
	{
		n_onAdRemoved (p0);
	}

	private native void n_onAdRemoved (int p0);


	public void onAdRevenuePaid (com.applovin.mediation.MaxAd p0)
	{
		n_onAdRevenuePaid (p0);
	}

	private native void n_onAdRevenuePaid (com.applovin.mediation.MaxAd p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first call allocates the list and later calls append, so the same object can be
		// added more than once.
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
