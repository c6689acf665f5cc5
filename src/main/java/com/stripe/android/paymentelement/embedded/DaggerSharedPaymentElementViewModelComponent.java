/*
 * Builds the dependency graph behind SharedPaymentElementViewModel. builder() returns a Builder
 * that needs a Context and a SavedStateHandle, then creates a
 * SharedPaymentElementViewModelComponentImpl whose initialize wires every provider once.
 * getViewModel() draws on that graph each time it is called. Link support is a child graph: an
 * anonymous provider hands out LinkComponentBuilder instances bound to the shared component. Each
 * resulting LinkComponentImpl reads the shared providers through static accessors and keeps its
 * own scoped Link objects.
 */
package com.stripe.android.paymentelement.embedded;

import dagger.internal.DoubleCheck;
import injection.InstanceFactory;
import dagger.internal.Provider;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLocaleFactory;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLoggerFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.core.utils.RealUserFacingLogger_Factory;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule_ProvideGooglePayRepositoryFactoryFactory;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.RealLinkConfigurationCoordinator_Factory;
import com.stripe.android.link.account.DefaultLinkAccountManager_Factory;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.account.LinkStore_Factory;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter_Factory;
import com.stripe.android.link.injection.LinkComponent;
import com.stripe.android.link.injection.LinkInlineSignupAssistedViewModelFactory;
import com.stripe.android.link.injection.LinkInlineSignupAssistedViewModelFactory_Impl;
import com.stripe.android.link.injection.LinkModule_Companion_ProvideConsumersApiServiceFactory;
import com.stripe.android.link.repositories.LinkApiRepository_Factory;
import com.stripe.android.link.ui.inline.InlineSignupViewModel_Factory;
import com.stripe.android.lpmfoundations.luxe.LpmRepository_Factory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository_Factory;
import com.stripe.android.payments.core.analytics.RealErrorReporter_Factory;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter_Factory;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository_Factory;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository_Factory;
import com.stripe.android.paymentsheet.state.DefaultLinkAccountStatusProvider_Factory;
import com.stripe.android.paymentsheet.state.DefaultPaymentElementLoader_Factory;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;
import com.stripe.android.ui.core.elements.ExternalPaymentMethodsRepository_Factory;
import com.stripe.android.uicore.image.StripeImageLoader;

public final class DaggerSharedPaymentElementViewModelComponent {

    /**
     * Collects the two bound instances. Both setters must be called, in either order, before
     * build().
     */
    public static final class Builder implements SharedPaymentElementViewModelComponent.Builder {
        private Context context;
        private SavedStateHandle savedStateHandle;

        /**
         * Public entry used by builder(), which passes 0. It forwards to the private no-argument
         * constructor.
         */
        public Builder(int i) {
            this();
        }

        @Override // com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModelComponent.Builder
        public Builder context(Context context) {
            // Calling getClass() on a null argument throws NullPointerException here, so a null
            // Context fails at the setter rather than at build().
            context.getClass();
            this.context = context;
            return this;
        }

        @Override // com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModelComponent.Builder
        public Builder savedStateHandle(SavedStateHandle savedStateHandle) {
            // Same null check as context(): a null handle throws immediately.
            savedStateHandle.getClass();
            this.savedStateHandle = savedStateHandle;
            return this;
        }

        private Builder() {
        }

        @Override // com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModelComponent.Builder
        public SharedPaymentElementViewModelComponent build() {
            // Throws IllegalStateException naming the missing type if a setter was never called.
            // SavedStateHandle is checked first, so it is the one reported when both are missing.
            Preconditions.checkBuilderRequirement(SavedStateHandle.class, this.savedStateHandle);
            Preconditions.checkBuilderRequirement(Context.class, this.context);
            // Each build() creates new module objects and a new component, so no scoped instance
            // is shared between components.
            return new SharedPaymentElementViewModelComponentImpl(new GooglePayLauncherModule(), new CoreCommonModule(), this.savedStateHandle, this.context, 0);
        }
    }

    /**
     * Builder for the Link child graph, handed out by the shared component's
     * linkComponentBuilderProvider. configuration() must be called before build().
     */
    public static final class LinkComponentBuilder implements LinkComponent.Builder {
        private LinkConfiguration configuration;
        private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

        public LinkComponentBuilder(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl, int i) {
            this(sharedPaymentElementViewModelComponentImpl);
        }

        @Override // com.stripe.android.link.injection.LinkComponent.Builder
        public LinkComponentBuilder configuration(LinkConfiguration linkConfiguration) {
            // A null LinkConfiguration throws NullPointerException here instead of at build().
            linkConfiguration.getClass();
            this.configuration = linkConfiguration;
            return this;
        }

