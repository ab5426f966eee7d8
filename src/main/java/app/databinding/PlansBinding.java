/*
 * Holds the plans screen views: a proceed card, the plans RecyclerView, a SwipeRefreshLayout and a
 * contact-support text. It can also inflate R.layout.fragment_plans through the data binding
 * library. Besides storing the four views passed in, the constructor builds a PlanNumberBinding
 * from the same root view, so that binding exists as soon as this one does.
 */
package app.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

public abstract class PlansBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CardView proceedButton;

  @NonNull
  public final RecyclerView plansList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CustomTextView contactSupportText;

  @NonNull
  public final PlanNumberBinding subscriptionNumberLayout;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public PlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnProceed, RecyclerView rvPlans, SwipeRefreshLayout srlAddSubscription,
      CustomTextView tvContactSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.proceedButton = btnProceed;
    this.plansList = rvPlans;
    this.refreshLayout = srlAddSubscription;
    this.contactSupportText = tvContactSupport;
    // Built from _root, the whole layout root, and not from one of the views passed in.
    this.subscriptionNumberLayout = new PlanNumberBinding(_root);
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as in LayoutInflater.inflate.
   */
  public static PlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plans, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
