/*
 * Injection provider for DefaultEmbeddedConfigurationHandler. It keeps two injected providers and,
 * on every get(), builds a new handler from their current values by way of newInstance.
 */
package com.stripe.android.paymentelement.embedded;

import dagger.internal.Provider;

import inject.InjectProvider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.state.PaymentElementLoader;

public final class DefaultEmbeddedConfigurationHandler_Factory implements Provider {
    private final InjectProvider paymentElementLoaderProvider;
    private final InjectProvider savedStateHandleProvider;

    public DefaultEmbeddedConfigurationHandler_Factory(InjectProvider paymentElementLoaderProvider, InjectProvider savedStateHandleProvider) {
        this.paymentElementLoaderProvider = paymentElementLoaderProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
    }

    public static DefaultEmbeddedConfigurationHandler_Factory create(InjectProvider paymentElementLoaderProvider, InjectProvider savedStateHandleProvider) {
        return new DefaultEmbeddedConfigurationHandler_Factory(paymentElementLoaderProvider, savedStateHandleProvider);
    }

    /**
     * Builds a handler directly from already resolved values without using any provider. get()
     * routes through it.
     */
    public static DefaultEmbeddedConfigurationHandler newInstance(PaymentElementLoader paymentElementLoader, SavedStateHandle savedStateHandle) {
        return new DefaultEmbeddedConfigurationHandler(paymentElementLoader, savedStateHandle);
    }

    @Override // injection.Provider
    public DefaultEmbeddedConfigurationHandler get() {
        // Both providers are queried on every call and nothing is cached here. Whether the loader
        // or handle is shared therefore depends only on the providers passed to create().
        return newInstance((PaymentElementLoader) this.paymentElementLoaderProvider.get(), (SavedStateHandle) this.savedStateHandleProvider.get());
    }
}
