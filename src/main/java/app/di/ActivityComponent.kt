/*
 * Builds one activity's dependency graph by hand, in the shape of a Hilt activity component. The
 * constructor turns numbered bindings into providers, most of them wrapped in DoubleCheck so each
 * builds at most once per activity. Typed getters and @JvmField fields expose these providers
 * under the names that screens, presenters and Java fragment bases read. The inject overloads copy
 * app-wide objects from AppComponent and activity-scoped ones from these providers into a screen's
 * fields. Fragment graphs are built from this one and share its providers. Nothing builds until
 * some get() asks for it, and no get() may run before the constructor returns.
 */
package app.di

import animation.AnimationConfig
import animation.AnimationLog
import util.StringUtils
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import boot.BootPresenter
import app.home3.MainPresenter
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import app.analytics.DialogHelper
import app.bill.ui.BillMainPresenter
import app.bill.ui.Screen
import app.checkout.bill.ContactValidator
import app.checkout.bill.MapIntentLauncher
import app.credential.CredentialViewModel
import app.googlepay.GooglePayMapper
import googlepay.GooglePayFlow
import app.home3.StartupTask
import app.misc.EmptyScreen
import app.navigation.NavigationManager
import app.navigation.Navigator
import app.payment.ErrorRecovery
import app.network.RemoteSource
import app.preorder.handlers.PreOrderPresenter
import app.preorder3.RecommendationResolver
import auth.signup.state.SignUpViewModel2
import checkin.ActivityHolder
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
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import login.state.LoginStateViewModel
import ui.span.IntegerSpan
import com.elnono.tenants.tenantname.managers.SignUpValidationManager
import androidx.lifecycle.ViewModelProvider.Factory
import billing.BillConstants
import app.ui.BaseActivity
import login.LoginStateListener
import credential.CredentialListener
import signup.ErrorScreenAction
import bill.BillUiListener
import home.HomeListener
import browser.BrowserListener
import pdfviewer.PdfListener
import preorder.PreorderHandler
import misc.MiscListener
import span.SpanListener
import android.app.Activity
import androidx.activity.ComponentActivity
import app.analytics.TenantConfig
import payments.stripe.StripeProvider

/**
 * One instance serves one activity, the activity argument. The DoubleCheck-wrapped providers cache
 * inside the instance, so two activities never share those objects. It implements the listener and
 * injector interfaces so that this one object can be handed wherever any of them is asked for.
 */
