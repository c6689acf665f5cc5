package app.providers;

/**
 * Supplies one ProvidedValue each time it is asked.
 */
public interface ValueProvider {
    ProvidedValue provide();

    /**
     * The layout engine these settings are for; settings that register no layout are the fixed
     * simple home.
     */
    default LayoutEngineType type() {
        return LayoutEngineType.SIMPLE;
    }
}
