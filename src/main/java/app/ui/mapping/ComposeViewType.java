package app.ui.mapping;

import androidx.compose.ui.platform.ComposeView;

import app.ui.mapping.ViewGroupMapper;

public final class ComposeViewType extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * An exception from the Class.forName probe leaves viewClass null; the value itself is
     * unused.
     */
    public ComposeViewType() {
        Class c;
        try {
            c = ComposeView.class;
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
