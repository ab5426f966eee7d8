package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadevan.dev.customs.CustomTextView;

public abstract class PlansBinding extends ViewDataBinding {
  /**
   * Always 0, matching the field count the subclass passes, because no observable fields are
   * tracked.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CardView btnProceed;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final SwipeRefreshLayout srlAddSubscription;

  @NonNull
  public final CustomTextView tvContactSupport;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The subclass fills these parameters by position from its slot array, so their order is fixed.
   */
  public PlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnProceed, RecyclerView rvPlans, SwipeRefreshLayout srlAddSubscription,
      CustomTextView tvContactSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.rvPlans = rvPlans;
    this.srlAddSubscription = srlAddSubscription;
    this.tvContactSupport = tvContactSupport;
  }
}
