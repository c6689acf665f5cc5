/*
 * Maps Spinner; AppCompatSpinnerVariantType overrides getViewClass with AppCompatSpinner.
 */
package app.ui.mapping;

import android.widget.Spinner;

import app.ui.mapping.ViewGroupMapper;

public class SpinnerType extends ViewGroupMapper {
    @Override
    public Class getViewClass() {
        return Spinner.class;
    }
}
