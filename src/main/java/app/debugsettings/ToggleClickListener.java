/*
 * Click handler for a boolean row. It stores the inverse of the checked state captured at bind
 * time into the FieldData, then asks the adapter to rebind that row.
 */
package app.debugsettings;

import android.view.View;

public final class ToggleClickListener implements android.view.View.OnClickListener {
    public final FieldData item;
    public final boolean checked;
    public final SettingsAdapter adapter;
    public final int position;

    public ToggleClickListener(FieldData fieldData, boolean checked, SettingsAdapter settingsAdapter, int position) {
        this.item = fieldData;
        this.checked = checked;
        this.adapter = settingsAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A captured checked of false stores Boolean.TRUE.
        this.item.setValue(Boolean.valueOf(!this.checked));
        this.adapter.notifyItemChanged(this.position);
    }

}
