/*
 * Runs the all-contacts screen. On every resume it checks contacts read access. With access it
 * shows the list and a progress bar, asks the activity-scoped account view model to load contacts,
 * and observes the stored contacts. Without access it shows an empty-state layout whose grant
 * button builds a permission dialog, and the agree and cancel listeners close that dialog through
 * the public permissionDialog field. Edits in the search box run a section filter over the
 * adapter, and groupContactsByLetter turns a contact list into lettered sections.
 */
package app.contacts2;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomEditText;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.user.model.UserContact;

import app.common.AppHelpers;
import app.contacts.ContactSectionAdapter;
import app.contacts.ContactSectionFilter;
import contacts.Contact;
import contacts.ContactsGroup;
import tasks.LoadTask;
import viewmodel.AccountViewModel;
import injection.AppComponent;
import repository.NumberRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends Fragment {
    public ViewModelProvider.Factory viewModelFactory;
    public AccountViewModel viewModel;
    public LinearLayout emptyContactsLayout, contactListLayout;
    public RecyclerView contactsRecycler;
    public LoadTask loadTask;
    public boolean isLoading;
    public ContactSectionAdapter contactsAdapter;
    public ProgressBar progressBar;
    /**
     * Replaced by a new dialog on each grant-button tap; the agree and cancel listeners dismiss
     * whichever dialog it holds at the moment they are clicked.
     */
    public Dialog permissionDialog;
    public CustomTextView titleText;
    public Button agreeButton, cancelButton;
    public CustomEditText searchBox;
    public List<UserContact> contacts;
    /**
     * Serves both as the first list position and as the first character position in
     * groupContactsByLetter.
     */
    public static final int defaultIndex = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host's application must be a SharedPreferencesApplication whose component is an
        // AppComponent, or these casts throw ClassCastException.
        AppComponent appComponent = (AppComponent) ((SharedPreferencesApplication)requireActivity().getApplication()).appComponent;
        viewModelFactory = appComponent.viewModelFactory();
        NumberRepository numberRepository = appComponent.numberRepositoryProvider.get();
        View contactsLayout = inflater.inflate(R.layout.contact_list, container, false);
        contacts = new ArrayList<>();
        // Scoped to the activity, so fragments of the same activity that request AccountViewModel
        // with this factory get the same instance.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(AccountViewModel.class);
        emptyContactsLayout = contactsLayout.findViewById(R.id.lin_empty_contact);
        contactListLayout = contactsLayout.findViewById(R.id.linContact_list);
        progressBar = contactsLayout.findViewById(R.id.pbarContacts);
        CustomButton grantAccessButton =  contactsLayout.findViewById(R.id.btn_grand_access);
        contactsRecycler =  contactsLayout.findViewById(R.id.all_contacts_recycler_view);
        isLoading = false;
        grantAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or showing the dialog is caught and ignored, with
                // no message to the user.
                try {
                    // Each tap on the grant button configures and shows a new dialog.
                    permissionDialog = new Dialog(requireActivity());
                    // Android requires window features to be requested before content is set, so
                    // this call must stay ahead of setContentView.
                    permissionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    permissionDialog.setContentView(R.layout.contact_permission_dialog);
                    permissionDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_permission_dialog));
                    int width = WindowManager.LayoutParams.WRAP_CONTENT;
                    int height = WindowManager.LayoutParams.WRAP_CONTENT;
                    permissionDialog.getWindow().setLayout(width,height);
                    // Back presses and outside touches cannot close the dialog, so only the agree
                    // or cancel button dismisses it.
                    permissionDialog.setCancelable(false);
                    agreeButton = permissionDialog.findViewById(R.id.btn_agree);
                    cancelButton = permissionDialog.findViewById(R.id.btn_cancel);
                    agreeButton.setOnClickListener(new AgreeClickListener(ContactListFragment.this));
                    cancelButton.setOnClickListener(new CancelClickListener(ContactListFragment.this));
                    permissionDialog.show();
                } catch (Exception ex) {
                }
            }
        });

        // The adapter starts with an empty section list, and nothing in onCreateView adds sections
        // to it.
        List<ContactsGroup> contactsGroupList = new ArrayList<>();
        contactsAdapter = new ContactSectionAdapter(requireActivity(), getContext(),
                contactsGroupList);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        contactsRecycler.setLayoutManager(lm);
        contactsRecycler.setAdapter(contactsAdapter);
        return contactsLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            isLoading = false;
            // A load task that is still running when the view goes away is cancelled with
            // interruption allowed; any exception during this is ignored.
            if(loadTask != null && loadTask.running == true){
                loadTask.cancel(true);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the screen updates after the user answers the system
        // permission prompt, which pauses and then resumes the fragment.
        boolean isNativeGranted = requireContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if(isNativeGranted) {
            emptyContactsLayout.setVisibility(View.GONE);
            contactListLayout.setVisibility(View.VISIBLE);
            contactsRecycler.setVisibility(View.VISIBLE);
            // The progress bar is made visible here, and nothing in this class hides it again.
            progressBar.setVisibility(View.VISIBLE);

            // Loading is requested on every resume, and the observer is registered again each time
            // through observeContacts.
            viewModel.loadContacts();
            observeContacts();
        } else {
            // Without access, the progress bar keeps whatever visibility it already had.
            emptyContactsLayout.setVisibility(View.VISIBLE);
            contactListLayout.setVisibility(View.GONE);
            contactsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.contact_title);
        searchBox = view.findViewById(R.id.tb_contact_search);
        // The title's text paint gets a gradient shader built from the title view itself.
        titleText.getPaint().setShader(AppHelpers.createTextGradient(titleText));

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // A fresh filter is built for every text change and run on the current text;
                    // exceptions from filtering are swallowed.
                    ContactSectionFilter filter =
                            new ContactSectionFilter(contactsAdapter);
                    filter.filter(charSequence);
                } catch (Exception ex) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void observeContacts(){
        // Drops observers registered with the fragment itself as owner, then adds one bound to the
        // view lifecycle, so the new observer stops receiving updates once the view is destroyed.
        viewModel.repository.dao.getContacts().removeObservers(this);
        viewModel.repository.dao.getContacts().observe(getViewLifecycleOwner(), new ContactsLiveDataObserver(this));
    }

    // Builds one section per initial letter; names not starting with a letter go under "#".
    public List<ContactsGroup> groupContactsByLetter(List<Contact> contacts){
        List<ContactsGroup> groupList = new ArrayList<>();
        final List<String> contactTitles = new ArrayList<>();
        // Requires at least one contact and a non-empty name for every contact, since index 0 of
        // the list and of each name is read without a check; otherwise IndexOutOfBoundsException
        // or StringIndexOutOfBoundsException is thrown.
        if(!Character.isLetter(contacts.get(defaultIndex).contactName.charAt(defaultIndex)))
            contactTitles.add("#");
        else
            contactTitles.add(String.valueOf(contacts.get(defaultIndex).contactName.charAt(defaultIndex)));

        // Collects titles at each point where neighbouring initials differ, ignoring case, so
        // titles follow order of first appearance and the list need not be sorted. For example,
        // the names bob, Alice, alan, 7up, Bea yield titles b, A, #, because B matches the
        // existing b.
        for(int i = defaultIndex; i<= contacts.size()-2; i++){
            if(!String.valueOf(contacts.get(i).contactName.charAt(defaultIndex)).equalsIgnoreCase(
                    String.valueOf(contacts.get(i+1).contactName.charAt(defaultIndex)))) {
                String contactInitial =
                        String.valueOf(contacts.get(i + 1).contactName.charAt(defaultIndex));
                if (Character.isLetter(contactInitial.charAt(defaultIndex))) {
                    // A letter is stored in the case it first appears in; checking both its lower
                    // and upper forms keeps "a" and "A" from becoming two sections.
                    if(!contactTitles.contains(contactInitial.toLowerCase())
                    && !contactTitles.contains(contactInitial.toUpperCase()))
                        contactTitles.add(contactInitial);
                } else {
                    if(!contactTitles.contains("#")) {
                        contactTitles.add("#");
                    }
                }
            }
        }
        // Each title scans every contact, so the cost grows with titles times contacts. Continuing
        // the example, b gets bob and Bea, A gets Alice and alan, and # gets 7up.
        for(int i=0; i <contactTitles.size(); i++){
            final List<Contact> cList = new ArrayList<>();
            for(int j=0; j < contacts.size(); j++) {
                if (!Character.isLetter(contacts.get(j).contactName.charAt(defaultIndex))) {
                    // All names with a non-letter initial go into the "#" section; a contact
                    // already there by equals is not added a second time.
                    if (contactTitles.get(i).equals("#") && !cList.contains(contacts.get(j)))
                        cList.add(contacts.get(j));
                } else if(String.valueOf(contacts.get(j).contactName.charAt(defaultIndex)).
                        equalsIgnoreCase(contactTitles.get(i))) {
                    // Letters match ignoring case, so "Bea" joins the section titled "b".
                    cList.add(contacts.get(j));
                }
            }
            // Each title yields one group, in title order, and each group has at least one contact
            // because titles come only from existing initials.
            groupList.add(new ContactsGroup(contactTitles.get(i), cList));
            }
        return groupList;
    }
}
