/*
 * Shows the songs of one jukebox as a paged vertical list under a collapsing toolbar titled with
 * the jukebox name and, when present, its image. newInstance packs the jukebox id, name and image
 * into arguments; onCreateView reads them back, takes the SecretDj client, profile and decorator
 * from the hosting activity, and wires the adapter and scroll listener. Each onResume, and each
 * scroll to the end of the list, calls loadItems, which requests PAGE_SIZE songs starting at the
 * adapter's current count and appends the flattened sections. The isLoading and isLastPage flags,
 * shared by loadItems and the scroll listener, keep scroll-triggered requests from stacking and
 * stop paging once a page comes back empty. A tapped row goes through JukeboxCallbackAdapter to
 * showSongDetails, which replaces the container with a SongDetailsFragment on the back stack.
 */
package com.elnono.secretdj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnono.tenants.tenantname.R;
import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDj;
import com.elnono.secretdj.api.model.Mode;
import com.elnono.secretdj.api.model.common.Image;
import com.elnono.secretdj.api.model.common.ItemsItem;
import com.elnono.secretdj.api.model.common.SectionsItem;
import com.elnono.secretdj.api.model.musicdigest.MusicDigestResponse;
import com.elnono.secretdj.ui.ImageBinder;
import com.elnono.secretdj.ui.SecretDjUriResolver;
import com.elnono.secretdj.ui.UIDecorator;
import com.elnono.secretdj.ui.UIProgress;
import com.elnono.secretdj.ui.UserState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class SongListFragment extends Fragment {

    public static final String TAG = SongListFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same keys.
     */
    private static final String EXTRA_JUKEBOX_ID = "JUKEBOX_ID";
    private static final String EXTRA_JUKEBOX_NAME = "JUKEBOX_NAME";
    private static final String EXTRA_JUKEBOX_IMAGE = "JUKEBOX_IMAGE";

    /**
     * Songs asked for per request; also the minimum total row count before scrolling may load
     * more, so a first page shorter than this never triggers a scroll load.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Used here for the header image and handed to the adapter for row thumbnails.
     */
    private final SecretDjUriResolver secretDjUriResolver = new SecretDjUriResolver();
    // Loads the next page once the list has been scrolled to its end
    private final RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // no op
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // layoutManager is assigned in onCreateView before this listener is registered, so it
            // is set whenever this runs.
            final int visibleItemCount = layoutManager.getChildCount();
            final int totalItemCount = layoutManager.getItemCount();
            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                // With 10 rows loaded, 4 visible and the first visible at position 6, 4 + 6 >= 10
                // holds, so the last row is on screen and the next page loads; firstVisibleItem is
                // -1 when no row is laid out, which the next check excludes.
                if (visibleItemCount + firstVisibleItem >= totalItemCount
                        && firstVisibleItem >= 0
                        && totalItemCount >= PAGE_SIZE) {
                    loadItems();
                }
            }
        }
    };

    private SecretDj secretDj;
    private ImageBinder imageBinder;
    private UIDecorator uiDecorator;
    private UIProgress uiProgress;
    private Profile profile;
    private LinearLayoutManager layoutManager;
    private Adapter adapter;
    /**
     * Set by loadItems before each request and cleared in both callbacks; the scroll listener
     * reads it so it does not start a second request.
     */
    private boolean isLoading;
    /**
     * True once a page came back empty; it blocks scroll-triggered loads but not the call in
     * onResume.
     */
    private boolean isLastPage;
    private int jukeboxId;

    /**
     * Android recreates fragments through this no-argument constructor, so all inputs travel in
     * the arguments Bundle set by newInstance.
     */
    public SongListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_song_list, viewGroup, false);

        final RecyclerView recyclerView = root.findViewById(R.id.songsRv);

        // The hosting activity must implement UserState, or this cast throws ClassCastException.
        final UserState userState = (UserState) requireActivity();

        secretDj = userState.getSecretDj();
        profile = userState.getProfile();
        uiDecorator = userState.getUiDecorator();
        // A new binder per view hierarchy; onDestroyView closes it.
        imageBinder = new ImageBinder(secretDj);

        final CollapsingToolbarLayout collapsingToolbar = root.findViewById(R.id.collapsingToolbar);
        // requireArguments throws when no arguments were set, so the fragment is expected to be
        // built through newInstance.
        collapsingToolbar.setTitle(requireArguments().getString(EXTRA_JUKEBOX_NAME));

        final ImageView backBtn = root.findViewById(R.id.backBtn);
        // Back goes through the activity's OnBackPressedDispatcher, so registered callbacks and
        // the fragment back stack handle it the same way as the system back key.
        backBtn.setOnClickListener(v -> handleBackPressed(v));

        uiDecorator.decorateCollapsingToolbar(collapsingToolbar, backBtn, root.findViewById(R.id.appBar));

        final ImageView headerImageView = root.findViewById(R.id.imageHeader);

        // newInstance stores item.image as it is, so this may be null, and then the header image
        // is left unbound.
        final Image imageData = (Image) requireArguments().getSerializable(EXTRA_JUKEBOX_IMAGE);

        if (imageData != null) {
            imageBinder.bind(headerImageView, secretDjUriResolver.getURLWithSize(imageData, SecretDjUriResolver.ItemSize.MEDIUM), true);
        }

        // The adapter reaches this fragment only through this callback, whose open method casts
        // back to SongListFragment.
        final OpenSongDetailsScreen openSongDetailsScreen = new JukeboxCallbackAdapter(this);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Adapter(getLayoutInflater(), secretDjUriResolver, imageBinder, openSongDetailsScreen);
        recyclerView.setAdapter(adapter);

        // Cast without a check: the activity must also implement UIProgress, because loadItems
        // calls it on every request.
        uiProgress = (UIProgress) getActivity();

        jukeboxId = requireArguments().getInt(EXTRA_JUKEBOX_ID);

        // Added last, after layoutManager and adapter exist, since the listener reads one and
        // loadItems reads the other.
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binder made in onCreateView; a new one is created if the view is built
        // again.
        imageBinder.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call checks neither isLoading nor isLastPage; because the offset is the adapter's
        // current count, a resume with rows already shown fetches the following page.
        loadItems();
    }

    private void handleBackPressed(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private void showSongDetails(ItemsItem item) {
        final Fragment songDetailsFragment = SongDetailsFragment.newInstance(item, Mode.BROWSE_AND_PLAY);
        final FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace destroys this fragment's view and addToBackStack lets back restore it, which
        // runs onCreateView and onResume again with a new, empty adapter, so loading restarts at
        // offset 0.
        transaction.replace(R.id.container, songDetailsFragment, SongDetailsFragment.TAG);
        transaction.addToBackStack(SongDetailsFragment.TAG);
        transaction.commit();
    }

    /**
     * Static entry points let the shared listener classes reach private handlers; the view
     * argument is passed along but not used.
     */
    public static void onBackButtonClick(SongListFragment fragment, View view) {
        fragment.handleBackPressed(view);
    }

    public static void openSongDetails(SongListFragment fragment, ItemsItem item) {
        fragment.showSongDetails(item);
    }

    /**
     * Flattens every section's items, in order, into one list; a null body or null sections yields
     * an empty list, which loadItems treats as the last page, while a section whose items list is
     * null makes addAll throw.
     */
    private List<ItemsItem> filterJukeboxes(MusicDigestResponse musicDigestResponse) {
        final List<ItemsItem> results = new ArrayList<>();

        if (musicDigestResponse != null && musicDigestResponse.sections != null) {
            for (final SectionsItem sectionsItem : musicDigestResponse.sections) {
                results.addAll(sectionsItem.items);
            }
        }
        return results;
    }

    private void loadItems() {
        uiProgress.showProgress();
        isLoading = true;
        // The offset is the number of rows already shown: with 20 rows the request asks for 10
        // songs starting at 20.
        secretDj.getSongsForJukebox(profile.getVenueId(), jukeboxId, PAGE_SIZE, adapter.getItemCount(), new Callback<MusicDigestResponse>() {

            @Override
            public void onResponse(Call<MusicDigestResponse> call, Response<MusicDigestResponse> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses, so an error
                // response is handled as an empty page.
                final List<ItemsItem> items = filterJukeboxes(response.body());
                // An empty page, including an error response, stops further scroll loads.
                isLastPage = items.isEmpty();

                adapter.addItems(items);
                uiProgress.hideProgress();
                isLoading = false;
            }

            @Override
            public void onFailure(Call<MusicDigestResponse> call, Throwable t) {
                // A failure leaves isLastPage unchanged, so the next scroll to the end tries
                // again.
                uiProgress.hideProgress();
                isLoading = false;
            }
        });
    }

    /**
     * item.data must be non-null or this throws; putSerializable compiles only because Image is
     * Serializable.
     */
    public static Fragment newInstance(ItemsItem item) {
        final Fragment fragment = new SongListFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_JUKEBOX_ID, item.data.id);
        arguments.putString(EXTRA_JUKEBOX_NAME, item.text);
        arguments.putSerializable(EXTRA_JUKEBOX_IMAGE, item.image);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Row click callback; JukeboxCallbackAdapter implements it for this fragment.
     */
    public interface OpenSongDetailsScreen {

        void open(ItemsItem item);
    }

    public static class Adapter extends RecyclerView.Adapter<SongListFragment.ViewHolder> {

        /**
         * Grows only through addItems and is never cleared, so an adapter keeps every page loaded
         * since it was created.
         */
        private final List<ItemsItem> items = new ArrayList<>();
        private final LayoutInflater layoutInflater;
        private final SecretDjUriResolver secretDjUriResolver;
        private final ImageBinder imageBinder;
        private final OpenSongDetailsScreen openSongDetailsScreen;

        public Adapter(LayoutInflater layoutInflater, SecretDjUriResolver secretDjUriResolver, ImageBinder imageBinder, OpenSongDetailsScreen openSongDetailsScreen) {
            this.layoutInflater = layoutInflater;
            this.secretDjUriResolver = secretDjUriResolver;
            this.imageBinder = imageBinder;
            this.openSongDetailsScreen = openSongDetailsScreen;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = layoutInflater.inflate(R.layout.inc_song_row, parent, false);

            return new SongListFragment.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(items.get(position), secretDjUriResolver, imageBinder, openSongDetailsScreen);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends after the existing rows and notifies just that range: with 10 rows and 10 new
         * ones, positions 10 to 19 are reported as inserted; an empty list reports a zero-length
         * range.
         */
        public void addItems(List<ItemsItem> items) {
            final int index = this.items.size();
            final int addedItemsCount = items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(index, addedItemsCount);
        }
    }

    /**
     * Looks up the three row views once per inflated row so bind can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView artist;
        private final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            artist = itemView.findViewById(R.id.artist);
            image = itemView.findViewById(R.id.image);
        }

        /**
         * The view is unused; a row click only hands its item to the callback.
         */
        public static void onSongRowClick(OpenSongDetailsScreen openSongDetailsScreen, ItemsItem item, View view) {
            openSongDetailsScreen.open(item);
        }

        public void bind(ItemsItem item,
                  SecretDjUriResolver secretDjUriResolver,
                  ImageBinder imageBinder,
                  OpenSongDetailsScreen openSongDetailsScreen) {
            // item.data must be non-null here, as in newInstance.
            this.title.setText(item.data.title);
            this.artist.setText(item.data.artist);

            final String imageUri = secretDjUriResolver.getSongThumbUri(item);
            imageBinder.bind(image, imageUri);
            // The listener is replaced on every bind, so a recycled row always opens the item
            // currently bound to it.
            itemView.setOnClickListener(v -> onSongRowClick(openSongDetailsScreen, item, v));
        }
    }
}
