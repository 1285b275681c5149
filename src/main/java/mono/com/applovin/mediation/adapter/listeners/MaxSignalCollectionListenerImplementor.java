/*
 * Passes signal collection results from Java to managed code. Registration in the static block
 * binds the two native methods, and each public callback hands its string straight to the matching
 * one with no checks, so a null argument reaches managed code as is.
 */
package mono.com.applovin.mediation.adapter.listeners;

public class MaxSignalCollectionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onSignalCollected:(Ljava/lang/String;)V:GetOnSignalCollected_Ljava_lang_String_Handler:Com.Applovin.Mediation.Adapter.Listeners.IMaxSignalCollectionListenerInvoker, AplovinBinding\n" +
			"n_onSignalCollectionFailed:(Ljava/lang/String;)V:GetOnSignalCollectionFailed_Ljava_lang_String_Handler:Com.Applovin.Mediation.Adapter.Listeners.IMaxSignalCollectionListenerInvoker, AplovinBinding\n" +
			"";
		// Registration has to precede any native call, which the static initializer ensures
		// because it completes before the first instance exists.
		mono.android.Runtime.register ("Com.Applovin.Mediation.Adapter.Listeners.IMaxSignalCollectionListenerImplementor, AplovinBinding", MaxSignalCollectionListenerImplementor.class, __md_methods);
	}


	public MaxSignalCollectionListenerImplementor ()
	{
		super ();
		if (getClass () == MaxSignalCollectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.Adapter.Listeners.IMaxSignalCollectionListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void onSignalCollected (java.lang.String p0)
	{
		n_onSignalCollected (p0);
	}

	private native void n_onSignalCollected (java.lang.String p0);


	public void onSignalCollectionFailed (java.lang.String p0)
	{
		n_onSignalCollectionFailed (p0);
	}

	private native void n_onSignalCollectionFailed (java.lang.String p0);

	/**
	 * Holds objects the peer must keep reachable for the garbage collector;
	 * monodroidClearReferences empties it but keeps the list itself.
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
