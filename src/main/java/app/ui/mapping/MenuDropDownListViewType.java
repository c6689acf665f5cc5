/*
 * Reports the AndroidX MenuPopupWindow$MenuDropDownListView nested class by binary name; the
 * superclass still resolves DropDownListView, which is not returned.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class MenuDropDownListViewType extends ListPopupWindowType {
    public final Class dropDownListClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.MenuPopupWindow$MenuDropDownListView");

    @Override
    public final Class getViewClass() {
        return this.dropDownListClass;
    }
}
