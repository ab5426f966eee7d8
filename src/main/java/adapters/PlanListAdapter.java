/*
 * Binds Plan objects to plan_list_item rows that show the name, the price per interval and the
 * benefits. In selectable mode it keeps at most one plan marked through each Plan's selected flag.
 * All public constructors feed the private one, which fixes the mode: the two-argument list is
 * display-only, the other two are selectable, and only the upgrade list passes a pending plan name
 * to highlight. A tap calls select, which rewrites the flags on the shared plans list and rebinds
 * every row, so the caller reads the choice back from that list.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.Plan;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Plans with their price per period; tapping a plan selects it alone. The payment screen shows its
 * one plan without selection.
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {
    public final Context context;
    public final List<Plan> plans;
    public final DecimalFormat format;
    public final boolean yearlySubscriptionAvailable;
    /**
     * Name of the plan whose row is highlighted; null equals no plan name, so nothing is
     * highlighted.
     */
    public final String pendingPlan;
    /**
     * When false, rows hide the radio button and get no click listeners.
     */
    public final boolean selectable;

    public PlanListAdapter(Context context, List<Plan> plans) {
        this(context, plans, null, false, (String) null, false);
    }

    /** The upgrade list: the pending plan is marked. */
    public PlanListAdapter(Context context, List<Plan> plans, DecimalFormat format, boolean yearlySubscriptionAvailable, String pendingPlan) {
        this(context, plans, format, yearlySubscriptionAvailable, pendingPlan, (boolean) true);
    }

    /** The first subscription's list, given whether the user has a phone and its field is editable. */
    public PlanListAdapter(Context context, List<Plan> plans, DecimalFormat format, boolean yearlySubscriptionAvailable, Boolean isPhoneEnable, boolean phoneFieldEnabled) {
        // Selectable with no pending plan, so no row is highlighted.
        this(context, plans, format, yearlySubscriptionAvailable, (String) null, true);
    }

    private PlanListAdapter(Context context, List<Plan> plans, DecimalFormat format, boolean yearlySubscriptionAvailable, String pendingPlan, boolean selectable) {
        this.context = context;
        this.plans = plans;
        this.yearlySubscriptionAvailable = yearlySubscriptionAvailable;
        this.pendingPlan = pendingPlan;
        this.selectable = selectable;
        // Without a caller format, prices show exactly two decimals, e.g. 19.5 becomes 19.50.
        if (format == null) {
            format = new DecimalFormat();
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
        }
        this.format = format;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        Plan plan = plans.get(position);
        holder.name.setText(plan.getPlan_name());
        // The amount string is read as hundredths, so "1999" with interval "month" shows as $19.99
        // / month; plan_amount must parse as a number or binding throws NumberFormatException.
        holder.price.setText(String.format("$%s / %s", format.format(Float.parseFloat(plan.getPlan_amount()) / 100), plan.getPlan_interval()));
        holder.description.setText(plan.getPlan_benefits());
        holder.selected.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Checked state is set on every bind because a recycled row keeps the previous plan's
        // state.
        holder.selected.setChecked(plan.isSelected());
        // Other rows are reset to transparent, so a recycled highlighted row is cleared.
        holder.itemView.setBackgroundColor(plan.getPlan_name().equals(pendingPlan) ? Color.parseColor("#D9F7EE") : Color.TRANSPARENT);
        if (selectable) {
            // The position is read at click time, so it is still right after the list changes; if
            // the row is no longer bound it is -1, and select then unmarks every plan.
            holder.itemView.setOnClickListener(v -> select(holder.getAbsoluteAdapterPosition()));
            holder.selected.setOnClickListener(v -> select(holder.getAbsoluteAdapterPosition()));
        }
    }

    /** Selects the plan at the position and no other. */
    public void select(int position) {
        for (int i = 0; i < plans.size(); i++) {
            plans.get(i).setSelected(i == position);
        }
        // A full rebind is needed because both the newly chosen row and the previously chosen row
        // change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;
        public final TextView description;
        public final RadioButton selected;

        public PlanViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.tv_plan_item_name);
            price = view.findViewById(R.id.tv_plan_item_price);
            description = view.findViewById(R.id.tv_plan_item_description);
            selected = view.findViewById(R.id.rb_plan_item);
        }
    }
}
