package app.ui.mapping;

public class AppCompatFieldType extends AbsListBase {
    public final Class viewClass;

    /**
     * The Class.forName probe result is discarded; an exception leaves viewClass null.
     */
    public AppCompatFieldType() {
        Class c;
        try {
            c = androidx.appcompat.widget.AppCompatAutoCompleteTextView.class;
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
