/*
 * Sets up a toolbar with an up arrow and a two-page ViewPager2 whose tab strip a TabLayoutMediator
 * keeps in step; PagerAdapter builds each page's fragment and takes its count from titleList.
 */
package com.quadevan.dev.messageAndcalls.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quadevan.dev.R;

import java.util.Arrays;
import java.util.List;

import calls.CallHistoryFragment;
import messages.MessagesFragment;

/**
 * The number's messages and call history, one tab each.
 */
public class MessageAndCallsActivity extends AppCompatActivity {
    public PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_and_calls);
        Toolbar toolbar = findViewById(R.id.mAndc_toolbar);
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar, so these settings apply to the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager2 pager = findViewById(R.id.vp_message_calls);
        pagerAdapter = new PagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs_message_calls);
        // attach() builds one tab per adapter item and keeps tab selection and the current page in
        // step; the third argument configures each tab as it is created.
        new TabLayoutMediator(tabs, pager, new androidx.core.view.inputmethod.RefreshTabListener(this)).attach();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The two tabs' fragments, with their titles. */
    public static class PagerAdapter extends FragmentStateAdapter {
        public final List<String> titleList = Arrays.asList("Messages", "Calls");

        public PagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 gives the call history; a new instance is returned each
            // time, as FragmentStateAdapter requires.
            return position == 0 ? new MessagesFragment() : new CallHistoryFragment();
        }

        @Override
        public int getItemCount() {
            // The page count follows titleList, so a third title without a matching createFragment
            // branch would add another call-history page.
            return titleList.size();
        }
    }
}
