/*
 * Receives a resolved host and port; a port of -1 marks a lost service.
 */
package net.quaretor.discovery;

import java.net.InetAddress;

public interface ServiceHostCallback {
    void onHostResolved(InetAddress inetAddress, int port);
}
