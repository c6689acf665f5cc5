/*
 * One object implements both list callback interfaces; each method casts the held fragment to the
 * type it serves and calls that fragment's static entry point, so only the method matching the
 * fragment's real type can run.
 */
package com.elnono.secretdj.ui.fragment;

import androidx.fragment.app.Fragment;

import com.elnono.secretdj.api.model.common.ItemsItem;

// Forwards item clicks to the fragment that owns the list
public final class JukeboxCallbackAdapter implements JukeboxFragment.JukeboxAdapterCallback, SongListFragment.OpenSongDetailsScreen {
    public final Fragment fragment;

    public JukeboxCallbackAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onJukeboxClick(ItemsItem itemsItem) {
        JukeboxFragment.openSongList((JukeboxFragment) this.fragment, itemsItem);
    }

    @Override
    public final void open(ItemsItem itemsItem) {
        // SongListFragment passes itself to this adapter, so open is the path its rows use.
        SongListFragment.openSongDetails((SongListFragment) this.fragment, itemsItem);
    }
}
