/*
 * Shows the jukeboxes at the profile's venue and opens a song list when one is tapped.
 * onCreateView builds the RecyclerView and its Adapter and shows the host's progress indicator.
 * onResume then fetches the music digest, keeps only the items of matching sections, hands them to
 * the Adapter and hides the progress indicator. Each ViewHolder binds a row's title and image and
 * sets a click listener that calls the JukeboxAdapterCallback, which is wired to openSongList. The
 * host activity must implement UserState and UIProgress, because both are cast from
 * requireActivity().
 */
package com.elnono.secretdj.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.tenantname.R;
import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDj;
import com.elnono.secretdj.api.HttpExceptionResponse;
import com.elnono.secretdj.api.model.common.ItemsItem;
import com.elnono.secretdj.api.model.common.SectionsItem;
import com.elnono.secretdj.api.model.musicdigest.MusicDigestResponse;
import com.elnono.secretdj.ui.ImageBinder;
import com.elnono.secretdj.ui.SecretDjUriResolver;
import com.elnono.secretdj.ui.UIDecorator;
import com.elnono.secretdj.ui.UIProgress;
import com.elnono.secretdj.ui.UserState;
import com.elnono.secretdj.ui.custom_views.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

import network.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;

public class JukeboxFragment extends Fragment {

    public static final String TAG = "JukeboxFragment";

    private SecretDj secretDj;
    private Profile profile;
    private final SecretDjUriResolver secretDjUriResolver = new SecretDjUriResolver();
    private ImageBinder imageBinder;
    private Adapter adapter;
    /**
     * Passed to the Adapter, so every row click ends in the private openSongList(ItemsItem).
     */
    private final JukeboxAdapterCallback jukeboxAdapterCallback = this::openSongList;
    private UIProgress uiProgress;

