package app.ui.mapping;

public final class AppCompatSpinnerVariantType extends SpinnerType {
    public final Class viewClass;

    /**
     * The forName probe sits inside the try; an exception leaves viewClass null, and SpinnerType's
     * class is replaced.
     */
    public AppCompatSpinnerVariantType() {
        Class c;
        try {
            c = androidx.appcompat.widget.AppCompatSpinner.class;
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
