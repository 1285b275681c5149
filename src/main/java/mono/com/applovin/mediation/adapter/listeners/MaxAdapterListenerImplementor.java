/*
 * Java peer for a managed listener that declares no callbacks, so the method table is empty and
 * only registration, activation and reference tracking remain.
 */
package mono.com.applovin.mediation.adapter.listeners;

public class MaxAdapterListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.adapter.listeners.MaxAdapterListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Applovin.Mediation.Adapter.Listeners.IMaxAdapterListenerImplementor, AplovinBinding", MaxAdapterListenerImplementor.class, __md_methods);
	}


	public MaxAdapterListenerImplementor ()
	{
		super ();
		if (getClass () == MaxAdapterListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.Adapter.Listeners.IMaxAdapterListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created lazily on the first monodroidAddReference, so it stays null for peers that never
	 * hold references; clearing it drops the references the peer kept alive.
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