class ActivityComponent(
    appComponent : AppComponent,
    parentComponent : ParentComponent,
    viewModelFactory : Factory,
    billConstants : BillConstants,
    extraViewModelFactory : Factory,
    animationLog : AnimationLog,
    animationConfig : AnimationConfig,
    secondAnimationLog : AnimationLog,
    activity : Activity) :
    com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2ActivityInjector,
    LoginStateListener,
    CredentialListener,
    ErrorScreenAction,
    BillUiListener,
    HomeListener,
    BrowserListener,
    PdfListener,
    PreorderHandler,
    MiscListener,
    SpanListener,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.components.ActivityComponent
{
    val self = this

    // The application graph. Every inject overload and most fields below read the event bus,
    // storage, configuration and resource bindings from it at call time, not at construction.
    val appComponent : AppComponent

    val parentComponent : ParentComponent

    // The host activity, stored as the plain platform type. baseActivityOf, appCompatActivityOf
    // and componentActivityOf narrow it at call time and throw IllegalStateException when it is
    // not of the asked type.
    val activity : Activity

    val extraViewModelFactory : Factory

    // Passed on unchanged to every fragment graph that fragmentComponentBuilder builds.
    val viewModelFactory : Factory

    val billConstants : BillConstants

    // One field per binding index: each providerN holds the provider built for index N in the init
    // block, whatever the declaration order. The one exception is index 28, which lives in
    // preOrderUseCaseProvider. All are typed Provider<*>, and only the getters below cast them to
    // their binding type.
    val provider0: Provider<*>
    val provider1: Provider<*>
    val provider4: Provider<*>
    val provider5: Provider<*>
    val provider3: Provider<*>
    val provider6: Provider<*>
    val provider2: Provider<*>
    val provider7: Provider<*>
    val provider8: Provider<*>
    val provider9: Provider<*>
    val provider12: Provider<*>
    // Handed out directly, without the DoubleCheck.provider wrapping used for the other providers.
    val provider13: ProviderSwitch<*>
    val provider14: Provider<*>
    val provider11: Provider<*>
    val provider15: Provider<*>
    val provider16: Provider<*>
    val provider10: Provider<*>
    val provider20: Provider<*>
    val provider21: Provider<*>
    val provider19: Provider<*>
    val provider22: Provider<*>
    val provider23: Provider<*>
    val provider24: Provider<*>
    val provider18: Provider<*>
    val provider17: Provider<*>
    val provider25: Provider<*>
    val provider26: Provider<*>
    // Index 28. FragmentComponent reads this field directly, so every fragment graph of this
    // activity gets the same cached pre-order use case.
    val preOrderUseCaseProvider: Provider<*>
    val provider27: Provider<*>
    val provider29: Provider<*>
    val provider30: Provider<*>
    val provider31: Provider<*>
    val provider32: Provider<*>
    val provider33: Provider<*>
    val provider36: Provider<*>
    val provider35: Provider<*>
    val provider34: Provider<*>
    val provider38: Provider<*>
    val provider37: Provider<*>
    val provider39: Provider<*>
    val provider40: Provider<*>
    val provider41: Provider<*>
    val provider42: Provider<*>
    val provider43: Provider<*>


    // The activity bindings under the names that the presenters' and fragments' graphs read;
    // each is the provider of the same index above (ProviderSwitch builds index N).
    @Suppress("UNCHECKED_CAST") val navigationManager: Provider<NavigationManager> get() = provider0 as Provider<NavigationManager>
    @Suppress("UNCHECKED_CAST") val navigator: Provider<Navigator> get() = provider1 as Provider<Navigator>
    @Suppress("UNCHECKED_CAST") val sessionResetter: Provider<SessionResetter> get() = provider2 as Provider<SessionResetter>
    // Reads provider2, the same provider object as sessionResetter, so both names hand out the
    // same binding. The same holds for each other pair of getters below that share an index.
    @Suppress("UNCHECKED_CAST") val accountProvider: Provider<SessionResetter> get() = provider2 as Provider<SessionResetter>
    @Suppress("UNCHECKED_CAST") val avatarPhotoManager: Provider<AvatarPhotoManager> get() = provider3 as Provider<AvatarPhotoManager>
    @Suppress("UNCHECKED_CAST") val bookingUrlProvider: Provider<AvatarPhotoManager> get() = provider3 as Provider<AvatarPhotoManager>
    @Suppress("UNCHECKED_CAST") val permissionRequester: Provider<PermissionRequester> get() = provider4 as Provider<PermissionRequester>
    @Suppress("UNCHECKED_CAST") val dialogHelper: Provider<DialogHelper> get() = provider5 as Provider<DialogHelper>
    @Suppress("UNCHECKED_CAST") val deviceIdProvider: Provider<DeviceIdProvider> get() = provider6 as Provider<DeviceIdProvider>
    @Suppress("UNCHECKED_CAST") val appEventHandler: Provider<AppEventHandler> get() = provider7 as Provider<AppEventHandler>
    @Suppress("UNCHECKED_CAST") val loginState: Provider<LoginStateViewModel> get() = provider8 as Provider<LoginStateViewModel>
    @Suppress("UNCHECKED_CAST") val credentialViewModel: Provider<CredentialViewModel> get() = provider9 as Provider<CredentialViewModel>
    @Suppress("UNCHECKED_CAST") val signUpViewState: Provider<SignUpViewModel2> get() = provider10 as Provider<SignUpViewModel2>
    @Suppress("UNCHECKED_CAST") val signUpFlowManager: Provider<SignUpFlowManager> get() = provider11 as Provider<SignUpFlowManager>
    @Suppress("UNCHECKED_CAST") val contactValidator: Provider<ContactValidator> get() = provider12 as Provider<ContactValidator>
    // Index 13 is the one provider here without DoubleCheck. Each get() through this name, or
    // through navigationHelper below, reaches the switch directly, and nothing is cached on this
    // side.
    @Suppress("UNCHECKED_CAST") val signUpValidationManager: Provider<SignUpValidationManager> get() = provider13 as Provider<SignUpValidationManager>
    @Suppress("UNCHECKED_CAST") val navigationHelper: Provider<SignUpValidationManager> get() = provider13 as Provider<SignUpValidationManager>
    @Suppress("UNCHECKED_CAST") val lazyDependencies: Provider<LazyDependencies> get() = provider14 as Provider<LazyDependencies>
    @Suppress("UNCHECKED_CAST") val banTracker: Provider<BanTracker> get() = provider15 as Provider<BanTracker>
    @Suppress("UNCHECKED_CAST") val signUpFormState: Provider<SignUpFormState> get() = provider16 as Provider<SignUpFormState>
    @Suppress("UNCHECKED_CAST") val billUiHelper: Provider<BillMainPresenter> get() = provider17 as Provider<BillMainPresenter>
    @Suppress("UNCHECKED_CAST") val billViewModel: Provider<BillViewModel> get() = provider18 as Provider<BillViewModel>
    @Suppress("UNCHECKED_CAST") val googlePayFlow: Provider<GooglePayFlow> get() = provider19 as Provider<GooglePayFlow>
    @Suppress("UNCHECKED_CAST") val combinedStateProvider: Provider<GooglePayFlow> get() = provider19 as Provider<GooglePayFlow>
    @Suppress("UNCHECKED_CAST") val mapperProvider: Provider<GooglePayMapper> get() = provider20 as Provider<GooglePayMapper>
    /**
     * The tenant's phone settings (accepted countries, default region, number parser) that the
     * phone fields read numbers with; made once per use, as the phone country picker's are.
     */
    val phoneLookup: Provider<common.CachedTenant> get() = Provider { appComponent.createPhoneSettings() }
    @Suppress("UNCHECKED_CAST") val paymentsClientProvider: Provider<RemoteSource> get() = provider21 as Provider<RemoteSource>
    @Suppress("UNCHECKED_CAST") val tipStateProvider: Provider<ErrorRecovery> get() = provider22 as Provider<ErrorRecovery>
    @Suppress("UNCHECKED_CAST") val tipManager: Provider<TipManager> get() = provider23 as Provider<TipManager>
    @Suppress("UNCHECKED_CAST") val giftCardHistory: Provider<GiftCardHistory> get() = provider24 as Provider<GiftCardHistory>
    @Suppress("UNCHECKED_CAST") val itemsCountProvider: Provider<GiftCardHistory> get() = provider24 as Provider<GiftCardHistory>
    @Suppress("UNCHECKED_CAST") val screen: Provider<Screen> get() = provider25 as Provider<Screen>
    @Suppress("UNCHECKED_CAST") val startupTask: Provider<StartupTask> get() = provider26 as Provider<StartupTask>
    @Suppress("UNCHECKED_CAST") val preOrderHandler: Provider<PreOrderPresenter> get() = provider27 as Provider<PreOrderPresenter>
    // Index 28 is DoubleCheck-wrapped. The ordering activity's injection and every fragment
    // graph's basket use cases therefore work on one PreOrderUseCase per activity graph.
    @Suppress("UNCHECKED_CAST") val preOrderUseCase: Provider<PreOrderUseCase> get() = preOrderUseCaseProvider as Provider<PreOrderUseCase>
    @Suppress("UNCHECKED_CAST") val emptyScreen: Provider<EmptyScreen> get() = provider29 as Provider<EmptyScreen>
    // Index 30. inject(BaseActivity) sets it as a WelcomeActivity's presenter, typed IntegerSpan
    // as it stands.
    @Suppress("UNCHECKED_CAST") val welcomePresenter: Provider<IntegerSpan> get() = provider30 as Provider<IntegerSpan>
    @Suppress("UNCHECKED_CAST") val legalTextFormatter: Provider<LegalTextFormatter> get() = provider31 as Provider<LegalTextFormatter>
    @Suppress("UNCHECKED_CAST") val cardHelper: Provider<CheckoutCardHelper> get() = provider32 as Provider<CheckoutCardHelper>
    @Suppress("UNCHECKED_CAST") val appReviewManager: Provider<AppReviewManager> get() = provider33 as Provider<AppReviewManager>
    @Suppress("UNCHECKED_CAST") val locationSession: Provider<LocationSessionController> get() = provider34 as Provider<LocationSessionController>
    @Suppress("UNCHECKED_CAST") val locationProvider: Provider<LocationProvider> get() = provider35 as Provider<LocationProvider>
    @Suppress("UNCHECKED_CAST") val lastLocationProvider: Provider<LastLocationProvider> get() = provider36 as Provider<LastLocationProvider>
    @Suppress("UNCHECKED_CAST") val checkInLocationPresenter: Provider<CheckInLocationPresenter> get() = provider37 as Provider<CheckInLocationPresenter>
    @Suppress("UNCHECKED_CAST") val checkInFlow: Provider<CheckInManager> get() = provider38 as Provider<CheckInManager>
    @Suppress("UNCHECKED_CAST") val checkInCoordinator: Provider<CheckInCoordinator> get() = provider39 as Provider<CheckInCoordinator>
    @Suppress("UNCHECKED_CAST") val mapIntentLauncher: Provider<MapIntentLauncher> get() = provider40 as Provider<MapIntentLauncher>
    @Suppress("UNCHECKED_CAST") val activityHolder: Provider<ActivityHolder> get() = provider41 as Provider<ActivityHolder>

    /** Whether the app's navigator serves this activity's screens: it works from a BaseActivity; the ordering session's screens navigate through its presenter. */
    val servesNavigator: Boolean get() = activity is BaseActivity<*>

    /** The activity bindings as fields, under the names that the injected fragment bases (Java) read. */
    @JvmField val navigatorProvider: Provider<Navigator> = Provider { navigator.get() }
    @JvmField val checkInCoordinatorProvider: Provider<CheckInCoordinator> = Provider { checkInCoordinator.get() }
    @JvmField val permissionRequesterProvider: Provider<PermissionRequester> = Provider { permissionRequester.get() }
    @JvmField val activityHolderProvider: Provider<ActivityHolder> = Provider { activityHolder.get() }
    @JvmField val mapIntentLauncherProvider: Provider<MapIntentLauncher> = Provider { mapIntentLauncher.get() }
    // App-wide bindings, reached through this component by the locations screen's injection.
    @JvmField val eventBusProvider: Provider<com.squareup.otto.Bus> = Provider { appComponent.eventBus.get() }
    // Each get() asks the app graph's provider afresh; any caching is that provider's, not this
    // wrapper's.
    @JvmField val themeTinterProvider: Provider<app.theme.ThemeTinter> = Provider { appComponent.uiRenderer.get() }
    @JvmField val userPrefsStoreProvider: Provider<app.checkout.UserPrefsStore> = Provider { appComponent.storageHelper.get() }
    @JvmField val resourceManagerProvider: Provider<app.analytics.ResourceManager> = Provider { appComponent.resourceManager.get() }
    @JvmField val tenantConfigProvider: Provider<TenantConfig> = Provider { appComponent.configDataManager.get() }
    // Indices 42 and 43 come from StringUtils.scopedProvider, like most of the lower indices. The
    // fragment graph's variant picker presenter reads the resolver.
    @Suppress("UNCHECKED_CAST") val recommendationResolver: Provider<RecommendationResolver> get() = provider42 as Provider<RecommendationResolver>
    @Suppress("UNCHECKED_CAST") val locationResolutionHandler: Provider<LocationResolutionHandler> get() = provider43 as Provider<LocationResolutionHandler>

    /** This activity's Google Wallet flow (the member barcode's add-to-wallet), made on first use and kept with the activity. */
    val googleWalletManager: app.wallet.GoogleWalletManager by lazy {
        // componentActivityOf throws IllegalStateException when the host is not a
        // ComponentActivity. A Kotlin lazy initializer that throws caches nothing, so the next
        // access tries again and throws again.
        app.wallet.GoogleWalletManager(componentActivityOf(), appComponent.configDataManager.get(), appComponent.eventBus.get(),
            appComponent.sdkHelper.get(), appComponent.resourceManager.get(), appComponent.storageHelper.get())
    }

    /**
     * Sets the fields that a screen marks with @Inject, as Hilt's generated injectors would: the
     * base screen's collaborators, and the presenter of the screen.
     */
    fun inject(activity: BaseActivity<*>) {
        // The base screen's collaborators are set first, for every BaseActivity, whatever
        // presenter the when below picks. As bound, navigator takes navigationManager and
        // navigationCallback takes navigator.
        activity.eventBus = appComponent.eventBus.get()
        activity.bindingHolder = appComponent.storageHelper.get()
        activity.uiDecorator = appComponent.uiRenderer.get()
        activity.navigator = navigationManager.get()
        activity.logoutManager = sessionResetter.get()
        activity.globalEventHandler = appEventHandler.get()
        activity.navigationCallback = navigator.get()
        activity.configDataManager = appComponent.configDataManager.get()
        // The first matching branch wins, and any BaseActivity without a branch throws, so a new
        // screen type needs a branch here. BootPresenter and MainPresenter are built anew on each
        // call. The other presenters come from DoubleCheck-wrapped indices 30, 10, 8, 9 and 17, so
        // injecting twice within one activity graph returns the same presenter instance.
        activity.presenter = when (activity) {
            is BootActivity -> BootPresenter(
                appComponent.versioningProviderProvider.get(),
                appComponent.configDataManager.get(),
                appComponent.bridgeFactory.get(),
                appComponent.storageHelper.get(),
                activity.resources,
            )
            is MainActivity -> MainPresenter(appComponent.sdkHelper.get(), appComponent.storageHelper.get())
            is WelcomeActivity -> welcomePresenter.get()
            is com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity -> signUpViewState.get()
            is com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity -> loginState.get()
            is com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity -> credentialViewModel.get()
            is com.elnono.tenants.tenantname.features.bill.main.BillMainActivity -> billUiHelper.get()
            else -> throw IllegalStateException("No presenter is bound for ${activity.javaClass.simpleName}")
        }
        // The bill screen also needs its router, router state and navigation callbacks, set after
        // the presenter. BillMainSetup is a new object wrapped around this very activity on each
        // call.
        if (activity is com.elnono.tenants.tenantname.features.bill.main.BillMainActivity) {
            activity.billRouter = dialogHelper.get()
            activity.billRouterState = appComponent.resourceManager.get()
            activity.billNavigationCallbacks = app.bill.ui.BillMainSetup(activity)
        }
    }

    /** Sets the ordering session's @Inject fields and the base's presenter, themer and settings. */
    override fun inject(activity: com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity) {
        // The use case (index 28) and the screen presenter (index 27) are both DoubleCheck-cached,
        // so re-injection hands back the instances already built for this activity.
        activity.preOrderUseCase = preOrderUseCase.get()
        activity.resourceManager = appComponent.resourceManager.get()
        activity.screenPresenter = preOrderHandler.get()
        activity.themeTinter = appComponent.uiRenderer.get()
        activity.tenantConfig = appComponent.configDataManager.get()
    }

    /** Sets the in-app browser's @Inject field, as Hilt's generated injector would. */
    fun inject(activity: com.elnono.tenants.tenantname.features.main.browser.BrowserActivity) {
        activity.uiDecorator = appComponent.uiRenderer.get()
    }

    /** Sets the PDF viewer's @Inject fields, as Hilt's generated injector would. */
    fun inject(activity: com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity) {
        activity.rxUtils = appComponent.sdkApi.get()
        activity.uiDecorator = appComponent.uiRenderer.get()
        activity.pdfHelper = appComponent.httpClient.get()
    }

    /** Each fragment's graph, built from this activity's. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // Null until fragment() is called; build() checks it.
        private var fragment: Fragment? = null

        // Returns the same builder for chaining. Calling it again replaces the stored fragment,
        // and the last one set is used.
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

        // Each build() makes a fresh FragmentComponent with a new AnimationLog and this activity's
        // viewModelFactory. Fragment-level cached providers therefore belong to one fragment and
        // are never shared between fragments. Calling build() before fragment() throws
        // IllegalStateException with the message "fragment not set".
        override fun build(): FragmentComponent = FragmentComponent(
            appComponent, parentComponent, this@ActivityComponent, AnimationLog(2), viewModelFactory,
            checkNotNull(fragment) { "fragment not set" },
        )
    }

    /**
     * The factory behind the screens' default view-model factories. No view model here is built
     * by Hilt (the presenters come from the graphs' providers), so the factories hand every
     * request to the screen's own default factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), object : ViewModelComponentBuilder {
            // Both setters ignore their argument and return the same builder, since nothing is
            // ever built from it.
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
            // Any path that reaches build() fails at once instead of returning a partial graph.
            override fun build(): ViewModelComponent = throw IllegalStateException("No view model is built by Hilt")
        })

    /** The application graph, under the name that the presenters' graph reads. */
    val component: AppComponent get() = appComponent

    companion object
    {
        // Narrows a component's activity to BaseActivity and returns the same reference. Any other
        // activity type throws IllegalStateException.
        fun baseActivityOf(ac : ActivityComponent): BaseActivity<*> {
            val result = ac.activity


            if(result !is BaseActivity<*>)
            {
                throw IllegalStateException("Every Activity is expected to extend BaseActivity")
            }


            return result
        }
    }

    // Kotlin runs property initializers and init blocks in declaration order, so this block runs
    // last. The wrappers and lazy fields above already exist and capture this, but the provider
    // fields are set only here. Every ProviderSwitch and scopedProvider receives this component
    // before construction ends, so none may call get() during construction.
    init {
        this.appComponent = appComponent
        this.parentComponent = parentComponent
        this.activity = activity
        this.extraViewModelFactory = extraViewModelFactory
        this.viewModelFactory = viewModelFactory
        this.billConstants = billConstants

        // The number passed to each provider selects the binding it supplies.
        this.provider0 = StringUtils.scopedProvider(appComponent, this, 0)
        this.provider1 = StringUtils.scopedProvider(appComponent, this, 1)
        this.provider4 = StringUtils.scopedProvider(appComponent, this, 4)
        this.provider5 = StringUtils.scopedProvider(appComponent, this, 5)
        this.provider3 = StringUtils.scopedProvider(appComponent, this, 3)
        this.provider6 = StringUtils.scopedProvider(appComponent, this, 6)
        this.provider2 = StringUtils.scopedProvider(appComponent, this, 2)
        this.provider7 = StringUtils.scopedProvider(appComponent, this, 7)
        // Indices 8 and 9 are wrapped in DoubleCheck. The first get() asks the switch, and every
        // later get() returns that same object for this activity graph.
        this.provider8 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent,this, 8))
        this.provider9 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent,this, 9))
        this.provider12 = StringUtils.scopedProvider(appComponent, this, 12)
        // Index 13 is kept bare, and its field is typed ProviderSwitch to match.
        this.provider13 = ProviderSwitch<Any?>(appComponent, this, 13)
        this.provider14 = StringUtils.scopedProvider(appComponent, this, 14)
        this.provider11 = StringUtils.scopedProvider(appComponent, this, 11)
        this.provider15 = StringUtils.scopedProvider(appComponent, this, 15)
        this.provider16 = StringUtils.scopedProvider(appComponent, this, 16)
        // Assignment order here does not decide build order, because every provider builds only on
        // its first get(). So 10 being assigned after 11 and 16 is harmless, as long as all
        // assignments finish before any get().
        this.provider10 =
            DoubleCheck.provider(ProviderSwitch<Any?>(appComponent,this, 10))
        this.provider20 = StringUtils.scopedProvider(appComponent, this, 20)
        this.provider21 = StringUtils.scopedProvider(appComponent, this, 21)
        this.provider19 = StringUtils.scopedProvider(appComponent, this, 19)
        this.provider22 = StringUtils.scopedProvider(appComponent, this, 22)
        this.provider23 = StringUtils.scopedProvider(appComponent, this, 23)
        this.provider24 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 24))
        this.provider18 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 18))
        this.provider17 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 17))
        this.provider25 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 25))
        this.provider26 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 26))
        // Index 28 goes to preOrderUseCaseProvider, not to a provider28 field, and is assigned
        // just before 27.
        this.preOrderUseCaseProvider = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 28))
        this.provider27 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 27))
        this.provider29 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 29))
        this.provider30 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 30))
        this.provider31 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 31))
        this.provider32 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 32))
        this.provider33 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 33))
        this.provider36 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 36))
        this.provider35 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 35))
        this.provider34 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 34))
        this.provider38 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 38))
        this.provider37 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 37))
        this.provider39 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 39))
        this.provider40 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 40))
        this.provider41 = DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, this, 41))
        this.provider42 = StringUtils.scopedProvider(appComponent, this, 42)
        this.provider43 = StringUtils.scopedProvider(appComponent, this, 43)
    }

    // Throws IllegalStateException when the activity is not an AppCompatActivity. Otherwise it returns the same
    // activity reference.
    fun appCompatActivityOf(): androidx.appcompat.app.AppCompatActivity {

        val result = activity

        if(result !is androidx.appcompat.app.AppCompatActivity)
        {
            throw IllegalStateException("Every Activity is expected to extend AppCompatActivity")

        }

        return result
    }

    // Narrows the host to ComponentActivity and returns the same reference, throwing
    // IllegalStateException otherwise. googleWalletManager builds on it.
    fun componentActivityOf(): ComponentActivity {

        val result = activity
        if(result !is ComponentActivity)
        {
            throw IllegalStateException("Every Activity is expected to extend ComponentActivity")

        }

        return result
    }

    // Builds a new StripeProvider on every call from the application context and the tenant
    // configuration; nothing is cached here.
    fun createDeviceHelper(): StripeProvider {
        val context = appComponent.appContext.context
        // Fails if the application context was never supplied.
        checkNotNull(context)
        // The cast throws ClassCastException if the configuration binding is not a TenantConfig.
        val constants = appComponent.configDataManager.get() as TenantConfig

        return StripeProvider(context,constants)
    }


}
