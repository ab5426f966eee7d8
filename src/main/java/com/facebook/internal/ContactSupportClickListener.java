/*
 * Opens a support email when clicked; either subscription fragment can build it, and only its
 * Fragment is kept for the click.
 */
package com.facebook.internal;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.DeviceSession;
import app.subscriptions.AddSubscriptionFragment;
import app.subscriptions.SubscriptionFragment;

/**
 * Contact support from the plans and subscription screens: an email to support.
 */
public final class ContactSupportClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public ContactSupportClickListener(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    public ContactSupportClickListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireActivity() throws if the fragment is detached, so this works only while the
        // screen is attached.
        DeviceSession.sendEmailViaGmail(fragment.requireActivity(), "Dialtone", "", new String[]{"support@dialtone.example"});
    }
}
