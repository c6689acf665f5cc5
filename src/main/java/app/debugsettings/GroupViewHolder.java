/*
 * Abstract view holder that passes its parent and binding inflater straight to BaseViewHolder.
 */
package app.debugsettings;

import android.view.ViewGroup;

import binding.BindingInflater;

import recycler.BaseViewHolder;

public abstract class GroupViewHolder extends BaseViewHolder {

    public GroupViewHolder(ViewGroup parent, BindingInflater inflater) {
        super(parent, inflater);
    }
}
