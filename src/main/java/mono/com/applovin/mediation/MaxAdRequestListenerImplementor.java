/*
 * Passes AppLovin's ad-request-started notification, a single String, into managed code through
 * the mono.android runtime. Registration happens when the class loads and activation happens in
 * the constructor; the callback forwards its argument unchanged to the native method.
 */
package mono.com.applovin.mediation;

public class MaxAdRequestListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdRequestListener
{
	public static final String __md_methods = 
			"n_onAdRequestStarted:(Ljava/lang/String;)V:GetOnAdRequestStarted_Ljava_lang_String_Handler:Com.Applovin.Mediation.IMaxAdRequestListenerInvoker, AplovinBinding\n" +
			"";
	static {
		// This runs once per class load, before any instance exists, so the native method is bound
		// before onAdRequestStarted can be called.
		mono.android.Runtime.register ("Com.Applovin.Mediation.IMaxAdRequestListenerImplementor, AplovinBinding", MaxAdRequestListenerImplementor.class, __md_methods);
	}


	public MaxAdRequestListenerImplementor ()
	{
		super ();
		if (getClass () == MaxAdRequestListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.IMaxAdRequestListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onAdRequestStarted (java.lang.String p0)
	{
		n_onAdRequestStarted (p0);
	}

	private native void n_onAdRequestStarted (java.lang.String p0);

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
		if (refList != null)
			refList.clear ();
	}
}
