/*
 * Inflates fragment_subscribe and looks up each control once by id, so callers reach views through
 * final fields instead of repeated findViewById calls. The layout's root must be a
 * SwipeRefreshLayout, because it is cast to one and returned by getRoot. Instances come only from
 * inflate, which hands that root to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

/**
 * View binding of fragment_subscribe: the current plan, its price and dates, and the upgrade,
 * cancel and support controls.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final LinearLayout planHeaderLayout;
  @NonNull
  public final LinearLayout planInfoLayout;
  @NonNull
  public final CustomTextView planNameText;
  @NonNull
  public final CustomTextView planBenefitsText;
  @NonNull
  public final CustomTextView planRenewText;
  @NonNull
  public final CustomTextView planPeriodText;
  @NonNull
  public final CustomTextView planPriceText;
  @NonNull
  public final CustomTextView subscribeDateText;
  @NonNull
  public final CardView upgradeButton;
  @NonNull
  public final CardView cancelSubscriptionButton;
  @NonNull
  public final CustomTextView contactSupportText;

  /**
   * Every lookup searches inside root, so these ids must belong to this layout.
   */
  private FragmentSubscribeBinding(@NonNull SwipeRefreshLayout root) {
    this.refreshLayout = root;
    this.planHeaderLayout = root.findViewById(R.id.plan_header_layout);
    this.planInfoLayout = root.findViewById(R.id.plan_info_layout);
    this.planNameText = root.findViewById(R.id.tv_plan_name);
    this.planBenefitsText = root.findViewById(R.id.tv_plan_benefits);
    this.planRenewText = root.findViewById(R.id.tv_plan_renew);
    this.planPeriodText = root.findViewById(R.id.tv_plan_period);
    this.planPriceText = root.findViewById(R.id.tv_plan_price);
    this.subscribeDateText = root.findViewById(R.id.tv_subscribe_date);
    this.upgradeButton = root.findViewById(R.id.btn_upgrade);
    this.cancelSubscriptionButton = root.findViewById(R.id.btn_cancel_plan);
    this.contactSupportText = root.findViewById(R.id.tv_contact_support);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, attachToParent);
    // With attachToParent true, LayoutInflater returns the parent rather than the new view, so the
    // root is taken as the parent's last child, and parent must then be non-null. Otherwise the
    // returned view is the root itself.
    return new FragmentSubscribeBinding((SwipeRefreshLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }

  @Override
  @NonNull
  public View getRoot() {
    // The refresh layout is the root both when attached and when not.
    return refreshLayout;
  }
}
