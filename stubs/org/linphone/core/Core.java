// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class Core {
    private final List<CoreListenerStub> listeners = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private final AudioDevice earpiece = new AudioDevice(AudioDevice.Type.Earpiece);
    private final AudioDevice speaker = new AudioDevice(AudioDevice.Type.Speaker);
    private Account defaultAccount;
    private boolean started;
    private boolean micEnabled = true;
    private boolean disableRecordOnMute;
    private String userCertificatesPath;
    public final String configPath;
    public final String factoryConfigPath;

    Core(String configPath, String factoryConfigPath) {
        this.configPath = configPath;
        this.factoryConfigPath = factoryConfigPath;
    }

    public void addListener(CoreListenerStub listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        for (Account account : accounts) {
            register(account);
        }
    }

    public void stop() {
        for (Call call : new ArrayList<>(calls)) {
            call.terminate();
        }
        iterate();
        started = false;
    }

    /** Delivers the state changes queued since the last call to the listeners. */
    public void iterate() {
        List<Runnable> events = new ArrayList<>(pending);
        pending.clear();
        for (Runnable event : events) {
            event.run();
        }
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(this, params);
    }

    public void addAuthInfo(AuthInfo authInfo) {
        authInfos.add(authInfo);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    public void addAccount(Account account) {
        accounts.add(account);
        register(account);
    }

    public void removeAccount(Account account) {
        if (accounts.remove(account)) {
            if (account == defaultAccount) {
                defaultAccount = null;
            }
            if (account.state == RegistrationState.Ok) {
                account.state = RegistrationState.Cleared;
                notifyRegistration(account, "Unregistered");
            }
        }
    }

    public void clearAccounts() {
        for (Account account : new ArrayList<>(accounts)) {
            removeAccount(account);
        }
    }

    public Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    /**
     * An enabled account registers when an auth info with a password is held for its user; it
     * fails otherwise. A disabled one is cleared.
     */
    void register(Account account) {
        if (!started || !accounts.contains(account)) {
            return;
        }
        Address identity = account.getParams().getIdentityAddress();
        RegistrationState state;
        if (!account.getParams().isRegisterEnabled()) {
            state = RegistrationState.Cleared;
        } else {
            // There is no Progress step or server reply here: Ok needs only a stored auth info
            // with the identity's username and a non-empty password, and the domain is not
            // checked.
            state = RegistrationState.Failed;
            for (AuthInfo authInfo : authInfos) {
                if (identity != null && authInfo.username != null && authInfo.username.equals(identity.getUsername())
                        && authInfo.password != null && !authInfo.password.isEmpty()) {
                    state = RegistrationState.Ok;
                }
            }
        }
        account.state = state;
        notifyRegistration(account, state == RegistrationState.Ok ? "Registration successful" : "Registration " + state);
    }

    private void notifyRegistration(Account account, String message) {
        RegistrationState state = account.state;
        pending.add(() -> {
            for (CoreListenerStub listener : new ArrayList<>(listeners)) {
                listener.onAccountRegistrationStateChanged(this, account, state, message);
            }
        });
    }

    void changeState(Call call, Call.State state, String message) {
        call.setState(state);
        if (state == Call.State.Released) {
            calls.remove(call);
        }
        pending.add(() -> {
            for (CoreListenerStub listener : new ArrayList<>(listeners)) {
                listener.onCallStateChanged(this, call, state, message);
            }
        });
    }

    public Address interpretUrl(String url) {
        if (url.startsWith("sip:") || url.contains("@") || defaultAccount == null) {
            return new Address(url);
        }
        Address server = defaultAccount.getParams().getServerAddress();
        return new Address("sip:" + url + "@" + (server == null ? "" : server.getDomain()));
    }

    public CallParams createCallParams(Call call) {
        // Fresh defaults even when a call is given; Linphone copies that call's current params.
        return new CallParams();
    }

    /** Places an outgoing call from the default account; it stays in progress until terminated. */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        Address from = defaultAccount == null ? new Address("sip:anonymous@localhost") : defaultAccount.getParams().getIdentityAddress();
        // The params are ignored here, unlike Linphone, which applies them to the call.
        Call call = new Call(this, new CallLog(from, address), Call.State.OutgoingInit, earpiece);
        calls.add(call);
        changeState(call, Call.State.OutgoingInit, "Starting outgoing call");
        changeState(call, Call.State.OutgoingProgress, "Outgoing call in progress");
        return call;
    }

    /** A call that reaches this engine from the given SIP address; tests deliver one this way. */
    public Call receiveCall(String fromUri) {
        Address to = defaultAccount == null ? null : defaultAccount.getParams().getIdentityAddress();
        Call call = new Call(this, new CallLog(new Address(fromUri), to), Call.State.IncomingReceived, earpiece);
        calls.add(call);
        changeState(call, Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    public Call getCurrentCall() {
        // The latest call added, paused or not; Linphone returns the call that is currently
        // running.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public int getCallsNb() {
        return calls.size();
    }

    public AudioDevice[] getAudioDevices() {
        // Always these two; Linphone lists the device's real audio devices.
        return new AudioDevice[]{earpiece, speaker};
    }

    public boolean micEnabled() {
        return micEnabled;
    }

    public void enableMic(boolean enabled) {
        // Only the flag changes; there is no audio to mute here.
        micEnabled = enabled;
    }

    public void setDisableRecordOnMute(boolean disable) {
        disableRecordOnMute = disable;
    }

    public void setUserCertificatesPath(String path) {
        userCertificatesPath = path;
    }
}
