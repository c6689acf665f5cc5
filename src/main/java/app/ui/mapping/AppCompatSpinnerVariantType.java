package app.ui.mapping;

public final class AppCompatSpinnerVariantType extends SpinnerType {
    public final Class viewClass;

    /**
     * The static read sits inside the try; an exception leaves viewClass null, and SpinnerType's
     * class is replaced.
     */
    public AppCompatSpinnerVariantType() {
        Class c;
        try {
            c = androidx.appcompat.widget.Q_2.class;
            int _init_check = androidx.appcompat.widget.Q_2.a;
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
