// Stand-in for the Xamarin (Mono) runtime's peer interface, implemented by the generated wrappers.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
