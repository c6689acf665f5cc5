/*
 * Holds tracking state for one ViewContext: an insertion-ordered entry map, a key set, a reusable
 * point, an active node, a timestamp and a mode.
 */
package app.ui.mapping;

import android.graphics.Point;

import java.util.HashSet;
import java.util.LinkedHashMap;

import app.ui.context.ViewContext;
import app.ui.node.NodeState;

public final class TouchTracker {
    public final LinkedHashMap entries;
    public final HashSet keys;
    public final ViewContext owner;
    public final Point point;
    public boolean dirty;
    public NodeState activeItem;
    public long timestamp;
    /**
     * mode starts at 1, while dirty, activeItem and timestamp start at false, null and 0.
     */
    public int mode = 1;

    public TouchTracker(ViewContext ViewContext) {
        this.owner = ViewContext;
        this.keys = new HashSet();
        this.point = new Point();
        this.entries = new LinkedHashMap();
    }
}
