/*
 * Reports Preference's PreferenceImageView; the inherited AppCompatImageView field is still filled
 * at construction, but getViewClass returns imageViewClass2.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class PreferenceImageViewType extends AppCompatImageViewType {
    public final Class imageViewClass2 = ClassLoaderHelper.forNameOrNull("androidx.preference.internal.PreferenceImageView");

    @Override
    public final Class getViewClass() {
        return this.imageViewClass2;
    }
}
