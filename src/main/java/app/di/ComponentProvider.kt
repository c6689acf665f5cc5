/*
 * Builds the objects that screens ask for, choosing the type by an integer id:
 * ComponentProvider.get switches on providerId and, for each id, pulls inputs from three graphs
 * and passes them to one constructor. The three graphs are the app-wide AppComponent, the
 * ActivityComponent and the FragmentComponent. Inputs read with get() are resolved at once, in the
 * order written. Inputs wrapped in DoubleCheck.lazy are resolved on the first use of the returned
 * Lazy and reused after that. Ids 13, 32 and 33 choose among several implementations at runtime,
 * by the tenant's payment provider type or by the ordinal of the layout settings type. Ids 47 and
 * 55 also set a saved-card source on the pre-order use case before handing it to the checkout
 * presenter.
 */
package app.di

import about.AboutViewModel
import app.account.AccountViewModel
import ui.actiondetails.ActionDetailsViewModel
import app.activation.ActivationPresenter
import anchor.AnchorBackgroundRenderer
import anchornotion.AnchorNotionManager
import animation.AnimationLog
import appcontext.AppContextHolder
import app.ui.BaseFragment
import app.preorder2.DialogBasketErrors as BaseFragmentHolder
import app.preorder2.PreOrderBasketPresenter
import app.bill.BillPresenter
import app.bill.ui.BillMainPresenter
import bills.split.BillSplitPresenter
import bill.BillSummaryPresenter
import app.payment.dialogs.CardSetupPresenter
import app.checkout4.PreOrderCheckoutPresenter
import collections.Lists
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import app.analytics.PaymentProviderType
import checkin.NonceRefresher
import checkin.TrackingHolder
import app.callbacks.AddCredentialViewModel
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import app.signup.dob.DobValidator
import app.onboarding.GoogleLoginViewModel
import app.history.HistoryViewModel
import app.anchor.HomePresenter
import io.reactivex.disposables.CompositeDisposable
import layout.ModuleLayoutPresenter
import app.modules.ViewFactory
import lifecycleobservers.DisposeObserver
import app.home.HomePresenter as LocationDetailsViewModel
import app.locations2.LocationsViewModel
import app.locations2.LocationsViewModelImpl
import app.dispatch3.LoginViewModel
import features.preorder.menu.PreOrderMenuCategoriesPresenter
import app.home2.ModuleActionHandler
import app.home2.ModuleItemViewFactory
import app.camera.ui.ModuleViewFactory
import app.navigation2.NavigationViewModel
import noanchor.NoopAnchorNotion
import obtainers.PaymentObtainer
import app.passwordreset.ResetPasswordViewModel
import checkout2.PaymentFlow
import app.payment.ui.PaymentViewModel
import paymentsource.PaymentSourceCollector
import app.ui3.PhoneCountryController
import app.ui3.EditTextFocusBinder as PhoneCountryIconHelper
import phonenumber.PhoneNumberProvider
import placeholder.PlaceholderPresenter
import placeholderinfo.PlaceholderViewModel
import signup.SignUpViewModel2
import preordermenu.PreOrderMenuPresenter
import ui.simpleproduct.ProfileItem
import app.gallanix.GallaNixViewModel
import ui.refer.ReferralParams
import app.billing.rxadapters.ResourceViewModel
import app.rewards.RewardDetailsViewModel
import screen.Screen
import app.flow.ScreenLoader
import app.renvalia.SearchViewModel
import app.signup.google.GoogleSignInViewModel
import app.signup.SignUpPresenter
import app.enrollment.dob.SignUpViewModel2 as DobSignUpViewModel
import app.awards.redeem.StampViewModel
import app.checkout.flow.StartOrderPresenter
import app.preferences2.TipSettingsViewModel
import app.userdetails.UserDetailsViewModel
import app.login.VerificationPresenter
import viewbill.ViewBillPresenter
import app.vouchers.RedeemVoucherUseCase
import app.vouchers.VouchersPresenter
import wallet.WalletPresenter

/**
 * A Provider<Any> for one binding: providerId is fixed at construction and selects what get()
 * builds. The class keeps no state besides its four constructor values and caches nothing. Each
 * get() therefore runs its branch again, and every branch that calls a constructor returns a new
 * object. Branches mostly read component for app-level inputs and module for activity-level
 * inputs. A few reach those graphs through scope.activityComponent or scope.appComponent instead.
 */
