/*
 * Bridges a touch-to-click callback into managed code: loading the class registers n_onClick with
 * the Mono runtime, and onClick hands the view and motion event straight to it. The constructor
 * activates the managed peer for direct instances, and refList holds Java objects for that peer
 * until cleared.
 */
package mono.com.applovin.impl.adview;

public class AppLovinTouchToClickListener_OnClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.impl.adview.AppLovinTouchToClickListener.OnClickListener
{
	public static final String __md_methods;
	static {
		// A single entry whose JNI signature (View, MotionEvent, returning void) has to stay in
		// step with the parameters of n_onClick below.
		__md_methods = 
			"n_onClick:(Landroid/view/View;Landroid/view/MotionEvent;)V:GetOnClick_Landroid_view_View_Landroid_view_MotionEvent_Handler:Com.Applovin.Impl.Adview.AppLovinTouchToClickListener/IOnClickListenerInvoker, AplovinBinding\n" +
			"";
		// The nested managed type is written with '+' here, while the invoker name in the table
		// uses '/'.
		mono.android.Runtime.register ("Com.Applovin.Impl.Adview.AppLovinTouchToClickListener+IOnClickListenerImplementor, AplovinBinding", AppLovinTouchToClickListener_OnClickListenerImplementor.class, __md_methods);
	}


	public AppLovinTouchToClickListener_OnClickListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation; only an exact instance of this class triggers
		// it.
		if (getClass () == AppLovinTouchToClickListener_OnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Impl.Adview.AppLovinTouchToClickListener+IOnClickListenerImplementor, AplovinBinding", "", this, new java.lang.Object[] {  });
	}


	public void onClick (android.view.View p0, android.view.MotionEvent p1)
	{
		n_onClick (p0, p1);
	}

	private native void n_onClick (android.view.View p0, android.view.MotionEvent p1);

	/**
	 * Allocated on the first monodroidAddReference call; monodroidClearReferences empties it and
	 * does nothing while it is still null.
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
