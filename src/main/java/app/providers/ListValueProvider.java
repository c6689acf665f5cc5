package app.providers;

import java.util.List;

public class ListValueProvider implements ValueProvider {

    public final List items;
    public final ProvidedValue defaultItem;

    public ListValueProvider(List items) {
        this.items = items;
        defaultItem = ProvidedValue.EMPTY;
    }

    @Override
    public ProvidedValue provide() {
        // Returns defaultItem, which the constructor always sets to ProvidedValue.EMPTY.
        return defaultItem;
    }

    /** An anchor's module list: the modules engine, or the empty one when it declares none. */
    @Override
    public LayoutEngineType type() {
        return items == null || items.isEmpty() ? LayoutEngineType.EMPTY : LayoutEngineType.MODULES;
    }
}
