package androidx.core.view.inputmethod;

import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;

import calls.CallHistoryFragment;

import messages.MessagesFragment;

/**
 * Each constructor stores one target b and a tag a. Only the method for that target's interface
 * may be called. Any other method casts b to a different type and throws ClassCastException.
 */
public final class a_2 implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    // Selects which callback is served; set by the constructor used.
    public final int a;
    public final Object b;

    @Override
    public void onRefresh() {
        // Tag 9 comes only from the CallHistoryFragment constructor. Every other tag treats b as a
        // MessagesFragment.
        switch (this.a) {
            case 9:
                ((calls.CallHistoryFragment) this.b).callsPresenter.refreshCalls();
                return;
            default:
                ((messages.MessagesFragment) this.b).messagesPresenter.refreshMessages();
                return;
        }
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        MessageAndCallsActivity activity = (MessageAndCallsActivity) this.b;
        // i must be a valid index into titleList, or get throws. Concatenating with "" turns a
        // null title into the text "null".
        tab.setText("" + (String) activity.pagerAdapter.titleList.get(i));
    }

    public a_2(MessageAndCallsActivity b) {
        this.a = 11;
        this.b = b;
    }

    public a_2(CallHistoryFragment b) {
        this.a = 9;
        this.b = b;
    }

    public a_2(MessagesFragment b) {
        this.a = 10;
        this.b = b;
    }
}
