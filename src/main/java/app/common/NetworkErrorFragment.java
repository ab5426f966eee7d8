/*
 * Shows the shared network error layout with its title removed; GONE also frees the space the
 * title would take, so the rest of the layout closes up.
 */
package app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

public class NetworkErrorFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public NetworkErrorFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters only; passing false leaves attaching the view
        // to the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_network_error,
                container,
                false);
        CustomTextView errorTitle = rootView.findViewById(R.id.error_title);
        errorTitle.setVisibility(View.GONE);
        return rootView;
    }
}
