/*
 * One listener class serves two fragments: the kind code fixed at construction picks the handler
 * in onClick, which casts the stored Fragment to that handler's type, so a mismatched pair throws
 * ClassCastException on click.
 */
package com.elnono.secretdj.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

// Back button click shared by JukeboxFragment (kind 0) and SongListFragment (any other kind)
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DispatchClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                JukeboxFragment.onBackClick((JukeboxFragment) this.fragment, view);
                return;
            default:
                // Every kind other than 0 lands here, so any unexpected kind still expects a
                // SongListFragment.
                SongListFragment.onBackButtonClick((SongListFragment) this.fragment, view);
                return;
        }
    }
}
