package app.ui.mapping;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class ListMenuItemProbe extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * Both the class reference and the field read are guarded; an exception leaves viewClass null.
     */
    public ListMenuItemProbe() {
        Class c;
        try {
            c = ListMenuItemView.class;
            int _init_check = ListMenuItemView.q0;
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
