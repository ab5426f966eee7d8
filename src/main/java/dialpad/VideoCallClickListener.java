/*
 * Fixes place 2 of the group; group 1 gives 4 * 1 + 2 = 6, and group 0 gives 2.
 */
package dialpad;

import android.media.ToneGenerator;

import com.quadevan.dev.dialer.ui.DialFragment;

/**
 * The digit card at place 2 of its group of four: it types digit 4 * group + 2.
 */
public class VideoCallClickListener extends DigitClickListener {
    public VideoCallClickListener(DialFragment fragment, ToneGenerator toneGenerator, int group) {
        super(fragment, toneGenerator, group, 2);
    }
}
