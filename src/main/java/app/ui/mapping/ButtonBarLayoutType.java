package app.ui.mapping;

import androidx.appcompat.widget.ButtonBarLayout;

public final class ButtonBarLayoutType extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * Only the Class.forName probe can throw here; any exception yields a null viewClass.
     */
    public ButtonBarLayoutType() {
        Class c;
        try {
            c = ButtonBarLayout.class;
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
