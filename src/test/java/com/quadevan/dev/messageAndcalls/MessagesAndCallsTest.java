/*
 * Tests the messages-and-calls screen and its two tabs, one for messages and one for call history.
 * The tab helper switches the pager, forces a layout and idles the looper so that the fragment for
 * that page exists, then returns it. The subscriber test gets a phone number through the API and
 * stores it under "norvaTo" before the activity starts. The guest test checks the text of each
 * empty frame.
 */
package com.quadevan.dev.messageAndcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quadevan.dev.R;
import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;
import com.quadevan.dev.user.model.PurchasePhoneRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.common.DeviceSession;
import calls.CallHistoryFragment;
import messages.MessagesFragment;
import network.ApiClient;
import testing.BackendRule;
import testing.Screen;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagesAndCallsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ViewPager2 creates its page fragments only during layout, so the decor view is measured and
     * laid out at 480 by 800 before idling. The first fragment of the requested type is returned,
     * and an AssertionError is thrown if no fragment of that type exists.
     */
    private static <T extends Fragment> T tab(MessageAndCallsActivity activity, int position, Class<T> type) {
        ViewPager2 pager = activity.findViewById(R.id.vp_message_calls);
        pager.setCurrentItem(position, false);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aSubscribersMessagesAndCallsWithARefresh() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        // The token is sent with a "Token " prefix, and the body's phone number becomes this
        // user's number.
        String number = new ApiClient().service.purchasePhone("Token " + DeviceSession.getToken(),
                new PurchasePhoneRequest(DeviceSession.deviceId, "phone")).execute().body().getPhone_number();
        // apply() writes the file in the background, but the new value can be read at once, before
        // the activity is built.
        DeviceSession.appContext.getSharedPreferences("com.quadevan.store", 0).edit().putString("norvaTo", number).apply();

        MessageAndCallsActivity activity = Robolectric.buildActivity(MessageAndCallsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs_message_calls);
        assertEquals("Messages", tabs.getTabAt(0).getText().toString());
        assertEquals("Calls", tabs.getTabAt(1).getText().toString());

        MessagesFragment messages = tab(activity, 0, MessagesFragment.class);
        // The rows load asynchronously, so the test waits for two of them before reading the first
        // one.
        Wait.until(() -> messages.adapter.getItemCount() == 2);
        assertEquals("Your table is ready.", messages.adapter.rows.get(0).body);
        assertTrue(Screen.onScreen(messages.binding.rvMessages.getChildAt(0)));
        assertTrue(Screen.onScreen(messages.binding.rvMessages.getChildAt(1)));
        Screen.save(activity, "messages");
        // A new inbound message is added to the backend, and the refresh listener is called
        // directly instead of by a swipe. The row count rises from 2 to 3.
        backend.server.receiveMessage(number, "4155550162", "See you at six.");
        new androidx.core.view.inputmethod.RefreshTabListener(messages).onRefresh();
        Wait.until(() -> messages.adapter.getItemCount() == 3);
        assertEquals(View.GONE, messages.emptyFrame.getVisibility());

        CallHistoryFragment calls = tab(activity, 1, CallHistoryFragment.class);
        Wait.until(() -> calls.adapter.getItemCount() == 2);
        // The row body combines the call status and its duration in seconds.
        assertEquals("completed, 65 s", calls.adapter.rows.get(0).body);
        assertTrue(Screen.onScreen(calls.binding.rvLogs.getChildAt(0)));
        assertTrue(Screen.onScreen(calls.binding.rvLogs.getChildAt(1)));
        Screen.save(activity, "calls");
    }

    @Test
    public void aGuestSeesEmptyFrames() throws Exception {
        // This test only calls Session.device() and never signs in.
        Session.device();
        MessageAndCallsActivity activity = Robolectric.buildActivity(MessageAndCallsActivity.class).setup().get();
        MessagesFragment messages = tab(activity, 0, MessagesFragment.class);
        // The first child of the empty frame is the message text.
        TextView noMessages = (TextView) ((ViewGroup) messages.emptyFrame).getChildAt(0);
        assertEquals("No messages yet.", noMessages.getText().toString());
        assertTrue(Screen.onScreen(noMessages));
        Screen.save(activity, "messages_empty");
        CallHistoryFragment calls = tab(activity, 1, CallHistoryFragment.class);
        TextView noCalls = (TextView) ((ViewGroup) calls.emptyFrame).getChildAt(0);
        assertEquals("No calls yet.", noCalls.getText().toString());
        assertTrue(Screen.onScreen(noCalls));
    }
}
