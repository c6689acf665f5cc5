/*
 * Shows one song's artwork and title, plays its preview through a MediaPlayer and lets the user
 * request the song at the venue. The State enum drives playback. A preview tap moves from
 * NOT_PREPARED to PREPARING; the prepared listener then calls playMusic, giving PLAYING. A pause
 * or the end of the track gives STOPPED, and an IOException gives ERROR. The MediaController
 * widget reaches the player only through mediaPlayerController. onPause releases the player and
 * resets the state, and onResume creates a new player. The song and a Mode arrive through the
 * arguments Bundle.
 */
package com.elnono.secretdj.ui.fragment;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnono.tenants.tenantname.R;
import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDj;
import com.elnono.secretdj.api.HttpExceptionResponse;
import com.elnono.secretdj.api.model.Mode;
import com.elnono.secretdj.api.model.common.ItemsItem;
import com.elnono.secretdj.api.model.requestsong.RequestSongResponse;
import com.elnono.secretdj.ui.CheckInRequest;
import com.elnono.secretdj.ui.ImageBinder;
import com.elnono.secretdj.ui.InformationMessage;
import com.elnono.secretdj.ui.SecretDjUriResolver;
import com.elnono.secretdj.ui.UIDecorator;
import com.elnono.secretdj.ui.UIProgress;
import com.elnono.secretdj.ui.UserState;

import java.io.IOException;

import network.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;

public class SongDetailsFragment extends Fragment {

