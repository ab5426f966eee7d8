// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();
    private String logCollectionPath;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;
    private boolean debugMode;

    public static Factory instance() {
        return INSTANCE;
    }

    public Address createAddress(String uri) {
        return new Address(uri);
    }

    public AuthInfo createAuthInfo(String username, String userId, String password, String ha1, String realm, String domain, String algorithm) {
        // Keeps only username, password and domain; Linphone also uses userId, ha1, realm and
        // algorithm.
        return new AuthInfo(username, password, domain);
    }

    /** The config files are read by the engine; this stand-in keeps only their paths. */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core(configPath, factoryConfigPath);
    }

    public void setDebugMode(boolean enabled, String tag) {
        // Only stored here; the tag is ignored.
        debugMode = enabled;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollectionState = state;
    }

    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }
}
