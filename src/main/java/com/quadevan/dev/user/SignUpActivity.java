/*
 * Hosts the sign-up fragment in its container, added once on a fresh start.
 */
package com.quadevan.dev.user;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadevan.dev.R;
import com.quadevan.dev.user.ui.SignupFragment;

/**
 * Hosts the sign-up form.
 */
public class SignUpActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Skipped after recreation, since the fragment manager already restores the form fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.sign_up_container, new SignupFragment()).commitNow();
        }
    }
}
