package app.providers;

/**
 * Supplies one ProvidedValue each time it is asked.
 */
public interface ValueProvider {
    ProvidedValue provide();
}
