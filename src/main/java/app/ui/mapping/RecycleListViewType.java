/*
 * Reports AlertController$RecycleListView from AndroidX AppCompat, found with Class.forName at
 * construction; if that throws, viewClass and getViewClass are null.
 */
package app.ui.mapping;


public final class RecycleListViewType extends ListViewType {
    public final Class viewClass;

    public RecycleListViewType() {
        Class c;
        try {
            c = Class.forName("androidx.appcompat.app.AlertController$RecycleListView");
        } catch (Exception e) {
            c = null;
        }
        this.viewClass = c;
    }

    @Override
    public final Class getViewClass() {
        return this.viewClass;
    }
}
