package app.ui.mapping;

import androidx.appcompat.app.AlertController;

public final class RecycleListViewType extends ListViewType {
    public final Class viewClass;

    /**
     * A nested class reference plus a static read; an exception from either leaves viewClass null.
     */
    public RecycleListViewType() {
        Class c;
        try {
            c = AlertController.RecycleListView.class;
            int _init_check = AlertController.RecycleListView.c;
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
