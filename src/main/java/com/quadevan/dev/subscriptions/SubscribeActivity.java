/*
 * Places the subscription fragment in its container on a fresh start.
 */
package com.quadevan.dev.subscriptions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.subscriptions.SubscriptionFragment;

import com.quadevan.dev.R;

/**
 * The user's current plan, to upgrade or cancel it.
 */
public class SubscribeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // A recreated activity gets the fragment back from the fragment manager; commitNow()
        // attaches a new one before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.subscribe_container, new SubscriptionFragment()).commitNow();
        }
    }
}
