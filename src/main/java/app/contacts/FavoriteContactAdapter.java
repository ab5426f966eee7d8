/*
 * Binds favorite contacts to cards showing name, number, initials and photo, with an area that
 * expands to show WhatsApp buttons. Each button's listener gets this adapter back: call, chat and
 * video taps read activity or context from it, card and arrow taps call toggleExtendedView, and
 * the favorite button opens a removal dialog whose listener edits items and repository.
 * toggleExtendedView keeps hasExpanded and expandedHolder in step so opening one card closes the
 * one opened before. The favorites store comes from the application's AppComponent.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import injection.AppComponent;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;

import contacts.Contact;
import contacts.FavoriteManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FavoriteContactAdapter extends RecyclerView.Adapter {

    /**
     * True while expandedHolder names an open card; set and cleared only in toggleExtendedView.
     */
    public boolean hasExpanded = false;
    public final Context context;
    /**
     * RemoveFavoriteDialogListener removes entries from this list directly, so its size is the
     * card count.
     */
    public List<Contact> items;
    public Activity activity;
    public FavoriteManager repository;
    public FavoriteViewHolder expandedHolder;

    public FavoriteContactAdapter(Activity activity, Context context, List<Contact> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

        AppComponent appComponent
                = (AppComponent) ((SharedPreferencesApplication) activity.getApplication()).appComponent;
        final FavoriteManager repository = appComponent.favoriteManagerProvider.get();
        this.repository=repository;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * If the card's WhatsApp area is hidden, shows it, points its arrow up and closes any earlier
     * open card; otherwise hides it, points the arrow down and clears the tracking.
     */
    public final void toggleExtendedView(FavoriteViewHolder viewHolder) {
        Log.d("FavContactAdapter", "showExtendedView: " + viewHolder.getAbsoluteAdapterPosition());
        if (viewHolder.whatsappView.getVisibility() == View.GONE) {
            TransitionManager.beginDelayedTransition(viewHolder.cardView, new Slide());
            viewHolder.whatsappView.setVisibility(View.VISIBLE);
            viewHolder.extendArrow.setImageResource(R.drawable.ic_up_arrow);

            if (hasExpanded) {
                // Only a recorded holder can be closed; with none, the new card is simply tracked.
                if (expandedHolder != null) {
                    TransitionManager.beginDelayedTransition(viewHolder.cardView, new Slide());
                    expandedHolder.whatsappView.setVisibility(View.GONE);
                    expandedHolder.extendArrow.setImageResource(R.drawable.ic_down_arrow);
                }
            } else {
                hasExpanded = true;
            }
            // The tapped card becomes the tracked one whether or not another card was open.
            expandedHolder = viewHolder;

        } else {
            TransitionManager.beginDelayedTransition(viewHolder.cardView, new Slide());
            viewHolder.whatsappView.setVisibility(View.GONE);
            viewHolder.extendArrow.setImageResource(R.drawable.ic_down_arrow);
            hasExpanded = false;
            expandedHolder = null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FavoriteViewHolder myViewHolder = (FavoriteViewHolder) holder;
        final Contact contact = items.get(position);
        Log.d("FavContactAdapter", "onBindViewHolder: " + items.size());
        myViewHolder.displayName.setText(contact.contactName);
        // A "+" is put in front of the stored number: 441234 is shown as +441234.
        myViewHolder.displayNumber.setText(String.format("+%s", contact.contactNumber));

        float px = context.getResources().getDisplayMetrics().density;
        String contactName = contact.contactName;
        // A blank name or the literal text "null" gives empty initials rather than a letter taken
        // from it.
        if (contactName.length() < 1 || contactName.equals("") || contactName.isEmpty() || contactName.equals("null")) {
            myViewHolder.initial.setText("");
        } else {
            // Two or more words give the first letters of the first two, so "Mary Ann Lee" gives
            // "MA"; a single word gives the name's first character.
            String[] names = contactName.trim().split("\\s+");
            if (names.length > 1) {
                myViewHolder.initial.setText(String.format("%s%s",
                        names[0].charAt(0),
                        names[1].charAt(0)
                ));
            } else {
                myViewHolder.initial.setText(String.format("%s",
                        contactName.charAt(0)
                ));
            }
        }

        // Text opens a chat, call uses ContactActionClickListener kind 1, and video uses
        // ContactMessageClickListener kind 1; card and arrow taps both toggle the expanded area.
        myViewHolder.textButton.setOnClickListener(new FavoriteActionClickListener(this, contact));
        myViewHolder.callButton.setOnClickListener(new ContactActionClickListener(this, contact));
        myViewHolder.videoButton.setOnClickListener(new ContactMessageClickListener(this, contact));
        myViewHolder.cardView.setOnClickListener(new ContactVideoClickListener(this, myViewHolder));
        myViewHolder.extendArrow.setOnClickListener(new FavoriteActionClickListener(this, myViewHolder));

        String photoId = contact.tag;
        // An empty tag clears the photo so a recycled card does not keep another contact's image.
        if (!photoId.equals("")) {
            myViewHolder.photo.setImageURI(Uri.parse(photoId));
        } else {
            myViewHolder.photo.setImageDrawable(null);
        }
        // The favorite button opens the remove confirmation; the row's position is read inside the
        // listener at tap time.
        myViewHolder.favButton.setOnClickListener(new ContactActionClickListener(this, myViewHolder));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_contact_card_main, parent, false);
        return new FavoriteViewHolder(view);
    }


    /**
     * Holds a card's views; whatsappView is the area toggleExtendedView shows and hides, and
     * extendArrow shows its state.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public ImageView favButton, photo, callButton, textButton, extendArrow, videoButton;
        public TextView displayName, initial, displayNumber;
        public LinearLayout whatsappView;
        public CardView cardView;

        public FavoriteViewHolder(View view) {
            super(view);
            Log.d("FavMyViewHolder", "MyViewHolder: ");
            ConstraintLayout favContainer = view.findViewById(R.id.favContainer);
            cardView = view.findViewById(R.id.new_contact_card_view);
            favButton = view.findViewById(R.id.mFavButton);
            textButton = view.findViewById(R.id.new_contact_card_text_btn);
            callButton = view.findViewById(R.id.new_contact_call_btn);
            photo = view.findViewById(R.id.new_ivContactPhoto);
            videoButton = view.findViewById(R.id.new_contact_card_video_btn);
            displayName = view.findViewById(R.id.new_contact_card_display_name);
            initial = view.findViewById(R.id.new_contact_card_initial);
            displayNumber = view.findViewById(R.id.fav_contact_card_display_number);
            extendArrow = view.findViewById(R.id.mExtendArrow);
            ConstraintLayout extendedLayout = view.findViewById(R.id.extendedView);
            whatsappView = view.findViewById(R.id.extendedView_whatsapp);
        }
    }
}