    public static final String TAG = "SongDetailsFragment";
    /**
     * Links the MediaController widget to this fragment's state machine. start takes the same path
     * as a preview tap, so the first press prepares the player and a later press toggles pause.
     */
    private final MediaController.MediaPlayerControl mediaPlayerController = new MediaController.MediaPlayerControl() {
        @Override
        public void start() {
            handlePreviewClicked();
        }

        @Override
        public void pause() {
            pauseMusic();
        }

        @Override
        public int getDuration() {
            // The player is queried only in PLAYING or STOPPED, the prepared states; in any other
            // state the widget sees 0.
            int retVal = 0;
            if (state.isOk()) {
                retVal = mediaPlayer.getDuration();
            }
            return retVal;
        }

        @Override
        public int getCurrentPosition() {
            int retVal = 0;
            if (state.isOk()) {
                retVal = mediaPlayer.getCurrentPosition();
            }
            return retVal;
        }

        @Override
        public void seekTo(int i) {
            if (state.isOk()) {
                mediaPlayer.seekTo(i);
            }
        }

        @Override
        public boolean isPlaying() {
            boolean retVal = false;
            if (state.isOk()) {
                retVal = mediaPlayer.isPlaying();
            }
            return retVal;
        }

        @Override
        public int getBufferPercentage() {
            // No buffering progress is reported, so the widget always shows 0.
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    };
    private final SecretDjUriResolver secretDjUriResolver = new SecretDjUriResolver();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView image;
    private Button preview;
    private Button request;
    private ItemsItem itemsItem;
    private UIDecorator uiDecorator;
    private ImageBinder imageBinder;
    private SecretDj secretDj;
    private Profile profile;
    private MediaPlayer mediaPlayer;
    private MediaController mediaControllerView;
    private UIProgress uiProgress;
    /**
     * Set to NOT_PREPARED in onCreateView and again in onPause; every playback method reads it.
     */
    private State state;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String EXTRA_ITEMS_ITEM = "EXTRA_ITEMS_ITEM";
    private static final String EXTRA_MODE = "EXTRA_MODE";

    /**
     * A tap in PREPARING or ERROR matches no case and does nothing, so tapping again while loading
     * does not prepare twice.
     */
    private void handlePreviewClicked() {

        switch (this.state) {
            case NOT_PREPARED:
                this.prepareThenPlay();
                break;
            case PLAYING:
                this.pauseMusic();
                break;
            case STOPPED:
                this.playMusic();
                break;

        }
    }

    private void initImage() {

        String url = secretDjUriResolver.getSongHiFiUri(this.itemsItem);

        this.imageBinder.bind(this.image, url, true);

    }

    private void initUi() {
        uiProgress.hideProgress();
        collapsingToolbarLayout.setTitle(this.itemsItem.data.title + " by " + this.itemsItem.data.artist);
        uiDecorator.decoratePrimaryCta(this.preview);
        uiDecorator.decorateSecondaryCta(this.request);
    }

    @SuppressLint("SetTextI18n")
    private void updateUi() {

        switch (this.state) {
            case PREPARING:
                preview.setText("Loading");
                break;
            case ERROR:
                preview.setText("Error");
                preview.setEnabled(false);
                break;
        }

    }

    private void goBack(View view) {

        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }


    private void previewClicked(View v) {


        this.handlePreviewClicked();

    }

    /** Back button click, for listeners that hold the fragment. */
    public static void onBackClick(SongDetailsFragment fragment, View view) {
        fragment.goBack(view);
    }

    /** Preview button click, for listeners that hold the fragment. */
    public static void onPreviewClick(SongDetailsFragment fragment, View view) {
        fragment.previewClicked(view);
    }

    /**
     * Clears the completion listener first; playMusic sets it again when playback resumes. It is
     * reached from a PLAYING tap and from onPause after an isOk check, so the player is prepared
     * each time.
     */
    private void pauseMusic() {
        this.mediaPlayer.setOnCompletionListener(null);
        this.mediaPlayer.pause();
        this.state = State.STOPPED;
        this.updateUi();
    }

    /**
     * The request button's click on {@code fragment}: requests the song, or asks the host to check
     * in first, as {@link #requestSongClicked} does.
     */
    public static void handleMessageClick(SongDetailsFragment fragment, InformationMessage informationMessage, UserState userState, View v) {
        fragment.requestSongClicked(informationMessage, userState, v);
    }

    /**
     * A checked-in profile sends the request with the venue, coordinates and song id. Otherwise
     * the host, which must implement CheckInRequest, is asked to check in to the profile's venue,
     * and no request is sent.
     */
    private void requestSongClicked(InformationMessage informationMessage, UserState userState, View v) {

        if (this.profile.isCheckedIn()) {
            //noinspection AnonymousInnerClassMayBeStatic,Convert2Lambda
            this.secretDj.requestSong(this.profile.getVenueId(), this.profile.getLatitude(), this.profile.getLongitude(), this.itemsItem.data.songId, new ResponseCallback<RequestSongResponse>() {
                @Override
                public void onResponse(Call<RequestSongResponse> call, HttpExceptionResponse<RequestSongResponse> response) {
                    // The answer may arrive after the fragment is detached, and getString needs an
                    // attached fragment, so the answer is dropped then.
                    if (!isAdded()) return;
                    RequestSongResponse body = response.body;
                    // A returnCode of 0 shows the success title with the venue name. Any other
                    // code shows the fail title with the server text. A null body, or a null inner
                    // response, shows no dialog.
                    if (body != null && body.response != null && body.response.returnCode == 0 && informationMessage != null) {
                        informationMessage.showInformationDialog(SongDetailsFragment.this.getString(R.string.song_selected_title), body.response.text, userState.getProfile().getVenueName());
                    } else if (body != null && body.response != null && informationMessage != null) {
                        informationMessage.showInformationDialog(SongDetailsFragment.this.getString(R.string.song_selected_title_fail), body.response.text, null);
                    }
                }

                @Override
                public void onFailure(Call<RequestSongResponse> call, Throwable throwable) {
                    if (!isAdded() || informationMessage == null) return;
                    informationMessage.showInformationDialog(SongDetailsFragment.this.getString(R.string.song_selected_title_fail), throwable.getMessage(), null);
                }
            });

        } else {

            ((CheckInRequest) SongDetailsFragment.this.requireActivity()).checkIn(this.profile.getVenueName());

        }

    }

    /**
     * The item is stored as a Serializable and the mode as its ordinal. onCreateView turns the
     * ordinal back with Mode.values(), so both sides rely on the same constant order.
     */
    public static Fragment newInstance(ItemsItem itemsItem, Mode mode) {

        final Bundle args = new Bundle();
        args.putSerializable(SongDetailsFragment.EXTRA_ITEMS_ITEM, itemsItem);
        args.putInt(SongDetailsFragment.EXTRA_MODE, mode.ordinal());

        final SongDetailsFragment fragment = new SongDetailsFragment();

        final Fragment retVal = fragment;
        fragment.setArguments(args);
        return retVal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_song_details, container, false);

        final ImageView backButton = v.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this::goBack);

