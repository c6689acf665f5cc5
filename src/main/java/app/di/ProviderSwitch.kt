/*
 * Builds, on demand, one object per fixed index for an activity-scoped dependency graph, reading
 * every dependency from an application component and an activity component. Each ProviderSwitch is
 * given an index once, and each get() call constructs the object for that index. Dependencies are
 * fetched through other providers' get(), or wrapped with DoubleCheck.lazy so they resolve only
 * when first used. Three indices choose one payment implementation from a fixed set by the
 * configured payment provider, falling back to the UNDEFINED entry. Several cases also register
 * lifecycle observers, so each get() call for them adds another observer.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.DialogHelper
import app.analytics.PaymentProviderType
import app.bill.ui.BillMainPresenter
import app.bill.ui.Screen
import app.checkout.bill.ContactValidator
import app.checkout.bill.MapIntentLauncher
import app.credential.CredentialViewModel
import app.googlepay.GooglePayMapper
import app.googlepay.fallback.DefaultGooglePayMapper
import googlepay.GooglePayFlow
import app.home3.StartupTask
import app.lifecycle.LifecycleHook
import app.misc.EmptyScreen
import app.navigation.NavigationManager
import app.navigation.Navigator
import app.payment.ErrorRecovery
import app.payment.providerType
import app.payment.fallback.DefaultAuthManager
import app.payment.stripe.StripePaymentProvider
import app.payments.ConfigRemoteSource
import app.payments.StripeMapper
import app.network.RemoteSource
import app.payments.source.fallback.DefaultRemoteSource
import app.preorder.handlers.PreOrderPresenter
import app.preorder3.RecommendationResolver
import auth.signup.state.SignUpViewModel2
import checkin.ActivityHolder
import checkin.AppBackgroundObserver
import checkin.AppEventHandler
import checkin.AppReviewManager
import checkin.AvatarPhotoManager
import checkin.BanTracker
import checkin.CheckInCoordinator
import checkin.CheckInManager
import checkin.CheckInLocationPresenter
import checkin.DeviceIdProvider
import checkin.GiftCardHistory
import checkin.LastLocationProvider
import checkin.LazyDependencies
import checkin.LegalTextFormatter
import checkin.LocationProvider
import checkin.LocationResolutionHandler
import checkin.LocationSessionController
import checkin.PermissionRequester
import checkin.SessionResetter
import checkin.SignUpFormState
import checkin.TipManager
import checkout.CheckoutCardHelper
import com.google.common.collect.ImmutableSet
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.managers.SignUpValidationManager as NavigationHelper
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import io.reactivex.disposables.CompositeDisposable
import login.state.LoginStateViewModel
import ui.span.IntegerSpan
import androidx.core.util.Preconditions

/**
 * The two components supply every dependency that get() reads, and index picks which object is
 * built; a ProviderSwitch whose index is outside 0 to 43 still constructs fine and fails only when
 * get() is called.
 */
