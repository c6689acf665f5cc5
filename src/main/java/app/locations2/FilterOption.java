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
}
