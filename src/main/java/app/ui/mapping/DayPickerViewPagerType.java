/*
 * Reports android.widget.DayPickerViewPager, resolved by name through
 * ClassLoaderHelper.forNameOrNull once per instance, with DayPickerPagerBase behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class DayPickerViewPagerType extends DayPickerPagerBase {
    public final Class dayPickerPagerClass = ClassLoaderHelper.forNameOrNull("android.widget.DayPickerViewPager");

    @Override
    public final Class getViewClass() {
        return this.dayPickerPagerClass;
    }
}
