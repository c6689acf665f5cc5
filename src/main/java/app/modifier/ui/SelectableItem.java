package app.modifier.ui;

/**
 * Common interface for selectable items
 */
public interface SelectableItem {
    /**
     * Ids are what selection lists store and compare by equality.
     */
    String getId();
    String getTitle();
    String getDescription();
    String getImageUrl();
    double getPrice();
    boolean isAvailable();

    /** The line under the title, such as the nutrition value; null when there is none. */
    String getSubtitle();

    /** What choosing this item adds to the product's price. */
    double getPriceDelta();

    /** False for items shown but not choosable, such as an unavailable product. */
    boolean isSelectable();
}
