package defaults

import app.providers.ProvidedValue
import app.providers.ValueProvider

/** The settings of a fragment that registered none: it provides no value. */
class DefaultValueProvider : ValueProvider {
    override fun provide(): ProvidedValue = ProvidedValue.EMPTY
}
