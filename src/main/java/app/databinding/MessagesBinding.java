/*
 * Exposes the messages RecyclerView and a SwipeRefreshLayout. The constructor receives the
 * empty-state LinearLayout first, so the implementation has to pass its arguments in this exact
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MessagesBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final SwipeRefreshLayout srlMessages;

  static {
    // Zero observable local fields, matching the 0 the implementation passes.
    LOCAL_FIELD_COUNT = 0;
  }

  public MessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptySlymessagesFrame, RecyclerView rvMessages,
      SwipeRefreshLayout srlMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMessages = rvMessages;
    this.srlMessages = srlMessages;
  }
}
