/*
 * Relays three argument-less direct-download callbacks from Java into managed code. The static
 * block registers the native methods with the Mono runtime; each public callback simply calls its
 * native counterpart, so the managed side decides what dismissal, display or failure means. The
 * constructor activates a managed peer, and refList keeps Java objects alive for it.
 */
package mono.com.applovin.impl.sdk.array;

public class ArrayService_DirectDownloadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.impl.sdk.array.ArrayService.DirectDownloadListener
{
	public static final String __md_methods;
	static {
		// Three entries, each with the signature ()V, because none of the callbacks takes
		// arguments or returns a value.
		__md_methods = 
			"n_onAppDetailsDismissed:()V:GetOnAppDetailsDismissedHandler:Com.Applovin.Impl.Sdk.Array.ArrayService/IDirectDownloadListenerInvoker, AplovinBinding\n" +
			"n_onAppDetailsDisplayed:()V:GetOnAppDetailsDisplayedHandler:Com.Applovin.Impl.Sdk.Array.ArrayService/IDirectDownloadListenerInvoker, AplovinBinding\n" +
			"n_onFailure:()V:GetOnFailureHandler:Com.Applovin.Impl.Sdk.Array.ArrayService/IDirectDownloadListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Impl.Sdk.Array.ArrayService+IDirectDownloadListenerImplementor, AplovinBinding", ArrayService_DirectDownloadListenerImplementor.class, __md_methods);
	}


	public ArrayService_DirectDownloadListenerImplementor ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, with no constructor
		// arguments.
		if (getClass () == ArrayService_DirectDownloadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Impl.Sdk.Array.ArrayService+IDirectDownloadListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void onAppDetailsDismissed ()
	{
		n_onAppDetailsDismissed ();
	}

	private native void n_onAppDetailsDismissed ();


	public void onAppDetailsDisplayed ()
	{
		n_onAppDetailsDisplayed ();
	}

	private native void n_onAppDetailsDisplayed ();


	/**
	 * Failure arrives without an error object, so the managed handler receives no detail about the
	 * cause.
	 */
	public void onFailure ()
	{
		n_onFailure ();
	}

	private native void n_onFailure ();

	/**
	 * Stays null until the first reference is added; clearing empties it without releasing the
	 * list.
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
