/*
 * Shows a toolbar with an up arrow and a version line read from the installed package's
 * versionName; up finishes the activity.
 */
package com.quadevan.dev.profile.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quadevan.dev.R;

/**
 * What the app is, with its version.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView version = findViewById(R.id.tv_about_version);
        try {
            // Looks up this app's own package; for example, versionName "1.2" shows as "Version
            // 1.2".
            version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be handled; here the line is left empty rather than
            // showing a bare label.
            version.setText("");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
