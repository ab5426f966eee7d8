/*
 * Hosts NorvaToFragment in a full-screen container and passes along the fromSubscription extra,
 * which defaults to false when the launching intent lacks it.
 */
package com.quadevan.dev.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.norvato.NorvaToFragment;

import com.quadevan.dev.R;

import base.BaseActivity;

public class NorvaToActivity extends BaseActivity {

    public boolean fromSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // get if parameter is set from previous activity
        fromSubscription = getIntent().getBooleanExtra("fromSubscription", false);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate. commitNow applies the
        // change synchronously, so the fragment exists when onCreate returns.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new NorvaToFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("fromSubscription", fromSubscription);
            fragment.setArguments(arguments);
            transaction.replace(R.id.profile_container, fragment).commitNow();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Respond to the action bar's Up/Home button
        onBackPressed();
        return true;
    }

    /**
     * The layout returned here must contain profile_container, the view the transaction in
     * onCreate fills.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }
}