        private LinkComponentBuilder(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl) {
            this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;
        }

        @Override // com.stripe.android.link.injection.LinkComponent.Builder
        public LinkComponent build() {
            // Throws IllegalStateException if configuration() was never called. Each successful
            // build() returns a new LinkComponentImpl, so separate builds share no Link
            // singletons.
            Preconditions.checkBuilderRequirement(LinkConfiguration.class, this.configuration);
            return new LinkComponentImpl(this.sharedPaymentElementViewModelComponentImpl, this.configuration, 0);
        }
    }

    /**
     * Link graph for one LinkConfiguration. Providers it wraps in DoubleCheck hold one instance
     * for the life of this object, while providers borrowed from the shared component keep that
     * component's scoping.
     */
    public static final class LinkComponentImpl extends LinkComponent {
        private Provider bindLinkAccountManagerProvider;
        private Provider bindLinkEventsReporterProvider;
        private Provider bindLinkRepositoryProvider;
        private final LinkConfiguration configuration;
        private Provider configurationProvider;
        private Provider defaultLinkAccountManagerProvider;
        private Provider defaultLinkEventsReporterProvider;
        private InlineSignupViewModel_Factory inlineSignupViewModelProvider;
        private final LinkComponentImpl linkComponentImpl = this;
        private Provider linkApiRepositoryProvider;
        private Provider linkInlineSignupAssistedViewModelFactoryProvider;
        private Provider provideConsumersApiServiceProvider;
        private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

        public LinkComponentImpl(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl, LinkConfiguration linkConfiguration, int i) {
            this(sharedPaymentElementViewModelComponentImpl, linkConfiguration);
        }

        private LinkComponentImpl(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl, LinkConfiguration linkConfiguration) {
            this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;
            this.configuration = linkConfiguration;
            // Runs after both fields are set, because initialize reads
            // sharedPaymentElementViewModelComponentImpl through the static accessors.
            initialize(linkConfiguration);
        }

        private void initialize(LinkConfiguration linkConfiguration) {
            // Wraps the fixed configuration for use where a Provider is expected. Its get() always
            // returns this same object.
            this.configurationProvider = InstanceFactory.create(linkConfiguration);
            // The consumers API service is built at most once per LinkComponentImpl, on first
            // get(), from the shared logger and the module's IO context.
            this.provideConsumersApiServiceProvider = DoubleCheck.provider(LinkModule_Companion_ProvideConsumersApiServiceFactory.create(DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.loggerProviderOf(this.sharedPaymentElementViewModelComponentImpl), SharedPaymentElementViewModelModule_Companion_IoContextFactory.create()));
            // Unscoped: each get() on this provider builds a new LinkApiRepository from the shared
            // key, account id, API repository, locale and error reporter providers.
            Provider linkApiRepository = LinkApiRepository_Factory.create(DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.publishableKeyProviderOf(this.sharedPaymentElementViewModelComponentImpl), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.stripeAccountIdProviderOf(this.sharedPaymentElementViewModelComponentImpl), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.stripeApiRepositoryProviderOf(this.sharedPaymentElementViewModelComponentImpl), this.provideConsumersApiServiceProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.localeProviderOf(this.sharedPaymentElementViewModelComponentImpl), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.errorReporterProviderOf(this.sharedPaymentElementViewModelComponentImpl));
            this.linkApiRepositoryProvider = linkApiRepository;
            // Dependents receive this DoubleCheck wrapper rather than the raw factory, so every
            // part of this Link graph that asks for a repository gets the same instance.
            Provider bindLinkRepository = DoubleCheck.provider(linkApiRepository);
            this.bindLinkRepositoryProvider = bindLinkRepository;
            Provider defaultLinkEventsReporter = DefaultLinkEventsReporter_Factory.create(DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.analyticsRequestExecutorProviderOf(this.sharedPaymentElementViewModelComponentImpl), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.paymentAnalyticsRequestFactoryProviderOf(this.sharedPaymentElementViewModelComponentImpl), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.errorReporterProviderOf(this.sharedPaymentElementViewModelComponentImpl), SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.loggerProviderOf(this.sharedPaymentElementViewModelComponentImpl), SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory.create());
            this.defaultLinkEventsReporterProvider = defaultLinkEventsReporter;
            // One events reporter per LinkComponentImpl, shared by the account manager and the
            // inline signup view models.
            Provider bindLinkEventsReporter = DoubleCheck.provider(defaultLinkEventsReporter);
            this.bindLinkEventsReporterProvider = bindLinkEventsReporter;
            // Order matters here: bindLinkRepositoryProvider and bindLinkEventsReporter must
            // already be assigned, or this factory would capture null providers.
            Provider defaultLinkAccountManager = DefaultLinkAccountManager_Factory.create(this.configurationProvider, this.bindLinkRepositoryProvider, bindLinkEventsReporter, DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.errorReporterProviderOf(this.sharedPaymentElementViewModelComponentImpl));
            this.defaultLinkAccountManagerProvider = defaultLinkAccountManager;
            // Scoped, so getLinkAccountManager$link_release() and every inline signup view model
            // share one account manager.
            Provider bindLinkAccountManager = DoubleCheck.provider(defaultLinkAccountManager);
            this.bindLinkAccountManagerProvider = bindLinkAccountManager;
            // Unscoped factory: each creation builds a new InlineSignupViewModel, but always with
            // the scoped account manager and events reporter.
            InlineSignupViewModel_Factory inlineSignupViewModelFactory = InlineSignupViewModel_Factory.create(this.configurationProvider, bindLinkAccountManager, this.bindLinkEventsReporterProvider, DaggerSharedPaymentElementViewModelComponent.SharedPaymentElementViewModelComponentImpl.loggerProviderOf(this.sharedPaymentElementViewModelComponentImpl));
            this.inlineSignupViewModelProvider = inlineSignupViewModelFactory;
            // Adapts the view model factory to LinkInlineSignupAssistedViewModelFactory, which
            // getInlineSignupViewModelFactory$link_release() returns.
            this.linkInlineSignupAssistedViewModelFactoryProvider = LinkInlineSignupAssistedViewModelFactory_Impl.createFactoryProvider(inlineSignupViewModelFactory);
        }

