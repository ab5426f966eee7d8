/*
 * Click handler for the bottom sheet's add-card button. It reads the card entered in the Stripe
 * widget, logs an analytics event and passes the card to the fragment's subscriptionViewModel. It
 * then dismisses the sheet, or shows a toast when the card is incomplete.
 */
package app.profile.billing;

import android.view.View;
import android.widget.Toast;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardMultilineWidget;

public class AddCardClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final CardMultilineWidget cardWidget;
    public final BottomSheetDialog dialog;

    public AddCardClickListener(ProfileFragment fragment, CardMultilineWidget cardWidget, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.cardWidget = cardWidget;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppHelpers.showSnackbar(view, "Some information is missing!");

        // With no widget in the sheet, the click does nothing further.
        if (cardWidget != null) {
            // The Stripe widget returns null params while the entered card is incomplete or
            // invalid, which leads to the toast branch.
            if (cardWidget.getCardParams() != null) {
                CardParams cardParams = cardWidget.getCardParams();
                androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Entered_Information");
                // The dialog is dismissed only after the payment request is handed to the view
                // model.
                fragment.subscriptionViewModel.newPayment(cardParams);
                dialog.dismiss();
            } else {
                AppHelpers.showToast(fragment.requireActivity(), "Some information is missing!", Toast.LENGTH_SHORT);

            }
        }
    }
}