class ComponentProvider(
    private val component: AppComponent,
    private val module: ActivityComponent,
    private val scope: FragmentComponent,
    private val providerId: Int
) : Provider<Any> {

    /**
     * Valid ids are 0 through 59; any other id throws AssertionError with the id as its detail.
     * The result is typed Any, so the caller must cast it to the type bound to its id. Arguments
     * to each constructor are evaluated left to right, so the inputs fetched inline are resolved
     * in the written order.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val pepperRepository = component.sdkHelper.get()
                // Only this input is lazy, so the validation manager is built when
                // GoogleSignInViewModel first calls get() on it. Branches 8, 9, 10 and 24 fetch
                // the same manager eagerly.
                val signUpValidationManager = DoubleCheck.lazy(module.signUpValidationManager)
                val dialogHelper = module.dialogHelper.get()
                val resources = component.resourceManager.get()
                val tenantConfig = component.configDataManager.get()
                GoogleSignInViewModel(pepperRepository, tenantConfig, resources, dialogHelper, signUpValidationManager)
            }
            // Of the four sign-in branches (0, 1, 4 and 6), this one takes the most inputs, nine,
            // and it is the only one given the storage helper.
            1 -> {
                val pepperRepository = component.sdkHelper.get()
                val userPrefsStore = component.storageHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val contactValidator = module.contactValidator.get()
                val resourceManager = component.resourceManager.get()
                val banTracker = module.banTracker.get()
                val tenantConfig = component.configDataManager.get()
                val instanceIdManager = component.instanceIdManager.get()
                val loginState = module.loginState.get()
                VerificationPresenter(
                    pepperRepository,
                    userPrefsStore,
                    dialogHelper,
                    contactValidator,
                    resourceManager,
                    banTracker,
                    tenantConfig,
                    instanceIdManager,
                    loginState
                )
            }
            2 -> {
                val fragment = scope.fragment
                val phoneNumberUtil = component.phoneNumberUtil.get()
                val phoneSettings = component.createPhoneSettings()
                // True only when the settings list more than one country. One country gives 1 > 1,
                // which is false. Three countries give true, and an empty list gives false. The
                // controller receives both this flag and the full settings.
                val needPhoneSetting = phoneSettings.countries.size > 1
                PhoneCountryController(fragment, phoneNumberUtil, needPhoneSetting, phoneSettings)
            }
            3 -> {
                val fragment = scope.fragment
                val activity = module.componentActivityOf()
                // PhoneCountryIconHelper is the import alias of app.ui3.EditTextFocusBinder. It is
                // built from the fragment and the ComponentActivity taken from the activity graph.
                PhoneCountryIconHelper(fragment, activity)
            }
            // Takes the same inputs as branch 6 except the tenant config, and adds the activity's
            // login state, which branch 6 does not take.
            4 -> {
                val pepperRepository = component.sdkHelper.get()
                val instanceIdManager = component.instanceIdManager.get()
                val resources = component.resourceManager.get()
                val dialogHelper = module.dialogHelper.get()
                val contactValidator = module.contactValidator.get()
                val banTracker = module.banTracker.get()
                val loginState = module.loginState.get()
                LoginViewModel(pepperRepository, instanceIdManager, resources, dialogHelper, contactValidator, banTracker, loginState)
            }
            5 -> {
                val contactValidator = module.contactValidator.get()
                // The lookup is lazy, so the provider behind module.phoneLookup runs only when
                // PhoneNumberProvider first asks for it.
                val phoneLookup = DoubleCheck.lazy(module.phoneLookup)
                PhoneNumberProvider(contactValidator, phoneLookup)
            }
            // Reset-password view model: the sign-in inputs plus tenant config, but without the
            // login state given to branches 1 and 4.
            6 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialog = module.dialogHelper.get()
                val contactValidator = module.contactValidator.get()
                val banTracker = module.banTracker.get()
                val resources = component.resourceManager.get()
                val tenantConfig = component.configDataManager.get()
                val instanceIdManager = component.instanceIdManager.get()
                ResetPasswordViewModel(pepperRepository, dialog, contactValidator, banTracker, resources, tenantConfig, instanceIdManager)
            }
            7 -> {
                // The local names aside, ActivationPresenter receives the sign-up view state first
                // and the sign-up flow manager second.
                val viewModel = module.signUpViewState.get()
                val viewModel2 = module.signUpFlowManager.get()
                ActivationPresenter(viewModel, viewModel2)
            }
            8 -> {
                val signUpValidationManager = module.signUpValidationManager.get()
                val validator = module.signUpViewState.get()
                // DobValidator takes the validation manager and the view state, both fetched
                // eagerly from the activity graph.
                DobValidator(signUpValidationManager, validator)
            }
            9 -> {
                val signUpValidationManager = module.signUpValidationManager.get()
                val contactValidator = module.contactValidator.get()
                val validator = module.signUpViewState.get()
                // The argument order is not the fetch order: validation manager first, then view
                // state, then contact validator.
                SignUpPresenter(signUpValidationManager, validator, contactValidator)
            }
            10 -> {
                // Reads all three inputs from scope.activityComponent, not from the module field.
                // Branch 9 builds SignUpPresenter from the same three kinds of input through
                // module.
                val activityComponent = scope.activityComponent
                val contactValidator = activityComponent.contactValidator.get()
                val signUpValidationManager = activityComponent.signUpValidationManager.get()
                val validator = activityComponent.signUpViewState.get()
                SignUpViewModel2(signUpValidationManager, validator, contactValidator)
            }
            11 -> {
                val tenantConfig = component.configDataManager.get()
                val tipManager = module.tipManager.get()
                val googlePayFlow = module.googlePayFlow.get()
                val userPrefsStore = component.storageHelper.get()
                // The payment flow is fetched eagerly from the fragment graph, so building a
                // BillPresenter also resolves whatever scope.paymentFlowProvider creates.
                val paymentFlow = scope.paymentFlowProvider.get()
                val resourceManager = component.resourceManager.get()
                val contactValidator = module.contactValidator.get()
                val cardHelper = module.cardHelper.get()
                val billViewModel = module.billViewModel.get()
                val billUiHelper = module.billUiHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val appReviewManager = module.appReviewManager.get()
                val giftCardHistory = module.giftCardHistory.get()
                BillPresenter(
                    tenantConfig,
                    tipManager,
                    googlePayFlow,
                    userPrefsStore,
                    paymentFlow,
                    resourceManager,
                    contactValidator,
                    cardHelper,
                    billViewModel,
                    billUiHelper,
                    dialogHelper,
                    appReviewManager,
                    giftCardHistory
                )
            }
            12 -> {
                // Neither the obtainer nor the processor is resolved when PaymentFlow is built.
                // Each is created on its first get() and the same instance is returned on later
                // calls to that Lazy.
                val obtainer = DoubleCheck.lazy(scope.obtainerProvider)
                val processor = DoubleCheck.lazy(scope.processorProvider)

                PaymentFlow(obtainer, processor)

            }
            // Both candidate obtainers are built before any choice is made. They are a new
            // PaymentSourceCollector and a CardSetupPresenter wired from scope.activityComponent
            // and its app component. Only one of them is returned.
            13 -> {
                val tenantConfig = component.configDataManager.get()
                val activityComponent = scope.activityComponent
                // Created directly with no arguments rather than fetched from a graph, so each
                // call of this branch gets a new collector.
                val paymentSource = PaymentSourceCollector()
                val deviceHelper = activityComponent.createDeviceHelper()
                val dialogHelper = activityComponent.dialogHelper.get()
                val activity = activityComponent.appCompatActivityOf()
                val appComponent = activityComponent.component
                val pepperRepository = appComponent.sdkHelper.get()
                val eventBus = appComponent.eventBus.get()

                val card = CardSetupPresenter(
                    deviceHelper,
                    dialogHelper,
                    activity,
                    pepperRepository,
                    eventBus
                )
                // paymentSource is passed before card, and firstOrNull returns the first match in
                // the list's iteration order. Each element is cast to PaymentObtainer, so an
                // element of another type would end in ClassCastException. If no element reports
                // tenantConfig.paymentProvider() and none reports UNDEFINED, the branch throws
                // IllegalArgumentException.
                val obtainers = Lists.of(2, paymentSource, card)
                // The obtainer of the configured provider wins; the UNDEFINED one is the fallback.
                obtainers.firstOrNull { (it as PaymentObtainer).providerType() == tenantConfig.paymentProvider() }
                    ?: obtainers.firstOrNull { (it as PaymentObtainer).providerType() == PaymentProviderType.UNDEFINED }
                    ?: throw IllegalArgumentException("Unsupported Payment Method")
            }
            14 -> {
                val pepperRepository = component.sdkHelper.get()
                val storageHelper = component.storageHelper.get()
                val dialogHelper = module.dialogHelper.get()
                WalletPresenter(pepperRepository, storageHelper, dialogHelper)
            }
            // Branches 15 to 18 each build a bill screen around module.billViewModel and
            // module.billUiHelper. Whether they share one bill depends on what those providers
            // return. This one also gets a summary builder from
            // component.createOrderSummaryBuilder().
            15 -> {
                val viewModel = module.billViewModel.get()
                val storageHelper = component.storageHelper.get()
                val billUiManager = module.billUiHelper.get()
                val orderSummaryBuilder = component.createOrderSummaryBuilder()
                BillSummaryPresenter(viewModel, storageHelper, billUiManager, orderSummaryBuilder)
            }
            16 -> {
                val viewModel = module.billViewModel.get()
                val billUiHelper = module.billUiHelper.get()
                // Fully qualified as bill.BillPresenter to tell it apart from the imported
                // app.bill.BillPresenter of branch 11. This one takes only the bill view model and
                // the UI helper.
                bill.BillPresenter(viewModel, billUiHelper)
            }
            17 -> {
                val viewModel = module.billViewModel.get()
                val billUiHelper = module.billUiHelper.get()
                BillSplitPresenter(viewModel, billUiHelper)
            }
            18 -> {
                val viewModel = module.billViewModel.get()
                val storageHelper = component.storageHelper.get()
                val resourceManager = component.resourceManager.get()
                val billUiHelper = module.billUiHelper.get()
                ViewBillPresenter(viewModel, storageHelper, resourceManager, billUiHelper)
            }
            // Built with no inputs from any graph.
            19 -> AboutViewModel()
            20 -> {
                val storageHelper = component.storageHelper.get()
                val manager = component.managerBundle.get()
                // Lazy, so AccountViewModel resolves the account provider only on first use.
                // Branch 44 wraps the same provider the same way.
                val accountProvider = DoubleCheck.lazy(module.accountProvider)
                AccountViewModel(storageHelper, manager, accountProvider)
            }
            21 -> {
                val pepperRepository = component.sdkHelper.get()
                val sdkApi = component.sdkApi.get()
                val resources = component.resourceManager.get()
                val contactValidator = module.contactValidator.get()
                AddCredentialViewModel(pepperRepository, sdkApi, resources, contactValidator)
            }
            // Screen here and PlaceholderPresenter and PlaceholderViewModel below are built from a
            // constant argument alone, with nothing taken from the graphs.
            22 -> Screen(1)
            23 -> PlaceholderPresenter(1)
            // DobSignUpViewModel is the import alias of app.enrollment.dob.SignUpViewModel2, a
            // different class from the signup.SignUpViewModel2 built in branch 10.
            24 -> {
                val signUpValidationManager = module.signUpValidationManager.get()
                val pepperRepository = component.sdkHelper.get()
                val tenantConfig = component.configDataManager.get()
                val dialogHelper = module.dialogHelper.get()
                val resources = component.resourceManager.get()
                DobSignUpViewModel(signUpValidationManager, pepperRepository, tenantConfig, dialogHelper, resources)
            }
            25 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                ScreenLoader(pepperRepository, dialogHelper, resourceManager)
            }
            26 -> {
                val pepperRepository = component.sdkHelper.get()
                // Takes component.resources, not the component.resourceManager that most other
                // branches use.
                val resources = component.resources.get()
                val tenantConfig = component.configDataManager.get()
                ActionDetailsViewModel(pepperRepository, resources, tenantConfig)
            }
            27 -> {
                val pepperRepository = component.sdkHelper.get()
                // Takes component.storageBundle rather than storageHelper.
                val storageBundle = component.storageBundle.get()
                HistoryViewModel(pepperRepository, storageBundle)
            }
            // HomePresenter here is app.anchor.HomePresenter, while app.home.HomePresenter is
            // imported as LocationDetailsViewModel and built in branch 35. Five of its fifteen
            // inputs are lazy: app controller, current order manager, gson provider, the
            // fragment's voucher use case and the resource manager. None of those five is resolved
            // during construction.
            28 -> {
                HomePresenter(
                    component.storageHelper.get(),
                    component.sdkHelper.get(),
                    component.eventBus.get(),
                    component.layoutFetcher.get(),
                    component.userPushUpdater.get(),
                    component.configDataManager.get(),
                    module.appReviewManager.get(),
                    DoubleCheck.lazy(component.appController),
                    DoubleCheck.lazy(component.currentOrderManager),
                    DoubleCheck.lazy(component.gsonProvider),
                    module.locationSession.get(),
                    component.currentSession.get(),
                    DoubleCheck.lazy(scope.redeemVoucherProvider),
                    DoubleCheck.lazy(component.resourceManager),
                    module.checkInLocationPresenter.get()
                )
            }
            29 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                val eventBus = component.eventBus.get()

                RedeemVoucherUseCase(pepperRepository, dialogHelper, resourceManager, eventBus)
            }
            30 -> {
                val uiSettingsStore = component.uiSettingsManager.get()
                // The CTA listener factory comes from the fragment graph's
                // moduleActionHandlerProvider; every other input is app-level.
                val ctaListenerFactory = scope.moduleActionHandlerProvider.get()
                val userPrefsStore = component.storageHelper.get()
                val uiDecorator = component.uiDecorator.get()
                val resourceManager = component.resourceManager.get()
                val eventBus = component.eventBus.get()
                val tenantConfig = component.configDataManager.get()
                val pepperRepository = component.sdkHelper.get()
                val currentSession = component.currentSession.get()
                ModuleItemViewFactory(
                    uiSettingsStore,
                    ctaListenerFactory,
                    userPrefsStore,
                    uiDecorator,
                    resourceManager,
                    eventBus,
                    tenantConfig,
                    pepperRepository,
                    currentSession
                )
            }
            31 -> {
                val activity = module.activity
                val fragment = scope.fragment
                val lifecycle = fragment.lifecycle
                // Each call creates its own CompositeDisposable. It is registered with the
                // fragment's lifecycle before ModuleActionHandler receives it, so the observer is
                // in place before the handler can add anything to it.
                val compositeDisposable = CompositeDisposable()
                // Lifecycle.addObserver brings a new observer up to the lifecycle's current state,
                // so registering after the fragment has started still delivers the earlier events
                // to the observer.
                lifecycle.addObserver(DisposeObserver(0, compositeDisposable))
                val pepperRepository = component.sdkHelper.get()
                val navigator = module.navigator.get()
                val dialogHelper = module.dialogHelper.get()
                val storageHelper = component.storageHelper.get()
                // Only the URL wrap manager is lazy; all other handler inputs are resolved now.
                val urlWrapManager = DoubleCheck.lazy(component.urlWrapManager)
                val checkInFlow = module.checkInFlow.get()
                val resources = component.resourceManager.get()
                val tenantConfig = component.configDataManager.get()
                val permissionRequester = module.permissionRequester.get()
                val eventBus = component.eventBus.get()

                ModuleActionHandler(
                    activity,
                    compositeDisposable,
                    pepperRepository,
                    navigator,
                    dialogHelper,
                    storageHelper,
                    urlWrapManager,
                    checkInFlow,
                    resources,
                    tenantConfig,
                    permissionRequester,
                    eventBus
                )
            }
            32 -> {
                // valueProvider and layoutSettings come from two separate calls to
                // scope.layoutSettings(). The first goes to the presenter; the second only decides
                // which view factory is built.
                val valueProvider = scope.layoutSettings()
                val layoutSettings = scope.layoutSettings()
                // The app-level inputs of this branch come through scope.appComponent, not the
                // component field.
                val appComponent = scope.appComponent
                val userPrefsStore = appComponent.storageHelper.get()
                val ctaListenerFactory = scope.moduleActionHandlerProvider.get()
                val uiSettingsStore = appComponent.uiSettingsManager.get()
                val pepperRepository = appComponent.sdkHelper.get()
                val layoutFetcher = appComponent.layoutFetcher.get()
                val eventBus = appComponent.eventBus.get()
                val tenantSettingsManager = appComponent.configDataManager.get()
                val resources = appComponent.resourceManager.get()
                // The branch follows the position of the type's constant in its enum. Ordinal 1
                // gives AppContextHolder with seven app-level inputs, and ordinal 2 gives
                // ModuleViewFactory with four. Ordinal 3 or more throws RuntimeException naming
                // the type. Reordering the enum constants changes which factory is built.
                val factory: ViewFactory = when (layoutSettings.type().ordinal) {
                    0 -> AnimationLog(11).emptyLayoutFactory()
                    1 -> AppContextHolder(
                        userPrefsStore, ctaListenerFactory, uiSettingsStore, pepperRepository, layoutFetcher, eventBus, tenantSettingsManager
                    )
                    2 -> ModuleViewFactory(tenantSettingsManager, userPrefsStore, pepperRepository, resources)
                    else -> throw RuntimeException("Unknown layout engine type: ${layoutSettings.type()}")
                }
                // The layout strategy is fetched eagerly from the fragment graph when the
                // presenter is built.
                ModuleLayoutPresenter(
                    valueProvider,
                    factory,
                    scope.layoutStrategy.get()
                )
            }
            33 -> {
                // Picks the anchor renderer from the same expression,
                // scope.layoutSettings().type().ordinal, that branch 32 uses for its view factory,
                // so both follow one enum position. Ordinal 0 gives NoopAnchorNotion, which is
                // referenced rather than constructed. Ordinal 1 gives AnchorNotionManager and
                // ordinal 2 gives AnchorBackgroundRenderer. Any other ordinal throws
                // NoWhenBranchMatchedException.
                val uiSettings = scope.layoutSettings()
                // These inputs are fetched before the ordinal is checked, so they are resolved
                // even for ordinal 0, where none of them is passed on.
                val activity = module.activity
                val uiDecorator = component.uiDecorator.get()
                val resources = component.resourceManager.get()
                val avatarPhotoManager = module.avatarPhotoManager.get()
                val nav = module.navigator.get()
                val userPrefsStore = component.storageHelper.get()
                val tenantSettingsManager = component.configDataManager.get()

                // Lazy, so scope.anchorActiveOrderNotionProvider is never invoked for ordinals 0
                // and 2; only AnchorNotionManager receives it.
                val notionManager = DoubleCheck.lazy(scope.anchorActiveOrderNotionProvider)

                when (uiSettings.type().ordinal) {
                    0 -> NoopAnchorNotion
                    1 -> AnchorNotionManager(
                        resources, userPrefsStore, tenantSettingsManager, notionManager, activity, uiDecorator, avatarPhotoManager, nav
                    )
                    2 -> AnchorBackgroundRenderer(
                        resources, activity, uiDecorator, avatarPhotoManager, nav
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            34 -> {
                // Fetched eagerly here, while branch 28 wraps the same current order manager
                // provider lazily.
                val holder = component.currentOrderManager.get()
                TrackingHolder(holder)
            }
            // LocationDetailsViewModel is the import alias of app.home.HomePresenter. Its preorder
            // config comes from scope.createPreorderConfig(), which is called on every get(), as
            // in branch 36.
            35 -> {
                val eventBus = component.eventBus.get()
                val pepperRepository = component.sdkHelper.get()
                val storageHelper = component.storageHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val mapIntentLauncher = module.mapIntentLauncher.get()
                val navigator = module.navigator.get()
                val resources = component.resourceManager.get()
                val preorderConfig = scope.createPreorderConfig()
                LocationDetailsViewModel(eventBus, pepperRepository, storageHelper, dialogHelper, mapIntentLauncher, navigator, resources, preorderConfig)
            }
            36 -> {
                LocationsViewModelImpl(
                    component.storageHelper.get(),
                    component.sdkHelper.get(),
                    module.permissionRequester.get(),
                    component.currentSession.get(),
                    module.dialogHelper.get(),
                    module.locationSession.get(),
                    scope.createPreorderConfig(),
                    component.resourceManager.get(),
                    component.eventBus.get()
                )
            }
            37 -> {
                val vibrationHelper = component.vibrationHelper.get()
                // The nonce refresher comes from the fragment graph's provider and is resolved
                // now; gson is lazy.
                val nonceRefresher = scope.nonceRefresherProvider.get()
                val pepperRepository = component.sdkHelper.get()
                val storageHelper = component.storageHelper.get()
                val gson = DoubleCheck.lazy(component.gson)
                StampViewModel(vibrationHelper, nonceRefresher, pepperRepository, storageHelper, gson)
            }
            38 -> {
                val pepperRepository = component.sdkHelper.get()
                NonceRefresher(pepperRepository)
            }
            39 -> {
                val userPrefsStore = component.storageHelper.get()
                RewardDetailsViewModel(userPrefsStore)
            }
            40 -> PlaceholderViewModel(1)
            41 -> {
                val storage = component.storageHelper.get()
                val resources = component.resourceManager.get()
                // As in branch 11, the payment flow is fetched eagerly from the fragment graph.
                val paymentFlow = scope.paymentFlowProvider.get()
                PaymentViewModel(storage, resources, paymentFlow)
            }
            42 -> {
                val storageHelper = component.storageHelper.get()
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                val tipManager = module.tipManager.get()
                TipSettingsViewModel(storageHelper, pepperRepository, dialogHelper, resourceManager, tipManager)
            }
            43 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                ReferralParams(pepperRepository, dialogHelper)
            }
            44 -> {
                val store = component.storageHelper.get()
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resources = component.resourceManager.get()
                val tenantConfig = component.configDataManager.get()
                val accountProvider = DoubleCheck.lazy(module.accountProvider)

                UserDetailsViewModel(store, pepperRepository, dialogHelper, resources, tenantConfig, accountProvider)
            }
            45 -> {
                // Fetched eagerly from scope.redeemVoucherProvider, the same provider that branch
                // 28 wraps lazily.
                val redeemVoucherUseCase = scope.redeemVoucherProvider.get()
                VouchersPresenter(redeemVoucherUseCase)
            }
            46 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val navigator = module.navigator.get()
                val tenantConfig = component.configDataManager.get()
                val currentOrderManager = component.currentOrderManager.get()

                NavigationViewModel(pepperRepository, dialogHelper, navigator, tenantConfig, currentOrderManager)
            }
            // This is the app.checkout4 checkout presenter. Branch 55 builds the app.checkout2 one
            // from the same sixteen inputs in the same order.
            47 -> {
                val configDataManager = component.configDataManager.get()
                val tipManager = module.tipManager.get()
                val googlePayFlow = module.googlePayFlow.get()
                val userPrefsStore = component.storageHelper.get()
                val paymentFlow = scope.paymentFlowProvider.get()
                val cardHelper = module.cardHelper.get()
                val contactValidator = module.contactValidator.get()
                val resourceManager = component.resourceManager.get()
                val dialogHelper = module.dialogHelper.get()
                // The payment flow is fetched before this point, so the saved-card Lazy below can
                // capture it. The same use case object, already given its saved-card source, is
                // then passed to the presenter.
                val preOrderUseCase = module.preOrderUseCase.get()
                // The order placed here is paid with the saved cards of this screen's payment flow.
                preOrderUseCase.savedCardProvider = DoubleCheck.lazy(Provider { app.cards.SavedCardProvider(paymentFlow) })
                val sdkApi = component.sdkApi.get()
                val appReviewManager = module.appReviewManager.get()
                val preOrderHandler = module.preOrderHandler.get()
                val giftCardHistory = module.giftCardHistory.get()
                // Both add-to-basket use cases come from scope create methods called on each
                // get(). Branches 49, 50, 51, 53, 55 and 56 fetch them the same way.
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                PreOrderCheckoutPresenter(
                    configDataManager,
                    tipManager,
                    googlePayFlow,
                    userPrefsStore,
                    paymentFlow,
                    cardHelper,
                    contactValidator,
                    resourceManager,
                    dialogHelper,
                    preOrderUseCase,
                    sdkApi,
                    appReviewManager,
                    preOrderHandler,
                    giftCardHistory,
                    addToBasketWithConfigUseCase,
                    addToBasketUseCase
                )
            }
            48 -> {
                val f = scope.fragment
                // The fragment must extend BaseFragment with any three type arguments; any other
                // fragment makes this branch throw IllegalStateException.
                f as? BaseFragment<*, *, *>
                    ?: throw IllegalStateException("Every Fragment is expected to extend BaseFragment")
                // BaseFragmentHolder is the import alias of app.preorder2.DialogBasketErrors,
                // built around the checked fragment.
                BaseFragmentHolder(f)
            }
            49 -> {
                val preOrderUseCase = module.preOrderUseCase.get()
                val resources = component.resourceManager.get()
                val preOrderHandler = module.preOrderHandler.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                // PreOrderMenuPresenter and the presenters of branches 50 and 51 take the same
                // five inputs in the same order: resources, plain add-to-basket, add-to-basket
                // with config, pre-order use case, pre-order handler.
                PreOrderMenuPresenter(
                    resources,
                    addToBasketUseCase,
                    addToBasketWithConfigUseCase,
                    preOrderUseCase,
                    preOrderHandler
                )
            }
            50 -> {
                val preOrderUseCase = module.preOrderUseCase.get()
                val preOrderHandler = module.preOrderHandler.get()
                val resources = component.resourceManager.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                PreOrderMenuCategoriesPresenter(resources, addToBasketUseCase, addToBasketWithConfigUseCase, preOrderUseCase, preOrderHandler)
            }
            51 -> {
                val preOrderUseCase = module.preOrderUseCase.get()
                val resources = component.resourceManager.get()
                val preOrderHandler = module.preOrderHandler.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                SearchViewModel(resources, addToBasketUseCase, addToBasketWithConfigUseCase, preOrderUseCase, preOrderHandler)
            }
            52 -> {
                val pepperRepository = component.sdkHelper.get()
                val storageHelper = component.storageHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resources = component.resourceManager.get()
                val tenantConfig = component.configDataManager.get()
                val sdkApi = component.sdkApi.get()
                ResourceViewModel(pepperRepository, storageHelper, dialogHelper, resources, tenantConfig, sdkApi)
            }
            53 -> {
                val preOrderUseCase = module.preOrderUseCase.get()
                val preOrderHandler = module.preOrderHandler.get()
                val mReccomendationResolver = module.recommendationResolver.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                val mTenantConfig = component.configDataManager.get()
                // Takes the tenant config first and the recommendation resolver last. ProfileItem
                // in branch 56 takes the same six inputs but puts the config-based add-to-basket
                // use case before the plain one.
                PreOrderBasketPresenter(mTenantConfig, addToBasketUseCase, addToBasketWithConfigUseCase, preOrderUseCase, preOrderHandler, mReccomendationResolver)
            }
            54 -> {
                val tenantSettingsManager = component.configDataManager.get()
                GallaNixViewModel(tenantSettingsManager)
            }
            // Matches branch 47 step for step, including the saved-card assignment on the use
            // case, but builds app.checkout2.PreOrderCheckoutPresenter.
            55 -> {
                val configDataManager = component.configDataManager.get()
                val tipManager = module.tipManager.get()
                val googlePayFlow = module.googlePayFlow.get()
                val userPrefsStore = component.storageHelper.get()
                val paymentFlow = scope.paymentFlowProvider.get()
                val cardHelper = module.cardHelper.get()
                val contactValidator = module.contactValidator.get()
                val resourceManager = component.resourceManager.get()
                val dialogHelper = module.dialogHelper.get()
                val preOrderUseCase = module.preOrderUseCase.get()
                // The order placed here is paid with the saved cards of this screen's payment flow.
                preOrderUseCase.savedCardProvider = DoubleCheck.lazy(Provider { app.cards.SavedCardProvider(paymentFlow) })
                val sdkApi = component.sdkApi.get()
                val appReviewManager = module.appReviewManager.get()
                val preOrderHandler = module.preOrderHandler.get()
                val giftCardHistory = module.giftCardHistory.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                app.checkout2.PreOrderCheckoutPresenter(
                    configDataManager,
                    tipManager,
                    googlePayFlow,
                    userPrefsStore,
                    paymentFlow,
                    cardHelper,
                    contactValidator,
                    resourceManager,
                    dialogHelper,
                    preOrderUseCase,
                    sdkApi,
                    appReviewManager,
                    preOrderHandler,
                    giftCardHistory,
                    addToBasketWithConfigUseCase,
                    addToBasketUseCase
                )
            }
            56 -> {
                val preOrderHandler = module.preOrderHandler.get()
                val recommendationResolver = module.recommendationResolver.get()
                val addToBasketWithConfigUseCase = scope.createAddToBasketWithConfigUseCase()
                val addToBasketUseCase = scope.createAddToBasketUseCase()
                val preOrderUseCase = module.preOrderUseCase.get()
                val tenantSettingsManager = component.configDataManager.get()
                ProfileItem(tenantSettingsManager, addToBasketWithConfigUseCase, addToBasketUseCase, preOrderUseCase, preOrderHandler, recommendationResolver)
            }
            57 -> {
                val pepperRepository = component.sdkHelper.get()
                val tenantConfig = component.configDataManager.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                // Lazy here, unlike branches 11, 41, 47 and 55, so StartOrderPresenter resolves
                // the payment flow only on first use.
                val paymentFlow = DoubleCheck.lazy(scope.paymentFlowProvider)
                StartOrderPresenter(pepperRepository, tenantConfig, resourceManager, dialogHelper, paymentFlow)
            }
            58 -> {
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                val storageHelper = component.storageHelper.get()
                OpenOrDranoLioPresenter(pepperRepository, dialogHelper, resourceManager, storageHelper)
            }
            59 -> {
                val resolutionHandler = module.locationResolutionHandler.get()
                val pepperRepository = component.sdkHelper.get()
                val dialogHelper = module.dialogHelper.get()
                val resourceManager = component.resourceManager.get()
                val instanceIdManager = component.instanceIdManager.get()
                GoogleLoginViewModel(resolutionHandler, pepperRepository, dialogHelper, resourceManager, instanceIdManager)
            }
            else -> throw AssertionError(providerId)
        }
    }
}

/**
 * AnimationLog kind 11, the view factory of the empty layout engine (type 0, an anchor that
 * declares no modules): the home content frame with nothing laid out in it.
 */
private fun AnimationLog.emptyLayoutFactory(): ViewFactory = object : ViewFactory {
    // Each call inflates a new home content frame into group with appcontext.inflateHomeContent
    // and wraps it in ProfileItemViews. Only the inflater and the group feed into the result.
    override fun createViewHolder(
        inflater: android.view.LayoutInflater,
        group: android.view.ViewGroup,
        valueProvider: app.providers.ValueProvider,
        itemViewFactory: ModuleItemViewFactory,
    ): app.layout.ItemViews = ui.profile.ProfileItemViews(appcontext.inflateHomeContent(inflater, group))
}
