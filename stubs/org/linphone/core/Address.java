// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

/** A SIP address: sip:user@host:port, with a transport. */
public class Address {
    private final String username;
    private final String domain;
    private TransportType transport = TransportType.Udp;

    Address(String uri) {
        String rest = uri.startsWith("sip:") ? uri.substring(4) : uri;
        int at = rest.indexOf('@');
        username = at < 0 ? null : rest.substring(0, at);
        // A port stays in the domain here; Linphone's getDomain returns the host alone.
        domain = rest.substring(at + 1);
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }
}
