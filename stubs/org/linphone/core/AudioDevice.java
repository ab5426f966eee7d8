// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Earpiece, Speaker, Microphone
    }

    private final Type type;

    AudioDevice(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