        @Override // com.stripe.android.link.injection.LinkComponent
        public LinkConfiguration getConfiguration$link_release() {
            // Returns the object passed to build(), the same one configurationProvider supplies to
            // dependents.
            return this.configuration;
        }

        @Override // com.stripe.android.link.injection.LinkComponent
        public LinkInlineSignupAssistedViewModelFactory getInlineSignupViewModelFactory$link_release() {
            return (LinkInlineSignupAssistedViewModelFactory) this.linkInlineSignupAssistedViewModelFactoryProvider.get();
        }

        @Override // com.stripe.android.link.injection.LinkComponent
        public LinkAccountManager getLinkAccountManager$link_release() {
            // The first call creates the account manager, and later calls return that same
            // instance.
            return (LinkAccountManager) this.bindLinkAccountManagerProvider.get();
        }
    }

    /**
     * Root graph behind SharedPaymentElementViewModel. Provider fields are wired once in
     * initialize. Those wrapped in DoubleCheck yield one instance per component, while the rest
     * create a new object on every get().
     */
    public static final class SharedPaymentElementViewModelComponentImpl implements SharedPaymentElementViewModelComponent {
        private final Context context;
        private Provider contextProvider;
        private Provider customerApiRepositoryProvider;
        private Provider defaultAnalyticsRequestExecutorProvider;
        private Provider defaultEventReporterProvider;
        private Provider defaultLinkAccountStatusProvider;
        private Provider defaultPaymentElementLoaderProvider;
        private Provider externalPaymentMethodsRepositoryProvider;
        private Provider linkComponentBuilderProvider;
        private Provider linkStoreProvider;
        private Provider paymentAnalyticsRequestFactoryProvider;
        private Provider provideAnalyticsRequestFactoryProvider;
        private Provider provideGooglePayRepositoryFactoryProvider;
        private Provider provideLocaleProvider;
        private Provider provideLoggerProvider;
        private Provider providePaymentConfigurationProvider;
        private Provider providePrefsRepositoryFactoryProvider;
        private Provider providePublishableKeyProvider;
        private Provider provideStripeAccountIdProvider;
        private Provider provideStripeImageLoaderProvider;
        private Provider realElementsSessionRepositoryProvider;
        private Provider realErrorReporterProvider;
        private Provider realLinkConfigurationCoordinatorProvider;
        private Provider realUserFacingLoggerProvider;
        private final SavedStateHandle savedStateHandle;
        /**
         * Self reference that LinkComponentBuilder receives through
         * sharedPaymentElementViewModelComponentImplOf.
         */
        private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl = this;
        private Provider stripeApiRepositoryProvider;

        public SharedPaymentElementViewModelComponentImpl(GooglePayLauncherModule googlePayLauncherModule, CoreCommonModule coreCommonModule, SavedStateHandle savedStateHandle, Context context, int i) {
            this(googlePayLauncherModule, coreCommonModule, savedStateHandle, context);
        }

