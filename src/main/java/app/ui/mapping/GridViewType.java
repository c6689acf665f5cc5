package app.ui.mapping;

import android.widget.GridView;

import app.ui.mapper.RecyclerBaseMapper;

public final class GridViewType extends RecyclerBaseMapper {
    @Override
    public final Class getViewClass() {
        // Platform class literal; this override never returns null.
        return GridView.class;
    }
}
