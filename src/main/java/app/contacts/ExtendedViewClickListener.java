/*
 * Expands or collapses a contact row's extra area with a slide transition when its card is tapped,
 * and closes the row that was open before. The shared state is hasExpanded and expandedHolder on
 * ContactAdapter.
 */
package app.contacts;

import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.View;

import java.util.Objects;

public class ExtendedViewClickListener implements View.OnClickListener {

    public final ContactAdapter adapter;
    public final ContactAdapter.ContactViewHolder holder;

    public ExtendedViewClickListener(ContactAdapter adapter, ContactAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ContactAdapter adapter = this.adapter;
        final ContactAdapter.ContactViewHolder holder = this.holder;

        Objects.requireNonNull(adapter);
        if (holder.extendedView.getVisibility() == View.GONE) {
            // The transition is begun before the visibility change so that change is animated.
            TransitionManager.beginDelayedTransition(holder.cardView, new Slide());
            holder.extendedView.setVisibility(View.VISIBLE);
            // If another row was open, it is slid closed; either way this holder becomes the
            // tracked open row.
            if (adapter.hasExpanded) {
                TransitionManager.beginDelayedTransition(adapter.expandedHolder.cardView, new Slide());
                adapter.expandedHolder.extendedView.setVisibility(View.GONE);
            } else {
                adapter.hasExpanded = true;
            }
            adapter.expandedHolder = holder;
        } else {
            TransitionManager.beginDelayedTransition(holder.cardView, new Slide());
            holder.extendedView.setVisibility(View.GONE);
            // Closing the open row clears the tracking so the next expansion has nothing to close.
            adapter.hasExpanded = false;
            adapter.expandedHolder = null;
        }
    }
}
