/*
 * Builds the view from its arguments, then keeps the continue button off until the number
 * repository's profile LiveData delivers a profile and its user id. The click handler reads plan,
 * userId and the GT argument at the moment of the press, so it sends the latest values.
 */
package app.subscriptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.DeviceSession;

import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;
import com.quadevan.dev.user.model.Plan;

import java.util.ArrayList;

import injection.AppComponent;
import repository.NumberRepository;

/**
 * The chosen plan and the number it is for ("planPhone", or a new number when there is none). Its
 * button opens the payment screen with the plan (SelectedPlan), the user's id (QuadevanUserId) and
 * the Play purchase being replaced (GT).
 */
public class NumberPickerFragment extends Fragment {
    public Plan plan;
    public String planPhone;
    public String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_number_picker, container, false);
        // The plans argument must hold at least one plan; only the first is shown and sent on.
        ArrayList<Plan> plans = requireArguments().getParcelableArrayList("plans");
        plan = plans.get(0);
        // A null planPhone makes the number row say that a new number is picked. The price row
        // reads the amount as hundredths, so "1999" shows $19.99.
        planPhone = requireArguments().getString("planPhone");
        ((TextView) view.findViewById(R.id.tv_picker_plan)).setText(plan.getPlan_name());
        ((TextView) view.findViewById(R.id.tv_picker_price)).setText(String.format("$%.2f / %s", Float.parseFloat(plan.getPlan_amount()) / 100, plan.getPlan_interval()));
        ((TextView) view.findViewById(R.id.tv_picker_number)).setText(planPhone == null ? "A new number is picked for you" : DeviceSession.formatPhoneNumber(planPhone));
        View continueButton = view.findViewById(R.id.btn_picker_continue);
        // Only the profile observer below enables it, so the payment screen cannot open before
        // userId has been set from a profile.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), StartSubscriptionActivity.class);
            intent.putExtra("SelectedPlan", plan);
            intent.putExtra("QuadevanUserId", userId);
            intent.putExtra("GT", requireArguments().getString("GT"));
            startActivity(intent);
        });
        // The repository comes from the application's AppComponent, so the application must be a
        // SharedPreferencesApplication.
        NumberRepository repository = ((AppComponent) ((SharedPreferencesApplication) requireActivity().getApplication()).appComponent).numberRepositoryProvider.get();
        // Bound to the view's lifecycle, so updates stop once this view is destroyed; a null
        // profile leaves the button off.
        repository.userProfile.observe(getViewLifecycleOwner(), profile -> {
            if (profile != null) {
                userId = profile.getUser_id();
                continueButton.setEnabled(true);
            }
        });
        // Requests the profile whose arrival enables the button.
        repository.fetchProfile();
        return view;
    }
}
