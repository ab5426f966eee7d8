/*
 * Binds one letter group's contacts to rows that show name, initials, photo and a favorite star,
 * and wires each row's buttons to listeners for call, message, video, favorite toggling and
 * expanding. Every listener gets this adapter back and reads activity, context, items or
 * repository from it. ExtendedViewClickListener uses hasExpanded and expandedHolder to collapse
 * the previously expanded row when another row expands. The favorites store comes from the
 * application's AppComponent, so the activity's application must be a
 * SharedPreferencesApplication.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import injection.AppComponent;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;

import contacts.Contact;
import contacts.FavoriteManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Starts as the same list object as items; getItemCount and binding read only this list.
     */
    public List<Contact> filteredItems;
    public List<Contact> items;
    public Activity activity;
    public FavoriteManager repository;
    /**
     * Set and cleared only by ExtendedViewClickListener together with expandedHolder, so the row
     * opened last can be closed when a different row opens.
     */
    public boolean hasExpanded = false;
    public ContactViewHolder expandedHolder;

    public ContactAdapter(Activity activity, Context context, List<Contact> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.filteredItems = items;
        AppComponent appComponent
                = (AppComponent) ((SharedPreferencesApplication) activity.getApplication()).appComponent;
        // FavoriteToggleClickListener uses this manager to add or remove favorites for this
        // adapter's rows.
        repository=appComponent.favoriteManagerProvider.get();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        final Contact singleContact = filteredItems.get(position);

        // The star is drawn from contact.favorite on every bind, so after
        // FavoriteToggleClickListener calls notifyDataSetChanged the icons follow the model.
        if (singleContact.favorite) {
            contactViewHolder.favIcon.setVisibility(View.VISIBLE);
            contactViewHolder.favFocus.setImageResource(R.drawable.ic_starfull);
        } else {
            contactViewHolder.favIcon.setVisibility(View.INVISIBLE);
            contactViewHolder.favFocus.setImageResource(R.drawable.ic_star_white);
        }
        contactViewHolder.name.setText(singleContact.contactName);

        // Initials are the first letters of the first two whitespace-separated words: "Ann Marie
        // Lee" gives "AM", "Ann" gives "A". Trimming first keeps a leading space from producing an
        // empty first word.
        String[] names = singleContact.contactName.trim().split("\\s+");
        if (names.length > 1) {
            contactViewHolder.initial.setText(String.format("%s%s",
                    names[0].charAt(0),
                    names[1].charAt(0)
            ));
        } else {
            contactViewHolder.initial.setText(String.format("%s",
                    names[0].charAt(0)
            ));
        }

        // New listeners are made on every bind because a recycled holder shows a different
        // contact; each listener captures the contact of this bind.
        contactViewHolder.callButton.setOnClickListener(new ContactActionClickListener(this, singleContact));
        contactViewHolder.textButton.setOnClickListener(new ContactMessageClickListener(this, singleContact));
        contactViewHolder.videoButton.setOnClickListener(new ContactVideoClickListener(this, singleContact));
        contactViewHolder.favFocus.setOnClickListener(new FavoriteToggleClickListener(this, singleContact, contactViewHolder));

        String photoId = singleContact.tag;
        // An empty tag clears the photo so a recycled row does not keep the previous contact's
        // image; any other tag is parsed as an image URI.
        if (!photoId.equals("")) {
            contactViewHolder.photo.setImageURI(Uri.parse(photoId));
        } else {
            contactViewHolder.photo.setImageDrawable(null);
        }
        contactViewHolder.cardView.setOnClickListener(new ExtendedViewClickListener(this, contactViewHolder));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_listview_item, parent, false);
        return new ContactViewHolder(view);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView initial;
        public ImageView favIcon, photo, callButton, textButton, favFocus, videoButton;
        public LinearLayout extendedView;
        public TextView name;
        public ConstraintLayout cardView;

        public ContactViewHolder(View view) {
            super(view);
            RelativeLayout rlThumb = view.findViewById(R.id.rlThumb);
            name = view.findViewById(R.id.contact_item_tv_name);
            initial = view.findViewById((R.id.contact_list_item_thumbnail));
            favIcon = view.findViewById(R.id.ivFav_contact);
            photo = view.findViewById(R.id.ivContactPhoto);
            favFocus = view.findViewById(R.id.ivFav_contact_focus);
            callButton = view.findViewById(R.id.new_contact_call_btn_focus);
            textButton = view.findViewById(R.id.new_contact_card_text_btn_focus);
            videoButton = view.findViewById(R.id.new_contact_card_video_btn_focus);
            extendedView = view.findViewById(R.id.extendedView_contact);
            cardView = view.findViewById(R.id.contact_cardview);
        }
    }
}
