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
}
