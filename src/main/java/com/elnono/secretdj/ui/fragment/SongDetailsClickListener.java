/*
 * The kind fixed at construction routes each click: 0 goes to the back handler, every other value
 * to the preview handler, each receiving the fragment and the clicked view.
 */
package com.elnono.secretdj.ui.fragment;

import android.view.View;

// Click handling for the two buttons of SongDetailsFragment, selected by kind
public final class SongDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final SongDetailsFragment fragment;

    public SongDetailsClickListener(SongDetailsFragment songDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = songDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SongDetailsFragment.onBackClick(this.fragment, view);
                return;
            default:
                SongDetailsFragment.onPreviewClick(this.fragment, view);
                return;
        }
    }
}
