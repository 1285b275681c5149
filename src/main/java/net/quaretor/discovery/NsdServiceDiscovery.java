/*
 * Runs a DNS-SD search for one TCP service type through NsdManager and reports the hosts of
 * resolved services to a ServiceHostCallback. Two flags split the state: started records what the
 * caller asked for, and discovering records whether a search is registered with NsdManager. start
 * and stop lock this object, and ServiceDiscoveryListener locks it too when it updates the flags.
 * As a result, a start that arrives during a pending stop becomes a fresh search once the stop
 * completes.
 */
package net.quaretor.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;

import java.util.Objects;

public class NsdServiceDiscovery {
    public final NsdManager nsdManager;
    public final NsdManager.DiscoveryListener discoveryListener;
    public final ServiceHostCallback callback;
    public final Context context;
    /** Set while a search is asked for or running, until the manager reports it stopped or failed. */
    public volatile boolean discovering;
    public volatile boolean started;
    /**
     * Set by ServiceResolveListener on a match and compared in onServiceLost to detect that this
     * service is gone.
     */
    public String resolvedServiceName;
    public final String serviceType;

    public NsdServiceDiscovery(Context context, String serviceType, ServiceHostCallback callback) {
        //noinspection ConstantConditions
        this.context = Objects.requireNonNull(context);
        // A type of "x" becomes "_x._tcp".
        this.serviceType = String.format("_%s._tcp", serviceType);
        //noinspection ConstantConditions
        this.callback = Objects.requireNonNull(callback);
        this.nsdManager = (NsdManager)context.getSystemService(Context.NSD_SERVICE);
        this.discoveryListener = new ServiceDiscoveryListener(this);
    }
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // while a stop is still under way, onDiscoveryStopped searches again
        if (!discovering) {
            discovering = true;
            // NsdManager rejects a listener that is already registered, which is why a repeat
            // search waits for onDiscoveryStopped instead of registering here.
            nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
    }
    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Clearing started first makes onDiscoveryStopped finish without searching again; with no
        // search registered, nothing more is needed.
        started = false;
        if (discovering) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
    }
}
