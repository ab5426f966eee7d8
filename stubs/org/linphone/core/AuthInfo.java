// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

public class AuthInfo {
    final String username;
    final String password;
    final String domain;

    AuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }
}
