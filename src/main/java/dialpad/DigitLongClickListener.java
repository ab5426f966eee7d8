/*
 * Fixes place 1 of the group; group 2 gives 4 * 2 + 1 = 9, and group 0 gives 1.
 */
package dialpad;

import android.media.ToneGenerator;

import com.quadevan.dev.dialer.ui.DialFragment;

/**
 * The digit card at place 1 of its group of four: it types digit 4 * group + 1.
 */
public class DigitLongClickListener extends DigitClickListener {
    public DigitLongClickListener(DialFragment fragment, ToneGenerator toneGenerator, int group) {
        super(fragment, toneGenerator, group, 1);
    }
}