        this.collapsingToolbarLayout = v.findViewById(R.id.collapsingToolbar);
        final AppBarLayout appBarLayout = v.findViewById(R.id.appBar);

        // The host must also implement UIProgress and InformationMessage for these casts.
        this.uiProgress = (UIProgress) this.getActivity();
        final UserState userState = (UserState) this.requireActivity();
        final InformationMessage informationMessage = (InformationMessage) this.getActivity();

        this.secretDj = userState.getSecretDj();
        this.profile = userState.getProfile();
        this.uiDecorator = userState.getUiDecorator();
        this.imageBinder = new ImageBinder(this.secretDj);

        this.uiDecorator.decorateCollapsingToolbar(this.collapsingToolbarLayout, backButton, appBarLayout);

        this.itemsItem = (ItemsItem) requireArguments().getSerializable(SongDetailsFragment.EXTRA_ITEMS_ITEM);
        final Mode mode = Mode.values()[requireArguments().getInt(SongDetailsFragment.EXTRA_MODE)];

        // Starts the state machine; initUi next hides the host's progress indicator and sets the
        // toolbar title to "title by artist".
        this.state = State.NOT_PREPARED;
        this.image = v.findViewById(R.id.image);

        this.preview = v.findViewById(R.id.preview);
        this.request = v.findViewById(R.id.request);
        this.initUi();

        this.initImage();
        // Created here, and again in onResume after onPause has released it.
        this.mediaPlayer = new MediaPlayer();

        this.mediaControllerView = v.findViewById(R.id.mediaController);
        this.mediaControllerView.setMediaPlayer(this.mediaPlayerController);
        this.mediaControllerView.setAnchorView(getView());

        this.preview.setOnClickListener(this::previewClicked);

        this.request.setOnClickListener(view -> requestSongClicked(informationMessage, userState, view));

        // NOW_PLAYING disables the request button and gives it its disabled label; BROWSE_AND_PLAY
        // enables it.
        switch (mode) {


            case NOW_PLAYING:
                this.request.setEnabled(false);
                this.request.setText(R.string.request_song_disabled);
                break;
            case BROWSE_AND_PLAY:
                this.request.setEnabled(true);
                this.request.setText(R.string.request_song);
                break;
        }

        return v;
    }

    /**
     * Called from the prepared listener, and from STOPPED on a later tap or widget start. It shows
     * the MediaController and hides the preview button, so later playing and pausing go through
     * the widget. Completion moves the state to STOPPED.
     */
    private void playMusic() {
        this.mediaPlayer.start();
        this.state = State.PLAYING;
        this.mediaControllerView.show();
        this.mediaControllerView.setVisibility(View.VISIBLE);
        this.preview.setVisibility(View.GONE);
        this.mediaPlayer.setOnCompletionListener(mp -> {
            this.state = State.STOPPED;
            updateUi();
        });
        this.updateUi();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.imageBinder.close();
    }

    /**
     * Preparation is asynchronous: the state becomes PREPARING at once, and playMusic runs from
     * the prepared listener. An IOException while setting the data source moves to ERROR, and
     * updateUi then disables the preview button.
     */
    private void prepareThenPlay() {

        try {
            this.state = State.PREPARING;
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setDataSource(this.requireActivity().getApplicationContext(), Uri.parse(this.itemsItem.data.preview));
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(mp -> SongDetailsFragment.this.playMusic());

        } catch (IOException e) {
            this.state = State.ERROR;
            updateUi();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only in prepared states, and released in every case. The
        // state is then reset in every case, so the next preview tap prepares again.
        if (this.state.isOk()) {
            this.pauseMusic();
        }
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        this.state = State.NOT_PREPARED;
    }

    /**
     * Recreates the player that onPause released; on the first resume the player built in
     * onCreateView is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * isOk is true only for PLAYING and STOPPED, the states in which the player has been prepared
     * and may be queried, paused or seeked.
     */
    public enum State {
        NOT_PREPARED,
        PREPARING,
        PLAYING,
        STOPPED,
        ERROR;

        public boolean isOk() {
            switch (this) {
                case PLAYING:
                case STOPPED:
                    return true;
            }
            return false;
        }
    }


}
