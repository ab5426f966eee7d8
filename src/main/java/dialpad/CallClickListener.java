/*
 * Fixes place 3; group 1 gives 4 * 1 + 3 = 7, and group 0 gives 3.
 */
package dialpad;

import android.media.ToneGenerator;

import com.quadevan.dev.dialer.ui.DialFragment;

/**
 * The digit card at place 3 of its group of four: it types digit 4 * group + 3.
 */
public class CallClickListener extends DigitClickListener {
    public CallClickListener(DialFragment fragment, ToneGenerator toneGenerator, int group) {
        super(fragment, toneGenerator, group, 3);
    }
}
