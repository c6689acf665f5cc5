/*
 * Reports AndroidX DropDownListView; both menu drop-down list subtypes override getViewClass with
 * their own classes.
 */
package app.ui.mapping;

public class ListPopupWindowType extends ListViewType {
    public final Class viewClass;

    public ListPopupWindowType() {
        Class c;
        try {
            // The class is found by name and then probed again with Class.forName on its own name;
            // any exception leaves viewClass null.
            c = Class.forName("androidx.appcompat.widget.DropDownListView");
            Class<?> _init_check = Class.forName(c.getName());
        } catch (Exception e) {
            c = null;
        }
        this.viewClass = c;
    }

    @Override
    public Class getViewClass() {
        return this.viewClass;
    }
}
