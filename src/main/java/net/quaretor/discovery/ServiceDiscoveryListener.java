package net.quaretor.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public class ServiceDiscoveryListener implements NsdManager.DiscoveryListener {
    public final NsdServiceDiscovery owner;

    @Override
    public void onDiscoveryStarted(String regType) {
        owner.discovering = true;
    }
    @Override
    public void onServiceFound(NsdServiceInfo service) {
        owner.nsdManager.resolveService(service, new ServiceResolveListener(owner));
    }
    @Override
    public void onServiceLost(NsdServiceInfo service) {
        if (owner.resolvedServiceName != null && owner.resolvedServiceName.equals(service.getServiceName())) {
            owner.callback.onHostResolved(service.getHost(), -1);
        }
    }
    @Override
    public void onDiscoveryStopped(String serviceType) {
        owner.discovering = false;
    }
    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // Nothing to do.
    }
    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        // Nothing to do.
    }

    public ServiceDiscoveryListener(NsdServiceDiscovery owner) {
        this.owner = owner;
    }
}
