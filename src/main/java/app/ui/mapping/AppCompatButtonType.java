package app.ui.mapping;

import androidx.appcompat.widget.AppCompatButton;

public class AppCompatButtonType extends ButtonBase {
    public final Class viewClass;

    /**
     * Only the static field read can throw; an exception leaves viewClass null and getViewClass
     * returns it.
     */
    public AppCompatButtonType() {
        Class c;
        try {
            c = AppCompatButton.class;
            int _init_check = AppCompatButton.a;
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
