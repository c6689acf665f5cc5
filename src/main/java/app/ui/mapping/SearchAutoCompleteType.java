/*
 * Reports SearchView$SearchAutoComplete; the AppCompatAutoCompleteTextView probe from
 * AppCompatFieldType still runs but is not returned.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class SearchAutoCompleteType extends AppCompatFieldType {
    public final Class viewClass4 = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.SearchView$SearchAutoComplete");

    @Override
    public final Class getViewClass() {
        return this.viewClass4;
    }
}
