/*
 * Holds the phone number field, found by id inside the given row view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomEditText;

/**
 * The plans screen's number row: the number that a plan is bought for.
 */
public final class PlanNumberBinding {
  @NonNull
  public final CustomEditText planPhoneNumber;

  /**
   * The root must contain plan_phone_number.
   */
  public PlanNumberBinding(@NonNull View root) {
    this.planPhoneNumber = root.findViewById(R.id.plan_phone_number);
  }
}
