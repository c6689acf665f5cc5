/*
 * Maps the platform SeekBar, held in a field rather than looked up by name.
 */
package app.ui.mapping;

import android.widget.SeekBar;

public class SeekBarType extends SeekBarMapper {
    public final Class seekBarClass2 = SeekBar.class;

    @Override
    public Class getViewClass() {
        return this.seekBarClass2;
    }
}
