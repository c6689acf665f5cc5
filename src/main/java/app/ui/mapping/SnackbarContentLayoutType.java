/*
 * Reports Material's SnackbarContentLayout with ViewGroupMapper behavior.
 */
package app.ui.mapping;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarContentLayoutType extends ViewGroupMapper {
    public final Class viewClass;

    public SnackbarContentLayoutType() {
        Class c;
        try {
            c = SnackbarContentLayout.class;
            // The forName call on the literal's own name only probes loading; its result is
            // dropped, and any exception leaves viewClass null.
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
