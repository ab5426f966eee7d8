/*
 * Plain view binding with no dirty flags or rebinds, holding a FrameLayout root, a RecyclerView
 * and a SwipeRefreshLayout. The caller supplies views that have already been found, and getRoot
 * returns the stored root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class SwipeRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final SwipeRefreshLayout srlContacts;

  /**
   * The empty-state LinearLayout is accepted as an argument but not kept in a field.
   */
  public SwipeRecyclerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyLogsFrame,
      @NonNull RecyclerView rvLogs, @NonNull SwipeRefreshLayout srlContacts) {
    this.rootView = rootView;
    this.rvLogs = rvLogs;
    this.srlContacts = srlContacts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
