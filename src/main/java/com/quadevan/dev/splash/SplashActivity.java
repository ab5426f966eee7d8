/*
 * Shows the splash screen: it applies the app language, makes the layout draw under a transparent
 * status bar, picks a light or dark gradient background from the night mode, and after one second
 * runs an ActivityRunnable bound to this activity. The language comes from the Language entry in
 * the com.quadevan.store preferences when that entry is set. Otherwise the device language is used
 * if it is Arabic, French or Spanish, and English for anything else.
 */
package com.quadevan.dev.splash;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityRunnable;

import app.common.AppHelpers;

import com.quadevan.dev.R;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    public static final int INITIAL_FLAG = 0;
    public ConstraintLayout splashLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // For example, an empty stored value with device language de falls through to en, while fr
        // is applied as fr; a non-empty stored value always takes priority over the device
        // language.
        SharedPreferences prefs = getSharedPreferences("com.quadevan.store", MODE_PRIVATE);
        String def = Locale.getDefault().getLanguage();
        String value = prefs.getString("Language", "");
        if (value.isEmpty()) {
            if (def.equals("ar") || def.equals("fr") || def.equals("es")) {
                AppHelpers.setAppLanguage(this, def);
            } else {
                AppHelpers.setAppLanguage(this, "en");
            }
        } else {
            // This reads the same key again, so lan equals value here.
            String lan = prefs.getString("Language", "");
            AppHelpers.setAppLanguage(this, lan);
        }
        View decorView = getWindow().getDecorView();
        // A stable fullscreen layout plus a transparent status bar lets the gradient background
        // show behind the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        splashLayout = findViewById(R.id.splash_activity);
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                splashLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.gradient_background_black));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                splashLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.gradient_background));

                break;

            // With no night-mode information, the layout keeps whatever background it was inflated
            // with.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }
        // The Handler binds to the main looper here, and ActivityRunnable runs after 1000 ms.
        new Handler().postDelayed(new ActivityRunnable(this), 1000);
    }
}
