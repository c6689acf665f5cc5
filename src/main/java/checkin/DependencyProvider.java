/*
 * A Function0 wrapper that returns the wrapped javax.inject Provider's value.
 */
package checkin;

import kotlin.jvm.functions.Function0;
import javax.inject.Provider;

public final class DependencyProvider implements Function0 {
    public final int kind;
    public final Provider provider;

    public DependencyProvider(Provider sdkHelperProvider, int i) {
        this.kind = i;
        this.provider = sdkHelperProvider;
    }

    @Override
    public final Object invoke() {
        // Every kind takes the same path, so kind has no effect, and each invoke calls get again.
        switch (this.kind) {
            case 0:
                return this.provider.get();
            case 1:
                return this.provider.get();
            case 2:
                return this.provider.get();
            default:
                return this.provider.get();
        }
    }
}