class ProviderSwitch<T>(
    val applicationComponent: AppComponent,
    val activityComponent: ActivityComponent,
    val index: Int,
) : Provider<T> {

    /**
     * The casts to T are unchecked because of erasure, so an index paired with the wrong T fails
     * with ClassCastException where the caller uses the result, not here; inside the nested with
     * blocks an unqualified name resolves against activityComponent first, then
     * applicationComponent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = with(applicationComponent) { with(activityComponent) {
        val id = index
        // For example, index 44 falls to the else branch and throws AssertionError with 44 as its
        // message.
        when (id) {
            0 -> NavigationManager(ActivityComponent.baseActivityOf(activityComponent)) as T
            // Gets the NavigationManager through navigationManager.get() instead of building case
            // 0 inline, so any scoping on that provider also applies here.
            1 -> Navigator(ActivityComponent.baseActivityOf(activityComponent), navigationManager.get()) as T
            // All dependencies except activity are wrapped lazily, so SessionResetter triggers
            // their construction only when it first calls get() on each one.
            2 -> SessionResetter(DoubleCheck.lazy(bookingUrlProvider), DoubleCheck.lazy(storageHelper), activity, DoubleCheck.lazy(notificationsManager), DoubleCheck.lazy(sdkHelper), DoubleCheck.lazy(deviceIdProvider), DoubleCheck.lazy(dialogHelper), DoubleCheck.lazy(configDataManager)) as T
            3 -> AvatarPhotoManager(activity, storageHelper.get(), permissionRequester.get(), uiSettingsProvider.get(), eventBus.get(), sdkHelper.get(), dialogHelper.get(), resourceManager.get()) as T
            4 -> PermissionRequester(ActivityComponent.baseActivityOf(activityComponent), eventBus.get(), resourceManager.get()) as T
            5 -> DialogHelper(activity, uiRenderer.get()) as T
            6 -> DeviceIdProvider(activity, configDataManager.get(), storageHelper.get()) as T
            7 -> AppEventHandler(ActivityComponent.baseActivityOf(activityComponent), eventBus.get()) as T
            8 -> LoginStateViewModel() as T
            9 -> CredentialViewModel() as T
            10 -> SignUpViewModel2(signUpFlowManager.get(), resourceManager.get(), storageHelper.get(), sdkHelper.get(), contactValidator.get(), dialogHelper.get(), banTracker.get(), signUpFormState.get(), configDataManager.get()) as T
            11 -> SignUpFlowManager(sdkHelper.get(), resourceManager.get(), contactValidator.get(), configDataManager.get(), deviceIdProvider.get(), dialogHelper.get(), storageHelper.get(), navigationHelper.get(), lazyDependencies.get()) as T
            12 -> ContactValidator(resourceManager.get(), AppComponent.createPhoneSettings(applicationComponent), configDataManager.get()) as T
            13 -> NavigationHelper(contactValidator.get(), resourceManager.get(), configDataManager.get()) as T
            14 -> LazyDependencies(appCompatActivityOf()) as T
            15 -> BanTracker(activity, resourceManager.get()) as T
            // Builds a new SignUpFormState and ties it to two lifecycles: an AppBackgroundObserver
            // on the process-wide lifecycle, and a LifecycleHook built with 1, the observer and
            // the state on the activity lifecycle. The process-level registration is repeated on
            // every call.
            16 -> run {
                val componentActivity = appCompatActivityOf()
                val formState = SignUpFormState()
                val backgroundObserver = AppBackgroundObserver(formState)
                ProcessLifecycleOwner.get().lifecycle.addObserver(backgroundObserver)
                componentActivity.lifecycle.addObserver(LifecycleHook(1, backgroundObserver, formState))
                formState
            } as T
            17 -> BillMainPresenter(billViewModel.get(), dialogHelper.get(), resourceManager.get()) as T
            // The combined state, tip state, tip manager and item count dependencies are lazy, so
            // they are built only when BillViewModel first uses them.
            18 -> BillViewModel(sdkHelper.get(), storageHelper.get(), configDataManager.get(), sdkApi.get(), AppComponent.createStorageHelper(applicationComponent), DoubleCheck.lazy(combinedStateProvider), resourceManager.get(), dialogHelper.get(), DoubleCheck.lazy(tipStateProvider), DoubleCheck.lazy(tipManager), DoubleCheck.lazy(itemsCountProvider)) as T
            // The mapper and payments client arrive as lazy wrappers and are resolved only on
            // first use.
            19 -> GooglePayFlow(configDataManager.get(), componentActivityOf(), eventBus.get(), DoubleCheck.lazy(mapperProvider), DoubleCheck.lazy(paymentsClientProvider)) as T
            20 -> run {
                // Both mappers are constructed on every call, including the createDeviceHelper()
                // call, even though only one is returned.
                val mappers: Iterable<GooglePayMapper> = ImmutableSet.of<GooglePayMapper>(
                    DefaultGooglePayMapper(),
                    StripeMapper(createDeviceHelper()),
                )
                // ImmutableSet keeps insertion order, so the scan runs in the listed order and the
                // first element whose providerType matches wins. If the configured provider
                // matches the StripeMapper entry, that mapper is returned. Otherwise the element
                // typed UNDEFINED is returned, and when neither exists the call throws
                // IllegalArgumentException.
                val tenantConfig = configDataManager.get()
                // The entry for the configured payment provider, else the UNDEFINED fallback
                mappers
                    .firstOrNull { it.providerType == tenantConfig.paymentProvider }
                    ?: mappers.firstOrNull { it.providerType == PaymentProviderType.UNDEFINED }
                    ?: throw IllegalArgumentException("Unsupported Payment Method")
            } as T
            21 -> run {
                // Uses the same selection rule as case 20, comparing each source's result property
                // through the private providerType extension below.
                val providers: Iterable<RemoteSource> = ImmutableSet.of<RemoteSource>(
                    DefaultRemoteSource(),
                    ConfigRemoteSource(activityComponent.appComponent.configDataManager.get()),
                )
                // The configuration is read after both sources have been built, so
                // ConfigRemoteSource is created even when the fallback is chosen.
                val tenantConfig = configDataManager.get()
                providers
                    .firstOrNull { it.providerType == tenantConfig.paymentProvider }
                    ?: providers.firstOrNull { it.providerType == PaymentProviderType.UNDEFINED }
                    ?: throw IllegalArgumentException("Unsupported Payment Method")
            } as T
            22 -> run {
                val tenantConfig = configDataManager.get()
                // Here the configuration is read before the set is built. StripePaymentProvider is
                // still constructed on every call, taking the activity, the event bus and the
                // resources, whichever element is returned.
                val authManagers: Iterable<ErrorRecovery> = ImmutableSet.of<ErrorRecovery>(
                    DefaultAuthManager(),
                    StripePaymentProvider(createDeviceHelper(), appCompatActivityOf(), appComponent.eventBus.get(), appComponent.resourceManager.get()),
                )
                // Matches on the type property through the private providerType extension below,
                // using the same order and fallback as case 20.
                authManagers
                    .firstOrNull { it.providerType == tenantConfig.paymentProvider }
                    ?: authManagers.firstOrNull { it.providerType == PaymentProviderType.UNDEFINED }
                    ?: throw IllegalArgumentException("Unsupported Payment Method")
            } as T
            23 -> TipManager(storageHelper.get(), configDataManager.get()) as T
            24 -> GiftCardHistory(storageHelper.get()) as T
            25 -> Screen(ActivityComponent.baseActivityOf(activityComponent)) as T
            26 -> StartupTask(sdkHelper.get(), storageHelper.get(), sessionManager.get(), configDataManager.get()) as T
            27 -> PreOrderPresenter(preOrderUseCase.get(), configDataManager.get()) as T
            // The four lazy dependencies are cast to dagger.Lazy<Any> to fit the constructor, and
            // they are resolved only when PreOrderUseCase first calls get().
            28 -> PreOrderUseCase(sdkHelper.get(), storageHelper.get(), dialogHelper.get(), resourceManager.get(), configDataManager.get(), DoubleCheck.lazy(tipManager) as dagger.Lazy<Any>, DoubleCheck.lazy(combinedStateProvider) as dagger.Lazy<Any>, sdkApi.get(), DoubleCheck.lazy(tipStateProvider) as dagger.Lazy<Any>, DoubleCheck.lazy(itemsCountProvider) as dagger.Lazy<Any>) as T
            29 -> EmptyScreen(layoutController.get(), storageHelper.get(), sdkMessaging.get(), resourceManager.get(), analyticsSingleton.get(), configDataManager.get(), sdkHelper.get()) as T
            30 -> IntegerSpan(1) as T
            31 -> LegalTextFormatter(navigator.get(), resourceManager.get()) as T
            32 -> CheckoutCardHelper(sdkHelper.get(), storageHelper.get(), configDataManager.get(), tipManager.get()) as T
            33 -> AppReviewManager(activity, configDataManager.get()) as T
            34 -> LocationSessionController(appCompatActivityOf(), permissionRequester.get(), locationProvider.get()) as T
            35 -> LocationProvider(appCompatActivityOf(), lastLocationProvider.get(), permissionRequester.get(), eventBus.get(), resourcesProvider.get(), resourceManager.get()) as T
            36 -> LastLocationProvider(activity) as T
            37 -> run {
                // Checks that the activity lifecycle is non-null before anything is registered on
                // it.
                val lifecycle = componentActivityOf().lifecycle
                Preconditions.checkNotNull(lifecycle)
                val componentActivity = componentActivityOf()
                val activityLifecycle = componentActivityOf().lifecycle
                Preconditions.checkNotNull(activityLifecycle)
                // Each call creates its own CompositeDisposable. It is registered on the activity
                // lifecycle through a LifecycleHook built with 0, the activity and the disposable,
                // before the presenter is constructed, and the presenter receives that same
                // disposable.
                val disposable = CompositeDisposable()
                activityLifecycle.addObserver(LifecycleHook(0, componentActivity, disposable))
                CheckInLocationPresenter(lifecycle, disposable, sdkHelper.get(), resourceManager.get(), storageHelper.get(), uiRenderer.get(), checkInFlow.get(), eventBus.get(), resourcesProvider.get())
            } as T
            // The last argument repeats the case 37 pattern: a new CompositeDisposable, registered
            // on the activity lifecycle through a LifecycleHook built with 0, is passed to
            // CheckInManager. The booking URL and location providers are passed lazily.
            38 -> CheckInManager(sdkHelper.get(), resourcesProvider.get(), dialogHelper.get(), navigator.get(), storageHelper.get(), resourceManager.get(), configDataManager.get(), DoubleCheck.lazy(bookingUrlProvider) as dagger.Lazy<Any>, DoubleCheck.lazy(locationProvider), run {
                val componentActivity = componentActivityOf()
                val lifecycle = componentActivityOf().lifecycle
                Preconditions.checkNotNull(lifecycle)
                val disposable = CompositeDisposable()
                lifecycle.addObserver(LifecycleHook(0, componentActivity, disposable))
                disposable
            }) as T
            // Takes ten dependencies, including the check-in flow, navigator and permission
            // requester, all resolved eagerly through their providers.
            39 -> CheckInCoordinator(ActivityComponent.baseActivityOf(activityComponent), resourcesProvider.get(), configDataManager.get(), checkInFlow.get(), sdkHelper.get(), eventBus.get(), navigator.get(), resourceManager.get(), storageHelper.get(), permissionRequester.get()) as T
            40 -> MapIntentLauncher(ActivityComponent.baseActivityOf(activityComponent), configDataManager.get()) as T
            41 -> ActivityHolder(activity) as T
            // Shares the preOrderUseCase provider with case 27, so both get whatever that provider
            // returns.
            42 -> RecommendationResolver(preOrderUseCase.get()) as T
            // Index 43 is the highest handled value; adding a case means extending this when block
            // and creating a ProviderSwitch with the new index.
            43 -> LocationResolutionHandler(appCompatActivityOf(), configDataManager.get(), eventBus.get()) as T
            else -> throw AssertionError(id)
        }
    } }
}

/** The payment provider a Google Pay tokenization source serves. */
private val RemoteSource.providerType: PaymentProviderType get() = result

/** The payment provider whose extra payment steps this implementation completes. */
private val ErrorRecovery.providerType: PaymentProviderType get() = type
