/*
 * Runs the favorite contacts screen. onCreateView builds a list backed by a favorites adapter that
 * starts empty, and makes the toolbar the activity's action bar. It also wires the add button to a
 * ClickDispatcher that switches to the all-contacts tab, and the add icon to a separate listener.
 * onViewCreated checks contacts read access once: with access it gets the activity-scoped config
 * view model and observes stored favorites; without access it sets the empty-state or list layout
 * from the adapter's current items. The view model is obtained only in the granted branch, so it
 * stays null when access is missing.
 */
package app.contacts2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;

import app.common.AppHelpers;
import app.contacts.FavoriteContactAdapter;
import contacts.Contact;
import tasks.LoadTask;
import viewmodel.ConfigViewModel;
import injection.AppComponent;
import repository.NumberRepository;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    public RecyclerView favoritesRecycler;
    public FavoriteContactAdapter favoritesAdapter;
    public Button addContactButton;
    public ImageView addFavoriteIcon;
    public RelativeLayout favoritesLayout;
    public Toolbar toolbar;
    public View rootView;
    public ProgressBar progressBar;
    public ViewModelProvider.Factory viewModelFactory;
    public ConfigViewModel viewModel;
    public LoadTask loadTask;
    public boolean isLoading;
    public LinearLayout emptyFavoritesLayout;
    public CustomTextView titleText;
    public static final int defaultIndex = 0;


    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application must be a SharedPreferencesApplication holding an AppComponent, or these
        // casts throw ClassCastException.
        AppComponent appComponent = (AppComponent) ((SharedPreferencesApplication)requireActivity().getApplication()).appComponent;
        viewModelFactory = appComponent.viewModelFactory();
        NumberRepository numberRepository = appComponent.numberRepositoryProvider.get();

        rootView = inflater.inflate(R.layout.fragment_fav_contacts_main, container, false);
        toolbar = rootView.findViewById(R.id.my_toolbar);
        favoritesRecycler = rootView.findViewById(R.id.recycler_view);
        addContactButton = rootView.findViewById(R.id.btn_add_to_fav);
        addFavoriteIcon = rootView.findViewById(R.id.iv_add_favorite);
        emptyFavoritesLayout = rootView.findViewById(R.id.lin_empty_favs);
        favoritesLayout = rootView.findViewById(R.id.relRecyclerview);
        isLoading = false;
        ((AppCompatActivity)requireActivity()).setSupportActionBar(toolbar);
        List<Contact> contacts = new ArrayList<>();
        favoritesAdapter = new FavoriteContactAdapter(requireActivity(), requireActivity().
                getApplicationContext(), contacts);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        favoritesRecycler.setLayoutManager(lm);
        favoritesRecycler.setAdapter(favoritesAdapter);

        // Uses ClickDispatcher type 0, which switches a MainActivity host to the all-contacts tab.
        addContactButton.setOnClickListener(new ClickDispatcher(this));
        addFavoriteIcon.setOnClickListener(new androidx.navigation.AddFavoriteClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            isLoading = false;
            // Cancels a still-running load task with interruption allowed; exceptions here are
            // ignored.
            if(loadTask != null && loadTask.running == true){
                loadTask.cancel(true);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        // Only calls super and does not check access again, so the screen keeps the state set when
        // the view was created.
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.fav_pbarContacts);
        titleText = view.findViewById(R.id.fav_title);
        titleText.getPaint().setShader(AppHelpers.createTextGradient(titleText));
        boolean isNativeGranted = requireContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED; if(isNativeGranted) {
            viewModel =
                    new ViewModelProvider(requireActivity(), viewModelFactory)
                            .get(ConfigViewModel.class);
            // The view model outlives this view, so an existing favorites list is kept and only a
            // missing one is replaced by an empty list.
            if (viewModel.favoriteList == null) {
                viewModel.favoriteList= new ArrayList<>();
            }
            progressBar.setVisibility(View.VISIBLE);
            // Removes observers registered with the fragment as owner, then observes favorites
            // with the view lifecycle, so updates stop when the view is destroyed.
            viewModel.repository.dao.getFavorites().removeObservers(this);
            viewModel.repository.dao.getFavorites().observe(getViewLifecycleOwner(), new ContactsLiveDataObserver(this));
        } else {
            // No observer is registered without access, so the layout depends only on the items
            // the adapter already holds.
            updateEmptyState();
        }
    }
    public void updateEmptyState() {
        try{
            // Zero items shows the empty-state layout and hides the list, and any other count does
            // the reverse; exceptions are caught and ignored.
            if(favoritesAdapter.items.size() == 0){
                emptyFavoritesLayout.setVisibility(View.VISIBLE);
                favoritesLayout.setVisibility(View.GONE);
            } else {
                emptyFavoritesLayout.setVisibility(View.GONE);
                favoritesLayout.setVisibility(View.VISIBLE);
            }
        } catch(Exception e){
        }
    }
}
