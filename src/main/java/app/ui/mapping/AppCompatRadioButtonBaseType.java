package app.ui.mapping;

public class AppCompatRadioButtonBaseType extends TextViewBase {
    public final Class viewClass;

    /**
     * An exception from the forName probe leaves viewClass null; MaterialRadioButtonType reports its
     * own class instead.
     */
    public AppCompatRadioButtonBaseType() {
        Class c;
        try {
            c = androidx.appcompat.widget.AppCompatRadioButton.class;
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
