package credentials;

public final class ParcelCreator {
    /** Provider type of a credential whose provider is unknown; after UserCredential's 1 to 5. */
    public static final int UNKNOWN = 6;

    private ParcelCreator() {
    }
}
