/*
 * Reports AndroidX FragmentContainerView with FrameLayoutType behavior.
 */
package app.ui.mapping;

import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerViewType extends FrameLayoutType {
    public final Class viewClass;

    public FragmentContainerViewType() {
        Class c;
        try {
            c = FragmentContainerView.class;
            // Class.forName on the literal's name confirms the class loads; the result is
            // discarded and any exception leaves viewClass null.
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
