/*
 * Hosts the plan picker fragment in a container; it is created only on a fresh start, and on
 * recreation the restored fragment keeps its arguments.
 */
package com.quadevan.dev.subscriptions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.subscriptions.AddSubscriptionFragment;

import com.quadevan.dev.R;

/**
 * The plans, to choose one and go on to its number.
 */
public class SeePlansActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_plans);
        if (savedInstanceState == null) {
            AddSubscriptionFragment fragment = new AddSubscriptionFragment();
            // The launching intent's extras become the fragment's arguments; getExtras() gives
            // null when the intent carried none.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.pick_number_container, fragment).commitNow();
        }
    }
}
