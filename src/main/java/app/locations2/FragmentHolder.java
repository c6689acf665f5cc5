/*
 * Wraps one LocationFilterFragment reference, set once at construction.
 */
package app.locations2;

public final class FragmentHolder {
    public final LocationFilterFragment fragment;

    public FragmentHolder(LocationFilterFragment locationFilterFragment) {
        this.fragment = locationFilterFragment;
    }
}
