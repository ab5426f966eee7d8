/*
 * Serves pull-to-refresh for the call history and message lists, and tab titles for the
 * messages-and-calls pager. onRefresh picks the presenter by tag. onConfigureTab ignores the tag
 * and treats the target as the activity.
 */
package androidx.core.view.inputmethod;

import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;

import calls.CallHistoryFragment;

import messages.MessagesFragment;

/**
 * Each constructor stores one target and a tag. Only the method for that target's interface
 * may be called. Any other method casts the target to a different type and throws
 * ClassCastException.
 */
public final class RefreshTabListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    // Selects which callback is served; set by the constructor used.
    public final int tag;
    public final Object target;

    @Override
    public void onRefresh() {
        // Tag 9 comes only from the CallHistoryFragment constructor. Every other tag treats the
        // target as a MessagesFragment.
        switch (this.tag) {
            case 9:
                ((calls.CallHistoryFragment) this.target).callsPresenter.refreshCalls();
                return;
            default:
                ((messages.MessagesFragment) this.target).messagesPresenter.refreshMessages();
                return;
        }
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        // Titles come from the activity's pagerAdapter, which must be set before the mediator
        // configures tabs.
        MessageAndCallsActivity activity = (MessageAndCallsActivity) this.target;
        // i must be a valid index into titleList, or get throws. Concatenating with "" turns a
        // null title into the text "null".
        tab.setText("" + activity.pagerAdapter.titleList.get(i));
    }

    /**
     * Tag 11 has no case in onRefresh, so this listener may serve only onConfigureTab.
     */
    public RefreshTabListener(MessageAndCallsActivity target) {
        this.tag = 11;
        this.target = target;
    }

    public RefreshTabListener(CallHistoryFragment target) {
        this.tag = 9;
        this.target = target;
    }

    public RefreshTabListener(MessagesFragment target) {
        this.tag = 10;
        this.target = target;
    }
}
