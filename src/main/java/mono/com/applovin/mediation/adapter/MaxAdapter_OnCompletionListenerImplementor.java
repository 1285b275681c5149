/*
 * Bridges an adapter's initialization-completion callback from Java to a managed .NET listener.
 * The static block registers the native method with the mono.android runtime, the constructor
 * creates the managed peer, and onCompletion forwards each call through n_onCompletion.
 */
package mono.com.applovin.mediation.adapter;

public class MaxAdapter_OnCompletionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.adapter.MaxAdapter.OnCompletionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// managed handler to bind, and the managed invoker type with its assembly; the trailing
		// empty string adds nothing.
		__md_methods = 
			"n_onCompletion:(Lcom/applovin/mediation/adapter/MaxAdapter$InitializationStatus;Ljava/lang/String;)V:GetOnCompletion_Lcom_applovin_mediation_adapter_MaxAdapter_InitializationStatus_Ljava_lang_String_Handler:Com.Applovin.Mediation.Adapter.IMaxAdapterOnCompletionListenerInvoker, AplovinBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Mediation.Adapter.IMaxAdapterOnCompletionListenerImplementor, AplovinBinding", MaxAdapter_OnCompletionListenerImplementor.class, __md_methods);
	}


	public MaxAdapter_OnCompletionListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass is left to activate its own
		// managed type.
		if (getClass () == MaxAdapter_OnCompletionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.Adapter.IMaxAdapterOnCompletionListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void onCompletion (com.applovin.mediation.adapter.MaxAdapter.InitializationStatus status, java.lang.String p1)
	{
		n_onCompletion (status, p1);
	}

	private native void n_onCompletion (com.applovin.mediation.adapter.MaxAdapter.InitializationStatus status, java.lang.String p1);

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
