/*
 * Binds one row's item to a click: target and item are captured at construction, and onClick
 * forwards both, plus the clicked view, to the static handler chosen by kind.
 */
package com.elnono.secretdj.ui.fragment;

import android.view.View;

import com.elnono.secretdj.api.model.common.ItemsItem;

// Row click shared by the jukebox list (kind 0) and the song list (any other kind)
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object so either callback interface fits; JukeboxCallbackAdapter implements both,
     * but the cast in onClick fails with ClassCastException if the target lacks the interface that
     * kind selects.
     */
    public final Object target;
    public final ItemsItem item;

    public ItemClickListener(Object target, ItemsItem itemsItem, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = itemsItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                JukeboxFragment.ViewHolder.handleRowClick((JukeboxFragment.JukeboxAdapterCallback) this.target, this.item, view);
                return;
            default:
                SongListFragment.ViewHolder.onSongRowClick((SongListFragment.OpenSongDetailsScreen) this.target, this.item, view);
                return;
        }
    }
}
