/*
 * Maps android.widget.Space directly, reusing SpaceTypeBase from the mapper package.
 */
package app.ui.mapping;

import android.widget.Space;

import app.ui.mapper.SpaceTypeBase;

public final class SpaceType extends SpaceTypeBase {
    @Override
    public final Class getViewClass() {
        return Space.class;
    }
}
