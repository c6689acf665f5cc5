package app.collections;

import java.util.Collection;
import java.util.List;

/** Collection helpers for Java callers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of {@code items} when it is a collection, otherwise {@code defaultSize}; used as a list capacity. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    /** The items' strings joined by {@code separator}, or null when there is nothing to join. */
    public static String join(List<?> items, String separator) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
