// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

public class Call {
    public enum State {
        Idle, IncomingReceived, PushIncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected,
        StreamsRunning, Paused, PausedByRemote, Updating, UpdatedByRemote, EarlyUpdatedByRemote, Referred, Error, End,
        Released
    }

    private final Core core;
    private final CallLog callLog;
    private State state;
    private AudioDevice outputAudioDevice;

    Call(Core core, CallLog callLog, State state, AudioDevice outputAudioDevice) {
        this.core = core;
        this.callLog = callLog;
        this.state = state;
        this.outputAudioDevice = outputAudioDevice;
    }

    public State getState() {
        return state;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        // Only records the device; nothing routes audio in this stub.
        outputAudioDevice = device;
    }

    /** Answers an incoming call. */
    public void accept() {
        if (state == State.IncomingReceived) {
            // Only Connected is reported; Linphone goes on to StreamsRunning once media starts.
            core.changeState(this, State.Connected, "Connected");
        }
    }

    /** Ends the call; it is released after. */
    public void terminate() {
        if (state != State.End && state != State.Released) {
            core.changeState(this, State.End, "Call terminated");
            core.changeState(this, State.Released, "Call released");
        }
    }

    void setState(State state) {
        this.state = state;
    }
}
