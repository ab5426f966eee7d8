/*
 * Each click appends the digit to the fragment's number text, plays the matching DTMF tone for 150
 * ms and vibrates; subclasses only choose the place passed to the protected constructor.
 */
package dialpad;

import android.media.ToneGenerator;
import android.view.View;

import com.quadevan.dev.dialer.ui.DialFragment;

/**
 * A digit card of the dial pad. DialFragment wires the cards in groups of four, one listener class
 * per place in the group: this one types digit 4 * group, the next ones 4 * group + 1, + 2 and
 * + 3. A digit plays its tone and vibrates for 50 ms.
 */
public class DigitClickListener implements View.OnClickListener {
    public final DialFragment fragment;
    public final ToneGenerator toneGenerator;
    public final int digit;

    public DigitClickListener(DialFragment fragment, ToneGenerator toneGenerator, int group) {
        this(fragment, toneGenerator, group, 0);
    }

    protected DigitClickListener(DialFragment fragment, ToneGenerator toneGenerator, int group, int place) {
        this.fragment = fragment;
        this.toneGenerator = toneGenerator;
        this.digit = group * 4 + place;
    }

    @Override
    public void onClick(View view) {
        fragment.binding.dialNumberText.append(String.valueOf(digit));
        // Adding the digit to TONE_DTMF_0 works because the DTMF constants for 0 to 9 are
        // consecutive, so 7 plays DTMF 7.
        toneGenerator.startTone(ToneGenerator.TONE_DTMF_0 + digit, 150);
        fragment.vibrator.vibrate(50L);
    }
}
