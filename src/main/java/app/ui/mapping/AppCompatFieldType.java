package app.ui.mapping;

public class AppCompatFieldType extends AbsListBase {
    public final Class viewClass;

    /**
     * The read field is an int array whose value is discarded; an exception leaves viewClass null.
     */
    public AppCompatFieldType() {
        Class c;
        try {
            c = androidx.appcompat.widget.o_2.class;
            int[] _init_check = androidx.appcompat.widget.o_2.d;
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
