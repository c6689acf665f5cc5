package app.ui.mapping;

import androidx.appcompat.widget.ButtonBarLayout;

public final class ButtonBarLayoutType extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * Only the field access can throw here; any exception yields a null viewClass.
     */
    public ButtonBarLayoutType() {
        Class c;
        try {
            c = ButtonBarLayout.class;
            int _init_check = ButtonBarLayout.d;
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
