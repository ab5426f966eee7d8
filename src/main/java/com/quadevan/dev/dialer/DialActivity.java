/*
 * Runs the dialer screen's open and close animations as a circular reveal of dialContainer,
 * centred 44dp in from its right and bottom edges. On a fresh launch, onCreate hides the container
 * and waits for the first layout pass, when its size is known, then grows the reveal from radius 0
 * to the container's diagonal. onBackPressed runs the same reveal in reverse and finishes the
 * activity only when that animation ends. Both directions use getRevealInset for the centre and
 * take 500 ms.
 */
package com.quadevan.dev.dialer;

import android.animation.Animator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quadevan.dev.R;

import base.BaseActivity;

public class DialActivity extends BaseActivity {

    public FrameLayout dialContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dial;
    }

    /**
     * Converts 44dp to pixels for the current screen density, truncated to an int. At density 3.0
     * this is 132 px; at density 1.5 it is 66 px.
     */
    public final int getRevealInset() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        // This centre uses the container's width, while the opening reveal uses getRight. The two
        // match when the container's left edge is at 0.
        int centerX = dialContainer.getWidth() - getRevealInset();
        int centerY = dialContainer.getBottom() - getRevealInset();
        // The radius is the diagonal, e.g. 2202 for a 1080x1920 container, so it reaches the far
        // corner.
        int finalRadius = (int) Math.hypot(dialContainer.getWidth(), dialContainer.getHeight());

        // Starting at the full radius and ending at 0 shrinks the visible circle until the
        // container is fully clipped away.
        Animator animator = ViewAnimationUtils.createCircularReveal(dialContainer, centerX, centerY, (float) finalRadius, 0);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animator ends, the reveal's clip no longer applies. Hiding the
                // container first keeps it from reappearing at full size before the activity
                // closes.
                dialContainer.setVisibility(View.INVISIBLE);
                // finish is called from here rather than by calling super.onBackPressed, so the
                // activity stays open for the length of the animation.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same animation resource is used for enter and exit, so the window transition does
        // not compete with the circular reveal.
        overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
        dialContainer = findViewById(R.id.dial_container);

        // The reveal runs only on a fresh launch. After a recreation, such as a rotation, the
        // container is shown as inflated, with no animation.
        if (savedInstanceState == null) {
            // Keeps the container hidden until the reveal starts, so it never appears at full size
            // before the circle grows.
            dialContainer.setVisibility(View.INVISIBLE);
            ViewTreeObserver viewTreeObserver = dialContainer.getViewTreeObserver();

            if (viewTreeObserver.isAlive()) {
                // Width and height are 0 before layout. Waiting for the global layout pass gives a
                // real radius, for example 2202 for a 1080x1920 container.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // dynamic calculate the center of the view
                        int cx = dialContainer.getRight() - getRevealInset();
                        int cy = dialContainer.getBottom() - getRevealInset();
                        int finalRadius = (int) Math.hypot(dialContainer.getWidth(), dialContainer.getHeight());

                        //Create the animation (supported from API 21+)
                        Animator circularReveal = ViewAnimationUtils.createCircularReveal(dialContainer, cx, cy, 0f, (float) finalRadius
                        );
                        circularReveal.setDuration(500);
                        // make the view visible and start the animation
                        dialContainer.setVisibility(View.VISIBLE);
                        circularReveal.start();
                        // Removes the listener after the first run so later layout passes don't
                        // replay the reveal. It uses a fresh getViewTreeObserver because the one
                        // captured earlier may no longer be alive.
                        dialContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }

        }

    }
}
