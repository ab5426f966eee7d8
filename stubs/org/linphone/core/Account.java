// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core;

public class Account {
    private final Core core;
    private AccountParams params;
    RegistrationState state = RegistrationState.None;

    Account(Core core, AccountParams params) {
        this.core = core;
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    /** New parameters take effect at once: enabling registers again, disabling unregisters. */
    public void setParams(AccountParams params) {
        this.params = params;
        core.register(this);
    }

    public RegistrationState getState() {
        return state;
    }
}
