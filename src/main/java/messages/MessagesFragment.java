/*
 * Shows the stored number's messages in a RecyclerView under a swipe-refresh layout. onCreateView
 * inflates the binding, wires the adapter and the refresh listener, then has the inner presenter
 * load at once. The presenter sends the request, and every outcome ends in its show, which stops
 * the spinner, swaps the adapter's rows and toggles the empty frame.
 */
package messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.databinding.MessagesBinding;

import com.quadevan.dev.R;
import com.quadevan.dev.message.model.Message;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The text messages of the user's number, pulled to refresh; the empty frame when there are none.
 */
public class MessagesFragment extends Fragment {
    public MessagesBinding binding;
    public View emptyFrame;
    public final LogAdapter adapter = new LogAdapter();
    /**
     * The presenter is an inner class that reaches binding, emptyFrame and adapter, so it must not
     * run before onCreateView sets them.
     */
    public final MessagesPresenter messagesPresenter = new MessagesPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_messages, container, false);
        emptyFrame = binding.getRoot().findViewById(R.id.empty_slymessages_frame);
        binding.rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMessages.setAdapter(adapter);
        binding.srlMessages.setOnRefreshListener(new androidx.core.view.inputmethod.RefreshTabListener(this));
        // Runs after binding and emptyFrame are set, which show needs.
        messagesPresenter.refreshMessages();
        return binding.getRoot();
    }

    /** Loads the messages of the number stored for this device. */
    public class MessagesPresenter {
        public void refreshMessages() {
            String number = DeviceSession.getStoredString("norvaTo");
            // A guest, or a device with no stored number, gets the empty frame and no request.
            if (DeviceSession.getToken().equals("") || number.equals("")) {
                show(new ArrayList<>());
                return;
            }
            binding.srlMessages.setRefreshing(true);
            // ApiClient posts the callbacks to the main thread, so they may touch the views.
            new ApiClient().service.getMessages("Token " + DeviceSession.getToken(), number).enqueue(new Callback<List<Message>>() {
                @Override
                public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                    List<LogAdapter.Row> rows = new ArrayList<>();
                    // A non-2xx answer falls through with no rows, so it shows the empty frame and
                    // no toast.
                    if (response.isSuccessful() && response.body() != null) {
                        for (Message message : response.body()) {
                            // Each message becomes a row with the formatted sender number as
                            // title, the text as body and the raw date.
                            rows.add(new LogAdapter.Row(DeviceSession.formatPhoneNumber(message.from_number), message.message, message.date));
                        }
                    }
                    show(rows);
                }

                @Override
                public void onFailure(Call<List<Message>> call, Throwable t) {
                    show(new ArrayList<>());
                    // getString and the toast need an attached fragment, hence the context check.
                    if (getContext() != null) {
                        AppHelpers.showToast(getContext(), getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
                    }
                }
            });
        }

        private void show(List<LogAdapter.Row> rows) {
            binding.srlMessages.setRefreshing(false);
            adapter.show(rows);
            emptyFrame.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