        private SharedPaymentElementViewModelComponentImpl(GooglePayLauncherModule googlePayLauncherModule, CoreCommonModule coreCommonModule, SavedStateHandle savedStateHandle, Context context) {
            this.savedStateHandle = savedStateHandle;
            this.context = context;
            // context and savedStateHandle are stored first because the helper methods read them.
            // initialize then fills every provider field.
            initialize(googlePayLauncherModule, coreCommonModule, savedStateHandle, context);
        }

        /**
         * These static accessors let LinkComponentImpl read this component's private provider
         * fields. Each returns the field as it currently stands, so a call made before initialize
         * assigns the field would return null.
         */
        public static Provider analyticsRequestExecutorProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.defaultAnalyticsRequestExecutorProvider;
        }

        public static Provider paymentAnalyticsRequestFactoryProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.paymentAnalyticsRequestFactoryProvider;
        }

        public static Provider localeProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.provideLocaleProvider;
        }

        public static Provider loggerProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.provideLoggerProvider;
        }

        /**
         * Creates a new handler per call, but the PaymentElementLoader comes from a DoubleCheck
         * provider, so all handlers from this component share one loader.
         */
        private DefaultEmbeddedConfigurationHandler defaultEmbeddedConfigurationHandler() {
            return new DefaultEmbeddedConfigurationHandler((PaymentElementLoader) this.defaultPaymentElementLoaderProvider.get(), this.savedStateHandle);
        }

        public static Provider publishableKeyProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.providePublishableKeyProvider;
        }

        public static Provider stripeAccountIdProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.provideStripeAccountIdProvider;
        }

        public static Provider errorReporterProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.realErrorReporterProvider;
        }

        public static SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImplOf(SharedPaymentElementViewModelComponentImpl impl) {
            // Returns impl itself, since that field is initialized to this.
            return impl.sharedPaymentElementViewModelComponentImpl;
        }

        public static Provider stripeApiRepositoryProviderOf(SharedPaymentElementViewModelComponentImpl impl) {
            return impl.stripeApiRepositoryProvider;
        }

        private PaymentSelection.IconLoader iconLoader() {
            // Built fresh per call from the module's Resources and the component's single
            // StripeImageLoader.
            return new PaymentSelection.IconLoader(resources(), (StripeImageLoader) this.provideStripeImageLoaderProvider.get());
        }

        /**
         * Providers are created in dependency order: each field is read when a later factory is
         * created. Moving a line above the assignment of a provider it uses would pass null into
         * that factory.
         */
        private void initialize(GooglePayLauncherModule googlePayLauncherModule, CoreCommonModule coreCommonModule, SavedStateHandle savedStateHandle, Context context) {
            this.contextProvider = InstanceFactory.create(context);
            this.providePrefsRepositoryFactoryProvider = SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory.create(this.contextProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
            // One logger per component. Whether logging is enabled comes from the module.
            this.provideLoggerProvider = DoubleCheck.provider(CoreCommonModule_ProvideLoggerFactory.create(coreCommonModule, SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory.create()));
            this.defaultAnalyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutor_Factory.create(this.provideLoggerProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
            // Unscoped: the payment configuration is produced from the context provider each time
            // a dependent asks for it, and the publishable key and account id providers derive
            // from it.
            this.providePaymentConfigurationProvider = SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory.create(this.contextProvider);
            this.provideAnalyticsRequestFactoryProvider = SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory.create(this.contextProvider, this.providePaymentConfigurationProvider);
            // The error reporter needs both the analytics executor and the analytics request
            // factory, so it must follow them. The Google Pay, repository, Link and loader
            // providers below all take it.
            this.realErrorReporterProvider = RealErrorReporter_Factory.create(this.defaultAnalyticsRequestExecutorProvider, this.provideAnalyticsRequestFactoryProvider);
            this.provideGooglePayRepositoryFactoryProvider = GooglePayLauncherModule_ProvideGooglePayRepositoryFactoryFactory.create(googlePayLauncherModule, this.contextProvider, this.provideLoggerProvider, this.realErrorReporterProvider);
            this.providePublishableKeyProvider = SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory.create(this.providePaymentConfigurationProvider);
            this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactory_Factory.create(this.contextProvider, this.providePublishableKeyProvider, SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create());
            // Unscoped: every dependent gets its own StripeApiRepository, built from the context,
            // publishable key, product usage tokens, analytics pieces and logger.
            this.stripeApiRepositoryProvider = StripeApiRepository_Factory.create(this.contextProvider, this.providePublishableKeyProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create(), this.paymentAnalyticsRequestFactoryProvider, this.defaultAnalyticsRequestExecutorProvider, this.provideLoggerProvider);
            this.realElementsSessionRepositoryProvider = RealElementsSessionRepository_Factory.create(this.stripeApiRepositoryProvider, this.providePaymentConfigurationProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
            // Scoped, so the payment element loader and any other consumer in this component share
            // one customer repository.
            this.customerApiRepositoryProvider = DoubleCheck.provider(CustomerApiRepository_Factory.create(this.stripeApiRepositoryProvider, this.providePaymentConfigurationProvider, this.provideLoggerProvider, this.realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create()));
            this.defaultEventReporterProvider = DoubleCheck.provider(DefaultEventReporter_Factory.create(SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory.create(), this.defaultAnalyticsRequestExecutorProvider, this.paymentAnalyticsRequestFactoryProvider, SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory.create(), SharedPaymentElementViewModelModule_Companion_IoContextFactory.create()));
            // Returns a new LinkComponentBuilder on every get(), bound to this component, so each
            // Link graph built through it is separate.
            this.linkComponentBuilderProvider = new Provider() {
                @Override // injection.Provider
                public LinkComponent.Builder get() {
                    return new LinkComponentBuilder(SharedPaymentElementViewModelComponentImpl.sharedPaymentElementViewModelComponentImplOf(SharedPaymentElementViewModelComponentImpl.this), 0);
                }
            };
            // One coordinator per component. DoubleCheck defers creating it until first get(),
            // which comes after initialize returns, so a LinkComponentImpl it builds can read
            // provideLocaleProvider and provideStripeAccountIdProvider, both assigned only at the
            // end of this method.
            this.realLinkConfigurationCoordinatorProvider = DoubleCheck.provider(RealLinkConfigurationCoordinator_Factory.create(this.linkComponentBuilderProvider));
            this.defaultLinkAccountStatusProvider = DefaultLinkAccountStatusProvider_Factory.create(this.realLinkConfigurationCoordinatorProvider);
            this.linkStoreProvider = DoubleCheck.provider(LinkStore_Factory.create(this.contextProvider));
            this.externalPaymentMethodsRepositoryProvider = ExternalPaymentMethodsRepository_Factory.create(this.realErrorReporterProvider);
            this.realUserFacingLoggerProvider = RealUserFacingLogger_Factory.create(this.contextProvider);
            // The loader draws on most of the graph: prefs, Google Pay, elements session,
            // customer, LPM, logging, events, errors, Link status, Link store, external payment
            // methods, user-facing logging and CVC recollection. It is scoped, so every
            // configuration handler from getViewModel() uses the same loader.
            this.defaultPaymentElementLoaderProvider = DoubleCheck.provider(DefaultPaymentElementLoader_Factory.create(this.providePrefsRepositoryFactoryProvider, this.provideGooglePayRepositoryFactoryProvider, this.realElementsSessionRepositoryProvider, this.customerApiRepositoryProvider, LpmRepository_Factory.create(), this.provideLoggerProvider, this.defaultEventReporterProvider, this.realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), this.defaultLinkAccountStatusProvider, this.linkStoreProvider, this.externalPaymentMethodsRepositoryProvider, this.realUserFacingLoggerProvider, SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory.create()));
            // Scoped image loader shared by every IconLoader that iconLoader() creates.
            this.provideStripeImageLoaderProvider = DoubleCheck.provider(SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory.create(this.contextProvider));
            this.provideStripeAccountIdProvider = SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory.create(this.providePaymentConfigurationProvider);
            // Assigned last, which works because only LinkComponentImpl reads it, and that object
            // is built later.
            this.provideLocaleProvider = DoubleCheck.provider(CoreCommonModule_ProvideLocaleFactory.create(coreCommonModule));
        }

        private PaymentOptionDisplayDataFactory paymentOptionDisplayDataFactory() {
            return new PaymentOptionDisplayDataFactory(iconLoader(), this.context);
        }

        private Resources resources() {
            // Resolved from context on each call, with no caching.
            return SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory.provideResources(this.context);
        }

        @Override // com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModelComponent
        public SharedPaymentElementViewModel getViewModel() {
            // Each call returns a new view model with a new handler and display data factory. Only
            // the scoped providers behind them are shared between calls.
            return new SharedPaymentElementViewModel(defaultEmbeddedConfigurationHandler(), paymentOptionDisplayDataFactory());
        }
    }

    private DaggerSharedPaymentElementViewModelComponent() {
    }

    public static SharedPaymentElementViewModelComponent.Builder builder() {
        // Entry point: callers chain context(), savedStateHandle() and then build().
        return new Builder(0);
    }
}
