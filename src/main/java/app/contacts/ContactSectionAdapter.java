/*
 * Shows contacts as letter sections, each row holding a title and a nested RecyclerView driven by
 * its own ContactAdapter for that section's contacts. Filtering goes through ContactSectionFilter,
 * which reads sections and replaces filteredSections. getItemCount and binding read only
 * filteredSections, so sections stays the unfiltered source for every new query.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import injection.AppComponent;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;

import contacts.Contact;
import contacts.ContactsGroup;
import contacts.FavoriteManager;

import java.util.List;

public class ContactSectionAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    /**
     * The list on screen; replaced by ContactSectionFilter.publishResults on each query.
     */
    public List<ContactsGroup> filteredSections;
    public List<ContactsGroup> sections;
    public final Activity activity;

    public ContactSectionAdapter(Activity activity, Context context, List<ContactsGroup> sections) {
        this.context = context;
        this.sections = sections;
        this.activity = activity;
        // Both fields start as the same list; filtering later swaps in a new list for
        // filteredSections only.
        this.filteredSections = sections;
        AppComponent appComponent
                = (AppComponent) ((SharedPreferencesApplication) activity.getApplication()).appComponent;
        final FavoriteManager repository = appComponent.favoriteManagerProvider.get();
    }

    @Override
    public Filter getFilter() {
        // A new filter is returned per call; it keeps no state besides this adapter.
        return new ContactSectionFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredSections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

        final ContactsGroup group = filteredSections.get(position);

        final String sectionTitle = group.groupLetter;
        final List<Contact> sectionItemList = group.contactItems;

        sectionViewHolder.title.setText(sectionTitle);

        // A fresh ContactAdapter per bind means a section's expanded-row state starts over
        // whenever the section is rebound, for example after filtering.
        final ContactAdapter adapter = new ContactAdapter(activity , context, sectionItemList);

        // Each nested list gets its own layout manager, since one LayoutManager cannot be attached
        // to two RecyclerViews.
        sectionViewHolder.contactList.setLayoutManager(new LinearLayoutManager(context));
        sectionViewHolder.contactList.setAdapter(adapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View sectionView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_section_row, parent, false);
        return new SectionViewHolder(sectionView);
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView contactList;

        public SectionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvContactLetter);
            contactList = view.findViewById(R.id.rvChildContact);
        }
    }
}
