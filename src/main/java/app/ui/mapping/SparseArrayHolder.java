/*
 * Wraps one SparseArray whose initial size depends on the constructor argument.
 */
package app.ui.mapping;

import android.util.SparseArray;

public final class SparseArrayHolder {
    public final SparseArray sparseArray;

    public SparseArrayHolder(int i) {
        // Argument 1 presizes the array for 10 entries; any other value, including 0, uses
        // SparseArray's default capacity.
        switch (i) {
            case 1:
                this.sparseArray = new SparseArray(10);
                break;
            default:
                this.sparseArray = new SparseArray();
                break;
        }
    }
}
