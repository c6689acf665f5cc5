package app.ui.mapping;

import com.google.android.material.internal.BaselineLayout;

import app.ui.mapping.ViewGroupMapper;

public final class BaselineLayoutType extends ViewGroupMapper {
    public final Class viewClass;

    /**
     * The forName result is discarded; an exception from it leaves viewClass null rather than failing
     * construction.
     */
    public BaselineLayoutType() {
        Class c;
        try {
            c = BaselineLayout.class;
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
