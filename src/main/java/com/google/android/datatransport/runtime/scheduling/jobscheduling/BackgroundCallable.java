/*
 * Runs one of two jobs when called off the main thread, chosen by which constructor built it: kind
 * 0 writes a contact through the FavoriteManager's dao, and any other kind signs out. owner and
 * argument are untyped and are cast back in call() according to kind.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.quadevan.dev.profile.ui.AccountDetails;

import java.util.concurrent.Callable;

import app.common.DeviceSession;
import contacts.Contact;
import contacts.FavoriteManager;
import network.ApiClient;

/**
 * Background work: saving a favorite, or signing out (this device's FCM entry removed, the
 * account removed, the session cleared but for the language).
 */
public final class BackgroundCallable implements Callable<Void> {
    /**
     * Any value but 0 means sign-out.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public BackgroundCallable(FavoriteManager favoriteManager, Contact contact) {
        this.kind = 0;
        this.owner = favoriteManager;
        this.argument = contact;
    }

    public BackgroundCallable(AccountDetails details, String token) {
        this.kind = 1;
        this.owner = details;
        this.argument = token;
    }

    @Override
    public Void call() throws Exception {
        switch (kind) {
            case 0:
                ((FavoriteManager) owner).dao.update((Contact) argument);
                return null;
            default:
                // execute() blocks on the network; if it throws, call() exits before logout and
                // the token reset.
                new ApiClient().service.deleteFCM("Token " + argument, DeviceSession.deviceId).execute();
                ((AccountDetails) owner).logout();
                DeviceSession.storeToken("");
                return null;
        }
    }
}
