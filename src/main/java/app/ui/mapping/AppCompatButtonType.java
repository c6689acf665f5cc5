package app.ui.mapping;

import androidx.appcompat.widget.AppCompatButton;

public class AppCompatButtonType extends ButtonBase {
    public final Class viewClass;

    /**
     * Only the Class.forName probe can throw; an exception leaves viewClass null and getViewClass
     * returns it.
     */
    public AppCompatButtonType() {
        Class c;
        try {
            c = AppCompatButton.class;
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
