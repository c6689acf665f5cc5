/*
 * Provides the BacsMandateConfirmationLauncherFactory made by ConfirmationModule.Companion to the
 * injection graph. One provider instance is shared through InstanceHolder.
 */
package com.stripe.android.paymentelement.confirmation;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;

public final class ConfirmationModule_Companion_ProvidesBacsMandateConfirmationLauncherFactoryFactory implements Provider {

    public static final class InstanceHolder {
        /**
         * The JVM creates this instance once, when InstanceHolder is first loaded through
         * instance(). create() therefore always returns the same object.
         */
        private static final ConfirmationModule_Companion_ProvidesBacsMandateConfirmationLauncherFactoryFactory INSTANCE = new ConfirmationModule_Companion_ProvidesBacsMandateConfirmationLauncherFactoryFactory();

        private InstanceHolder() {
        }

        public static ConfirmationModule_Companion_ProvidesBacsMandateConfirmationLauncherFactoryFactory instance() {
            return INSTANCE;
        }
    }

    public static ConfirmationModule_Companion_ProvidesBacsMandateConfirmationLauncherFactoryFactory create() {
        return InstanceHolder.instance();
    }

    public static BacsMandateConfirmationLauncherFactory providesBacsMandateConfirmationLauncherFactory() {
        BacsMandateConfirmationLauncherFactory factory = ConfirmationModule.Companion.providesBacsMandateConfirmationLauncherFactory();
        // Throws NullPointerException if the module method returned null, so get() never hands out
        // null.
        Preconditions.checkNotNullFromProvides(factory);
        return factory;
    }

    @Override // injection.Provider
    public BacsMandateConfirmationLauncherFactory get() {
        // No caching happens here: each get() calls the module method again.
        return providesBacsMandateConfirmationLauncherFactory();
    }
}
