/*
 * Inflates a container layout and places the profile fragment in it once.
 */
package com.quadevan.dev.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.billing.ProfileFragment;

import com.quadevan.dev.R;

/**
 * Hosts the profile screen.
 */
public class UserProfileActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // On recreation the fragment manager restores the fragment with its state, which a fresh
        // replace would discard.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.user_profile_container, new ProfileFragment()).commitNow();
        }
    }
}
