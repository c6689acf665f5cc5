package app.enums;

/**
 * Builds an {@link EnumEntriesList} from the constants of an enum class known only at run time
 * (as {@code Class.getEnumConstants()} gives them).
 */
public final class EnumEntryLists {

    private EnumEntryLists() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EnumEntryCollection<?> of(Enum<?>[] entries) {
        return new EnumEntriesList(entries);
    }
}
