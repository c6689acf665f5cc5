/*
 * Maps FrameLayout; the container subtypes extending it override getViewClass.
 */
package app.ui.mapping;

import android.widget.FrameLayout;

import app.ui.mapping.ViewGroupMapper;

public class FrameLayoutType extends ViewGroupMapper {
    @Override
    public Class getViewClass() {
        return FrameLayout.class;
    }
}
