package app.locations2;

public final class FilterOption {
    public final boolean enabled;
    public final boolean selected;
    public final String title;

    /**
     * Arguments come as title, selected, enabled, which differs from the field declaration order.
     */
    public FilterOption(String str, boolean z, boolean z2) {
        this.title = str;
        this.selected = z;
        this.enabled = z2;
    }

    /** The marker pin's image URL the option was drawn with (held as its title). */
    public String getImageUrl() {
        return title;
    }

    /** Whether the marker was drawn as the selected one. */
    public boolean isSelected() {
        return selected;
    }

    /** Whether the marker's icon has been drawn at least once (held as its enabled flag). */
    public boolean isChanged() {
        return enabled;
    }
}
