/*
 * Forwards AppLovin's ad-expiration callback into managed code through the mono.android runtime.
 * The static block registers the one native method when the class loads, and the constructor
 * activates the managed peer. onExpiredAdReloaded hands both MaxAd arguments unchanged to
 * n_onExpiredAdReloaded. refList holds the objects the runtime attaches to this peer.
 */
package mono.com.applovin.mediation;

public class MaxAdExpirationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdExpirationListener
{
	public static final String __md_methods = 
			"n_onExpiredAdReloaded:(Lcom/applovin/mediation/MaxAd;Lcom/applovin/mediation/MaxAd;)V:GetOnExpiredAdReloaded_Lcom_applovin_mediation_MaxAd_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdExpirationListenerInvoker, AplovinBinding\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Applovin.Mediation.IMaxAdExpirationListenerImplementor, AplovinBinding", MaxAdExpirationListenerImplementor.class, __md_methods);
	}


	public MaxAdExpirationListenerImplementor ()
	{
		super ();
		if (getClass () == MaxAdExpirationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.IMaxAdExpirationListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onExpiredAdReloaded (com.applovin.mediation.MaxAd p0, com.applovin.mediation.MaxAd p1)
	{
		n_onExpiredAdReloaded (p0, p1);
	}

	private native void n_onExpiredAdReloaded (com.applovin.mediation.MaxAd p0, com.applovin.mediation.MaxAd p1);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily when the first reference is added, so a peer that never gets
		// one allocates nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
