/*
 * Reports ViewPager2$RecyclerViewImpl, looked up by nested-class name once per instance through
 * ClassLoaderHelper, with RecyclerViewMapper behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class RecyclerViewImplType extends RecyclerViewMapper {
    public final Class recyclerViewImplClass = ClassLoaderHelper.forNameOrNull("androidx.viewpager2.widget.ViewPager2$RecyclerViewImpl");

    @Override
    public final Class getViewClass() {
        return this.recyclerViewImplClass;
    }
}
