/*
 * Reports the platform MenuPopupWindow$MenuDropDownListView nested class by binary name; the
 * inherited DropDownListView lookup still runs at construction.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class MenuDropDownListViewAndroidType extends ListPopupWindowType {
    public final Class dropDownListClass = ClassLoaderHelper.forNameOrNull("android.widget.MenuPopupWindow$MenuDropDownListView");

    @Override
    public final Class getViewClass() {
        return this.dropDownListClass;
    }
}
