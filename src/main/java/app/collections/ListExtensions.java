package app.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** List helpers for Java callers. */
public final class ListExtensions {

    private ListExtensions() {
    }

    /** Adds every element of {@code items} to {@code target}; true when {@code target} changed. */
    public static <T> boolean addAllTo(Collection<? super T> target, Iterable<? extends T> items) {
        boolean changed = false;
        for (T item : items) {
            changed |= target.add(item);
        }
        return changed;
    }

    /** Removes the elements {@code predicate} accepts; true when any was removed. */
    public static <T> boolean removeMatching(List<T> list, Function1<? super T, Boolean> predicate) {
        boolean removed = false;
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
            if (predicate.invoke(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
