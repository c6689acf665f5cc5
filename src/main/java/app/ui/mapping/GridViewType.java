/*
 * Maps android.widget.GridView directly, with the shared ViewGroupMapper behavior.
 */
package app.ui.mapping;

import android.widget.GridView;

import app.ui.mapping.ViewGroupMapper;

public final class GridViewType extends ViewGroupMapper {
    @Override
    public final Class getViewClass() {
        return GridView.class;
    }
}
