/*
 * Reports the nested Snackbar.SnackbarLayout with FrameLayoutType behavior.
 */
package app.ui.mapping;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarLayoutType extends FrameLayoutType {
    public final Class viewClass;

    public SnackbarLayoutType() {
        Class c;
        try {
            c = Snackbar.SnackbarLayout.class;
            // getName gives the binary name with '$', which forName accepts; an exception here
            // leaves viewClass null.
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
