/*
 * Subclasses AppCompatButton without changing behavior; each constructor hands its arguments
 * straight to the superclass.
 */
package com.quadevan.dev.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's own Button, used in code and in the layouts.
 */
public class CustomButton extends AppCompatButton {
    public CustomButton(Context context) {
        super(context);
    }

    /**
     * The layout inflater needs this form; inflation from XML fails without it.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
