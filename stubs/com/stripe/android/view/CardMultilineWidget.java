// Stand-in for the Stripe Android SDK, which is not served here. It never reaches Stripe: card
// tokens answer unpaid (an error) unless a test's own call allows them.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.CardParams;

import java.util.Calendar;

/** A plain view with card number, expiry (MM/YY) and CVC fields, and an optional postal code. */
public class CardMultilineWidget extends LinearLayout {
    public final EditText cardNumber;
    public final EditText expiry;
    public final EditText cvc;
    public final EditText postalCode;
    private boolean postalCodeRequired = true;

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumber = field(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME);
        cvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER);
        postalCode = field(context, "Postal code", InputType.TYPE_CLASS_TEXT);
    }

    private EditText field(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public void setPostalCodeRequired(boolean required) {
        postalCodeRequired = required;
    }

    public void setShouldShowPostalCode(boolean show) {
        postalCode.setVisibility(show ? VISIBLE : GONE);
    }

    /** The card, or null while a field is missing or invalid. */
    public CardParams getCardParams() {
        String number = cardNumber.getText().toString().replaceAll("[ -]", "");
        String[] date = expiry.getText().toString().split("/");
        String code = cvc.getText().toString();
        // Any 13 to 19 digits that pass Luhn, and any 3 or 4 digit CVC, pass here; Stripe checks
        // both against the card's brand.
        if (!number.matches("\\d{13,19}") || !luhn(number) || !code.matches("\\d{3,4}") || date.length != 2
                || !date[0].matches("\\d{1,2}") || !date[1].matches("\\d{2}")
                || (postalCodeRequired && postalCode.getText().toString().trim().isEmpty())) {
            return null;
        }
        int month = Integer.parseInt(date[0]);
        int year = 2000 + Integer.parseInt(date[1]);
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return null;
        }
        return new CardParams(number, month, year, code);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }
}
