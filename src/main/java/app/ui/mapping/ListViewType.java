/*
 * Maps ListView; RecycleListViewType and ListPopupWindowType extend it and report their own
 * classes.
 */
package app.ui.mapping;

import android.widget.ListView;

import app.ui.mapping.ViewGroupMapper;

public class ListViewType extends ViewGroupMapper {
    @Override
    public Class getViewClass() {
        return ListView.class;
    }
}
