package app.ui.mapping;

public class AppCompatRadioButtonBaseType extends TextViewBase {
    public final Class viewClass;

    /**
     * An exception from the static read leaves viewClass null; MaterialRadioButtonType reports its
     * own class instead.
     */
    public AppCompatRadioButtonBaseType() {
        Class c;
        try {
            c = androidx.appcompat.widget.B_2.class;
            int _init_check = androidx.appcompat.widget.B_2.e;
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
