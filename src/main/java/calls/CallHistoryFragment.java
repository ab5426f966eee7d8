/*
 * Shows call log rows from the backend in a swipe-to-refresh list. onCreateView builds the binding
 * first, then wires the adapter and a refresh listener that calls the presenter, then starts the
 * first load. That order means the presenter finds binding and emptyFrame already set. Every load
 * ends in show, which stops the spinner, replaces the adapter's rows and shows the empty frame
 * only when there are no rows.
 */
package calls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.databinding.SwipeRecyclerBinding;

import com.quadevan.dev.R;
import com.quadevan.dev.callsLogs.model.CallModel;

import java.util.ArrayList;
import java.util.List;

import messages.LogAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The call logs of the user's numbers, pulled to refresh; the empty frame when there are none.
 */
public class CallHistoryFragment extends Fragment {
    public SwipeRecyclerBinding binding;
    public View emptyFrame;
    public final LogAdapter adapter = new LogAdapter();
    /**
     * An inner class of the fragment, so it reads binding and emptyFrame, and those must be set
     * before refreshCalls runs.
     */
    public final CallsPresenter callsPresenter = new CallsPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.swipe_recycler, container, false);
        emptyFrame = root.findViewById(R.id.empty_logs_frame);
        binding = new SwipeRecyclerBinding(root, (android.widget.LinearLayout) emptyFrame, root.findViewById(R.id.rv_logs), root.findViewById(R.id.srl_contacts));
        binding.rvLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvLogs.setAdapter(adapter);
        binding.srlContacts.setOnRefreshListener(new androidx.core.view.inputmethod.RefreshTabListener(this));
        callsPresenter.refreshCalls();
        return root;
    }

    /** Loads the signed-in user's call logs. */
    public class CallsPresenter {
        public void refreshCalls() {
            // With an empty stored token, no request is sent and the list is shown empty.
            if (DeviceSession.getToken().equals("")) {
                show(new ArrayList<>());
                return;
            }
            // The spinner shows during the request, and show turns it off on every outcome.
            binding.srlContacts.setRefreshing(true);
            new ApiClient().service.getCallLogs("Token " + DeviceSession.getToken()).enqueue(new Callback<List<CallModel>>() {
                @Override
                public void onResponse(Call<List<CallModel>> call, Response<List<CallModel>> response) {
                    List<LogAdapter.Row> rows = new ArrayList<>();
                    // An unsuccessful response or a null body shows an empty list with no toast,
                    // unlike a connection failure.
                    if (response.isSuccessful() && response.body() != null) {
                        for (CallModel log : response.body()) {
                            // A row shows the from and to numbers joined by an arrow, then e.g.
                            // "completed, 42 s" for status completed and duration 42, then the
                            // date.
                            rows.add(new LogAdapter.Row(DeviceSession.formatPhoneNumber(log.from_number) + " → " + DeviceSession.formatPhoneNumber(log.to_number),
                                    log.status + ", " + log.duration + " s", log.date));
                        }
                    }
                    show(rows);
                }

                @Override
                public void onFailure(Call<List<CallModel>> call, Throwable t) {
                    show(new ArrayList<>());
                    // There is no context once the fragment is detached, so the toast is skipped.
                    if (getContext() != null) {
                        AppHelpers.showToast(getContext(), getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
                    }
                }
            });
        }

        private void show(List<LogAdapter.Row> rows) {
            binding.srlContacts.setRefreshing(false);
            adapter.show(rows);
            emptyFrame.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
