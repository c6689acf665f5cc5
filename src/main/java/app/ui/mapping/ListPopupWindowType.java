package app.ui.mapping;

public class ListPopupWindowType extends ListViewType {
    public final Class viewClass;

    /**
     * MenuDropDownListView subclasses inherit this constructor but report their own class instead.
     */
    public ListPopupWindowType() {
        Class c;
        try {
            c = androidx.appcompat.widget.t0_2.class;
            int _init_check = androidx.appcompat.widget.t0_2.x;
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
