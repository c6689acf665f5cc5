package app.ui.mapping;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class ListMenuItemProbe extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * Both the class reference and the forName probe are guarded; an exception leaves viewClass null.
     */
    public ListMenuItemProbe() {
        Class c;
        try {
            c = ListMenuItemView.class;
            Class<?> _init_check = Class.forName(c.getName());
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
