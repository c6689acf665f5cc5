/*
 * Reports AndroidX SearchView, resolved by name once per instance, with ActionViewBase behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class SearchViewType extends ActionViewBase {
    public final Class searchViewClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.SearchView");

    @Override
    public final Class getViewClass() {
        return this.searchViewClass;
    }
}