    /**
     * Replaces the content of R.id.container with a SongListFragment for the tapped item and adds
     * the transaction to the back stack under SongListFragment.TAG, so back returns to this list.
     */
    private void openSongList(ItemsItem itemsItem) {

        final Fragment songListFragment = SongListFragment.newInstance(itemsItem);
        final FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, songListFragment, SongListFragment.TAG);
        transaction.addToBackStack(SongListFragment.TAG);
        transaction.commit();


    }

    /**
     * Collects the items of every section whose itemTypeId and templates both match, appending
     * them in section order. A null response or a null section list gives an empty list, which the
     * adapter shows as no rows.
     */
    private List<ItemsItem> filterMatchingJukeboxes(final MusicDigestResponse musicDigestResponse) {

        final List<ItemsItem> matchedJukeboxes = new ArrayList<>();

        if (musicDigestResponse != null) {
            final List<SectionsItem> sections = musicDigestResponse.sections;
            if (sections != null) {
                // Only sections of this item type that use template 602 are taken
                for (SectionsItem section : sections) {
                    if (section.itemTypeId == 67108864) {
                        if (section.templates.contains(602)) {
                            matchedJukeboxes.addAll(section.items);
                        }
                    }

                }
            }
        }


        return matchedJukeboxes;
    }

    /**
     * Goes through the activity's back dispatcher, so registered back callbacks run just as they
     * do for the system back key.
     */
    private void goBack(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public static JukeboxFragment newInstance() {
        return new JukeboxFragment();
    }

    /** Back button click, for listeners that hold the fragment. */
    public static void onBackClick(JukeboxFragment fragment, View view) {
        fragment.goBack(view);
    }

    /** Opens the song list of the tapped jukebox, for listeners that hold the fragment. */
    public static void openSongList(JukeboxFragment fragment, ItemsItem itemsItem) {
        fragment.openSongList(itemsItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View v = inflater.inflate(R.layout.fragment_jukeboxes, container, false);

        final RecyclerView recyclerView = v.findViewById(R.id.jukeboxRv);
        recyclerView.setNestedScrollingEnabled(false);

        // The host activity must implement UserState, or this cast throws ClassCastException; the
        // UIProgress cast below has the same requirement.
        final UserState userState = (UserState) requireActivity();
        this.secretDj = userState.getSecretDj();
        this.profile = userState.getProfile();
        final UIDecorator uiDecorator = userState.getUiDecorator();

        // A new binder is made for each view lifetime and closed in onDestroyView.
        this.imageBinder = new ImageBinder(secretDj);
        uiDecorator.decorateTitle((TextView) v.findViewById(R.id.title));

        this.adapter = new Adapter(this.getLayoutInflater(),
                secretDjUriResolver,
                this.imageBinder,
                jukeboxAdapterCallback,
                uiDecorator);
        recyclerView.setAdapter(this.adapter);

        this.uiProgress = (UIProgress) requireActivity();
        // Stays visible until the digest request in onResume answers, whether it succeeds or
        // fails.
        this.uiProgress.showProgress();

        View backBtn = v.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this::goBack);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.imageBinder.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        //noinspection AnonymousInnerClassMayBeStatic,Convert2Lambda
        secretDj.musicDigest(profile.getVenueId(), "", new ResponseCallback<MusicDigestResponse>() {
            @Override
            public void onResponse(Call<MusicDigestResponse> call, HttpExceptionResponse<MusicDigestResponse> response) {
                MusicDigestResponse body = response.body;
                if (body != null) {
                    // When the server reports failure, its message is toasted and the host
                    // activity is finished. The getActivity() check skips both once the fragment
                    // is detached.
                    if (!body.success && getActivity() != null) {
                        Toast.makeText(getActivity(), body.message, Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                }
                // A null body yields an empty list here, which clears any rows shown before.
                JukeboxFragment.this.adapter.initialDataSet(filterMatchingJukeboxes(body));
                JukeboxFragment.this.uiProgress.hideProgress();
            }

            @Override
            public void onFailure(Call<MusicDigestResponse> call, Throwable throwable) {
                // A transport or parse failure keeps the current rows and only shows the
                // throwable's message.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                }
                JukeboxFragment.this.uiProgress.hideProgress();
            }
        });
    }

    /**
     * Row-click hook, so the Adapter and ViewHolder need no reference to the fragment.
     */
    public interface JukeboxAdapterCallback {
        void onJukeboxClick(final ItemsItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedFrameLayout root;
        private final TextView title;
        private final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            this.root = (RoundedFrameLayout) itemView;
            this.title = itemView.findViewById(R.id.title);
            this.image = itemView.findViewById(R.id.image);

        }

        private static void onRowClick(JukeboxAdapterCallback callback, ItemsItem itemsItem, View v) {
            callback.onJukeboxClick(itemsItem);
        }

        /** Row click, for listeners that hold the callback and the row's item. */
        public static void handleRowClick(JukeboxAdapterCallback callback, ItemsItem itemsItem, View v) {
            onRowClick(callback, itemsItem, v);
        }

        /**
         * Runs again whenever a recycled holder is rebound, so decoration, text, image and click
         * listener are all reset for the new item. The listener captures the item itself, not its
         * position.
         */
        public void bind(final ItemsItem itemsItem, SecretDjUriResolver secretDjUriResolver, final ImageBinder imageBinder, JukeboxAdapterCallback jukeboxAdapterCallback, UIDecorator uiDecorator) {

            uiDecorator.setCorners(this.root);
            uiDecorator.decorateTextWithBackground(this.title);

            this.title.setText(itemsItem.text);

            // Loads the item's image at the resolver's MEDIUM size into the row.
            imageBinder.bind(this.image, secretDjUriResolver.getURLWithSize(itemsItem.image, SecretDjUriResolver.ItemSize.MEDIUM));
            itemView.setOnClickListener(v -> onRowClick(jukeboxAdapterCallback, itemsItem, v));
        }
    }

    public static class Adapter extends RecyclerView.Adapter<ViewHolder> {


        private final LayoutInflater layoutInflater;
        private final SecretDjUriResolver secretDjUriResolver;
        private final ImageBinder imageBinder;

        /**
         * The adapter's own list; initialDataSet copies into it instead of keeping the caller's
         * list.
         */
        private final List<ItemsItem> items = new ArrayList<>();
        private final JukeboxAdapterCallback openSongListScreen;
        private final UIDecorator uiDecorator;

        public Adapter(final LayoutInflater layoutInflater,
                       final SecretDjUriResolver secretDjUriResolver,
                       final ImageBinder imageBinder,
                       final JukeboxAdapterCallback openSongListScreen,
                       final UIDecorator uiDecorator) {
            this.layoutInflater = layoutInflater;
            this.secretDjUriResolver = secretDjUriResolver;
            this.imageBinder = imageBinder;
            this.openSongListScreen = openSongListScreen;
            this.uiDecorator = uiDecorator;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void initialDataSet(final List<ItemsItem> items) {
            // Clearing and then adding replaces the whole set. notifyDataSetChanged redraws every
            // row, because no per-item change is computed.
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing false attaches nothing yet; RecyclerView adds the row to parent itself.
            final View view = this.layoutInflater.inflate(R.layout.inc_jukebox_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(this.items.get(position), this.secretDjUriResolver, this.imageBinder, this.openSongListScreen, uiDecorator);
        }


    }

}
