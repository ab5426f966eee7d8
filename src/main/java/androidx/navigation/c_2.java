package androidx.navigation;

import android.widget.EditText;

public final class c_2 {
    /** The field's text. */
    public static String a(EditText field) {
        return field.getText().toString();
    }
}
