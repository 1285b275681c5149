/*
 * Handles the resolved address of one found service, and reports it to the owner's callback only
 * when the service appears to run on this device. It first requires the service's host address to
 * equal one of this device's interface addresses. It then tries to bind the service port locally,
 * and treats a failed bind as the port being taken.
 */
package net.quaretor.discovery;

import app.fileshell.HostUtils;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

public class ServiceResolveListener implements NsdManager.ResolveListener {
    public final NsdServiceDiscovery owner;

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        // Resolves that finish after stop() are dropped.
        if (!owner.started) {
            return;
        }

        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    String hostAddr = address.getHostAddress();
                    // Only local addresses equal to the service's host address pass, so services
                    // advertised from other devices are never reported; each matching local
                    // address produces its own report.
                    if (hostAddr == null || !hostAddr.equals(serviceInfo.getHost().getHostAddress())) {
                        continue;
                    }
                    int serviceInfoPort = serviceInfo.getPort();
                    // If the service port can't be bound here, the service runs on this device.
                    boolean portInUse = true;
                    try {
                        // Binds to the address from HostUtils.resolveHostAddress with a backlog of
                        // 1. Try-with-resources closes the socket at once, so a successful bind
                        // leaves portInUse false and nothing is reported.
                        try (ServerSocket socket = new ServerSocket()) {
                            socket.bind(new InetSocketAddress(HostUtils.resolveHostAddress(owner.context), serviceInfoPort), 1);
                        }
                        portInUse = false;
                    } catch (IOException e) {
                        // Nothing to do.
                    }
                    if (portInUse) {
                        // The name is kept so onServiceLost can recognize this service later.
                        owner.resolvedServiceName = serviceInfo.getServiceName();
                        owner.callback.onHostResolved(serviceInfo.getHost(), serviceInfo.getPort());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // Nothing to do.
    }

    public ServiceResolveListener(NsdServiceDiscovery owner) {
        this.owner = owner;
    }
}
