/*
 * Receives NsdManager discovery events for one NsdServiceDiscovery, keeps its discovering flag in
 * step, and sends each found service to a new ServiceResolveListener.
 */
package net.quaretor.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public class ServiceDiscoveryListener implements NsdManager.DiscoveryListener {
    public final NsdServiceDiscovery owner;

    @Override
    public void onDiscoveryStarted(String regType) {
        synchronized (owner) {
            owner.discovering = true;
        }
    }
    @Override
    public void onServiceFound(NsdServiceInfo service) {
        // Each found service gets its own resolve listener, which decides whether it is reported.
        owner.nsdManager.resolveService(service, new ServiceResolveListener(owner));
    }
    @Override
    public void onServiceLost(NsdServiceInfo service) {
        if (owner.resolvedServiceName != null && owner.resolvedServiceName.equals(service.getServiceName())) {
            // A port of -1 tells the callback that the service it was last given has gone; any
            // other lost service is ignored.
            owner.callback.onHostResolved(service.getHost(), -1);
        }
    }
    @Override
    public void onDiscoveryStopped(String serviceType) {
        synchronized (owner) {
            // Cleared first so that, when stop() was the last call, a later start() registers a
            // new search itself.
            owner.discovering = false;
            // start() was called again before the stop was done
            if (owner.started) {
                owner.discovering = true;
                owner.nsdManager.discoverServices(owner.serviceType, NsdManager.PROTOCOL_DNS_SD, this);
            }
        }
    }
    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        synchronized (owner) {
            // Clearing the flag means a later stop() does not ask NsdManager to stop a search that
            // never began.
            owner.discovering = false;
        }
    }
    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        // Nothing to do.
    }

    public ServiceDiscoveryListener(NsdServiceDiscovery owner) {
        this.owner = owner;
    }
}
