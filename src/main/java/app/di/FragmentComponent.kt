/*
 * Builds one fragment's dependency graph by hand, as a Hilt fragment component would, on top of
 * its activity's ActivityComponent and the AppComponent. The constructor turns sixty numbered
 * bindings into FragmentComponentProvider instances, most wrapped in DoubleCheck so each builds at
 * most once per fragment graph. Typed getters and @JvmField fields expose them to presenters and
 * to Java fragment bases. Some objects, such as payment state, presenters and basket use cases,
 * are assembled here directly from activity and app bindings. The companion holds the factories
 * for the basket use cases and the favourites repository. Bindings build only on get(), after
 * construction.
 */
package app.di

import itemtouch.ItemTouchHelperCallback
import tip.TipListener
import sdkextra.SdkExtraHandler
import textspan.TextSpanHandler
import nutrition.SelectNutritionalHandler
import size.SizeHandler
import loader.LoaderArgReceiver
import barcode.BarcodeListener
import animation.AnimationLog
import androidx.fragment.app.Fragment
import ordering.OrderingModifierListener
import ordering.OrderingSearchListener
import ordering.OrderingProductListener
import ordering.OrderingBasketListener
import ordering.OrderingCheckoutListener
import ordering.OrderingMenuListener
import ordering.OrderingCategoryListener
import orderinglocation.OrderingLocationListener
import signin.LoginListener
import bid.BIDListener
import wallet.WalletListener
import forgotpassword.ForgotPasswordListener
import menu.MenuListener
import products.ProductsListener
import activityfeed.ActivityHandler
import blockedorder.BlockedOrderListener
import registration.RegistrationHandler
import orderhistory.OrderHistoryListener
import favourites.FavouritesListener
import recentpurchases.RecentPurchasesListener
import support.InformationSupportHandler
import bag.BagListener
import checkout.CheckoutHandler
import tenants.TenantsListener
import scan.BasicUnderScanListener
import placeorder.PlaceOrderListener
import addaddress.AddDeliveryAddressListener
import togo.ToGoListener
import deliveryaddress.DeliveryAddressListener
import addcard.AddCardListener
import orderaccepted.OrderAcceptedHandler
import components.ComponentHandler
import challenge.ChallengeHandler
import other.MiscHandler
import sdk.SdkHandler
import general.GeneralListener
import process.ProcessHandler
import ageverification.FullAgeVerificationHandler
import agebanner.AgeBannerHandler
import recommendations.ProductRecommendationsHandler
import celebration.CelebrationHandler
import eta.ETAStatusHandler
import args.ArgReceiver
import sizeselector.SizeSelectorHandler
import nutritionoc.SelectNutritionalHandlerOc
import addtobasket.AddToBasketCallback
import basketerror.AddToBasketFailureHandler
import basketext.AddToBasketExtHandler
import basketregister.AddToBasketAndRegisterCallback
import product.ProductListener
import productdetail.ProductDetailListener
import preorderclick.PreOrderClickHandler
import ingredients.IngredientsReviewCallback
import preorderselection.PreorderSelection
import productoptions.ProductOptionsListener
import receipt.ReceiptListener
import rewards.RewardsListener
import settings.SettingsListener
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import checkin.NonceRefresher
import checkin.TrackingHolder
import app.home2.ModuleActionHandler
import checkout2.PaymentFlow
import app.vouchers.RedeemVoucherUseCase
import androidx.lifecycle.ViewModelProvider.Factory
import app.favourites.FavoriteRepository
import kotlin.lazy
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.ui.BaseFragment
import app.providers.ValueProvider
import defaults.DefaultValueProvider
import app.checkout.bill.BarcodeRenderer
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * One instance serves one fragment and is built by ActivityComponent's fragment builder; its
 * cached providers live only as long as it does. Activity-level objects such as the pre-order use
 * case are reached through activityComponent, so they are shared with every sibling fragment of
 * the same activity.
 */
class FragmentComponent(
    appComponent: AppComponent,
    parentComponent: ParentComponent,
    activityComponent: ActivityComponent,
    animationLog: AnimationLog,
    viewModelFactory: Factory,
    fragment: Fragment) :
    LoginListener,
    BIDListener,
    WalletListener,
    BarcodeListener,
    ForgotPasswordListener,
    MenuListener,
    ProductsListener,
    ActivityHandler,
    BlockedOrderListener,
    RegistrationHandler,
    OrderHistoryListener,
    FavouritesListener,
    RecentPurchasesListener,
    InformationSupportHandler,
    BagListener,
    CheckoutHandler,
    TenantsListener,
    BasicUnderScanListener,
    PlaceOrderListener,
    AddDeliveryAddressListener,
    ToGoListener,
    DeliveryAddressListener,
    TipListener,
    AddCardListener,
    OrderAcceptedHandler,
    ComponentHandler,
    ChallengeHandler,
    MiscHandler,
    SdkHandler,
    SdkExtraHandler,
    GeneralListener,
    ProcessHandler,
    TextSpanHandler,
    SelectNutritionalHandler,
    SizeHandler,
    FullAgeVerificationHandler,
    AgeBannerHandler,
    ProductRecommendationsHandler,
    CelebrationHandler,
    ETAStatusHandler,
    LoaderArgReceiver,
    ArgReceiver,
    SizeSelectorHandler,
    SelectNutritionalHandlerOc,
    AddToBasketCallback,
    AddToBasketFailureHandler,
    AddToBasketExtHandler,
    AddToBasketAndRegisterCallback,
    ProductListener,
    ProductDetailListener,
    PreOrderClickHandler,
    IngredientsReviewCallback,
    PreorderSelection,
    ProductOptionsListener,
    ItemTouchHelperCallback,
    ReceiptListener,
    RewardsListener,
    SettingsListener,
    OrderingMenuListener,
    OrderingCategoryListener,
    OrderingProductListener,
    OrderingBasketListener,
    OrderingCheckoutListener,
    OrderingModifierListener,
    OrderingSearchListener,
    OrderingLocationListener,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    // The types that the injected fragment bases cast their component to before injecting.
    app.awards.redeem.ProductDetailsFragmentInjector,
    productdetails.HiltBaseFragment_GeneratedInjector,
    app.locations.filter.BaseBindingFragment_GeneratedInjector,
    ui.simpleproduct.SimpleProductOc2Dialog_GeneratedInjector,
    app.debugsettings.DebugConfigSettingsInjector,
    app.anchor.AnchorFragmentInjector,
    app.ui.fragment.ConfirmDialogInjector,
    bill.filters.GeneratedComponentHolder,
    app.locations2.ComponentHolder,
    app.payment.dialogs.AddCardDialogInjector,
    dagger.hilt.android.components.FragmentComponent
{
    // Public fields, not getters, so the Java fragment bases and the companion functions read them
    // as plain fields.
    @JvmField
    val appComponent: AppComponent

    // The activity graph this one takes its activity-level bindings from, such as the dialogs,
    // card helper, pre-order use case and handler.
    @JvmField
    val activityComponent: ActivityComponent
    // The fragment this graph serves. viewModelProvider, createFragmentViewFactory and
    // resolveUiSettings all branch on, or look up by, its runtime class.
    val fragment : Fragment

    val viewModelFactory : Factory

    val animationLog : AnimationLog


    // The fragment bindings under the names that the presenters' graph reads; each is the provider
    // of the same index above (ComponentProvider builds index N).
    @Suppress("UNCHECKED_CAST") val paymentFlowProvider: Provider<PaymentFlow> get() = provider12 as Provider<PaymentFlow>
    // Index 13 is bare, so each get() reaches FragmentComponentProvider directly with no caching
    // on this side. Indices 12 and 29 behave the same.
    @Suppress("UNCHECKED_CAST") val obtainerProvider: Provider<obtainers.PaymentObtainer> get() = provider13 as Provider<obtainers.PaymentObtainer>

    /**
     * What a card payment needs (see [paymentprocessing.PaymentState]): the activity's dialogs, the
     * SDK and the card the user chose. A new one each time; the payment flow resolves it lazily.
     */
    val processorProvider: Provider<paymentprocessing.PaymentState> = Provider {
        // Built anew on every get(). The card helper comes from the activity's DoubleCheck-cached
        // index 32, so every PaymentState in one activity holds the same helper.
        paymentprocessing.PaymentState(
            activityComponent.dialogHelper.get(),
            appComponent.sdkHelper.get(),
            activityComponent.cardHelper.get(),
        )
    }
    @Suppress("UNCHECKED_CAST") val redeemVoucherProvider: Provider<RedeemVoucherUseCase> get() = provider29 as Provider<RedeemVoucherUseCase>
    @Suppress("UNCHECKED_CAST") val moduleActionHandlerProvider: Provider<ModuleActionHandler> get() = provider31 as Provider<ModuleActionHandler>
    @Suppress("UNCHECKED_CAST") val layoutStrategy: Provider<Any?> get() = provider33 as Provider<Any?>
    // Index 34 is bare. trackingHolderProvider below reads the same provider, so the two names
    // behave alike.
    @Suppress("UNCHECKED_CAST") val anchorActiveOrderNotionProvider: Provider<TrackingHolder> get() = provider34 as Provider<TrackingHolder>
    @Suppress("UNCHECKED_CAST") val nonceRefresherProvider: Provider<NonceRefresher> get() = provider38 as Provider<NonceRefresher>

    // The fragment bindings as fields, under the names that the injected fragment bases (Java)
    // read; each hands out what the provider of the same index builds.
    @JvmField val homePresenterProvider: Provider<app.home.HomePresenter> = Provider { provider35.get() as app.home.HomePresenter }
    @JvmField val presenterProvider: Provider<app.anchor.BaseFragmentHolder> = Provider { provider28.get() as app.anchor.BaseFragmentHolder }
    @JvmField val moduleItemFactoryProvider: Provider<app.home2.ModuleItemViewFactory> = Provider { provider30.get() as app.home2.ModuleItemViewFactory }
    // Reads provider31, like moduleActionHandlerProvider. Because 31 is DoubleCheck-wrapped, both
    // names give one shared instance per fragment graph.
    @JvmField val itemBinderProvider: Provider<ModuleActionHandler> = Provider { provider31.get() as ModuleActionHandler }
    @JvmField val trackingHolderProvider: Provider<TrackingHolder> = Provider { provider34.get() as TrackingHolder }
    @JvmField val productDetailsPresenterProvider: Provider<app.awards.redeem.StampViewModel> = Provider { provider37.get() as app.awards.redeem.StampViewModel }
    @JvmField val awardsViewModel: Provider<app.rewards.RewardDetailsViewModel> = Provider { provider39.get() as app.rewards.RewardDetailsViewModel }
    @JvmField val screenProvider: Provider<app.callbacks.AddCredentialViewModel> = Provider { provider21.get() as app.callbacks.AddCredentialViewModel }
    // Index 57, built once per fragment graph and cast on every get().
    @JvmField val startOrderPresenterProvider: Provider<app.checkout.flow.StartOrderPresenter> = Provider { provider57.get() as app.checkout.flow.StartOrderPresenter }
    /** The screen's view model: the quick-add sheet's over the journey's basket, the locations' otherwise. */
    @JvmField val viewModelProvider: Provider<Any> = Provider {
        // Chooses by the fragment's runtime type. A SimpleProductOc2Dialog gets a new
        // BillSplitByItemViewModel over the repository of a fresh AddToBasketUseCase, and the !!
        // throws NullPointerException when that repository is null. Any other fragment gets index
        // 36, cast to LocationsViewModel, which throws ClassCastException if the binding is
        // another type.
        if (fragment is ui.simpleproduct.SimpleProductOc2Dialog) ui.simpleproduct.BillSplitByItemViewModel(createAddToBasketWithConfigUseCase().repository!!)
        else provider36.get() as app.locations2.LocationsViewModel
    }
    @JvmField val layoutManagerProvider: Provider<modulecache.ModuleCache> = Provider { provider32.get() as modulecache.ModuleCache }
    // AnalyticsTracker is a Kotlin object, so every get() returns that one instance.
    @JvmField val trackerProvider: Provider<app.analytics.AnalyticsTracker> = Provider { app.analytics.AnalyticsTracker }
    /** The product details' presenter, inside the pre-order journey of the host activity. */
    @JvmField val variantPresenterProvider: Provider<productdetails.VariantPickerPresenter> = Provider {
        // Every get() builds a new presenter with two new basket use cases. The PreOrderUseCase
        // and the pre-order handler (index 27) are the activity's DoubleCheck-cached ones, so
        // presenters built for different fragments of one activity share them.
        productdetails.VariantPickerPresenter(
            appComponent.configDataManager.get() as TenantConfig,
            createAddToBasketUseCase(),
            createAddToBasketWithConfigUseCase(),
            activityComponent.preOrderUseCaseProvider.get() as PreOrderUseCase,
            activityComponent.preOrderHandler.get(),
            activityComponent.recommendationResolver.get(),
        )
    }

    /** The fragments' default view-model factories work as the activity's do. */
    override fun getHiltInternalFactoryFactory() = activityComponent.getHiltInternalFactoryFactory()

    /** The layout settings of this fragment (see [resolveUiSettings]). */
    fun layoutSettings(): ValueProvider = resolveUiSettings()

    // These instance forms pass this graph to the companion factories of the same name, and each
    // call builds a new object.
    fun createAddToBasketUseCase() = createAddToBasketUseCase(this)

    fun createAddToBasketWithConfigUseCase() = createAddToBasketWithConfigUseCase(this)

    fun createPreorderConfig() = createPreorderConfig(this)

    companion object
    {
        // Wraps the activity's cached PreOrderUseCase (index 28) in a new AddToBasketErrorHandler.
        // A binding of another type there throws ClassCastException.
        fun createAddToBasketUseCase(fc : FragmentComponent): AddToBasketErrorHandler
        {
            val preOrderUseCase = fc.activityComponent.preOrderUseCaseProvider.get() as PreOrderUseCase

            return AddToBasketErrorHandler(preOrderUseCase)
        }

        // Takes the same use case plus the tenant configuration, read at call time. Either cast
        // throws ClassCastException on a mismatched binding.
        fun createAddToBasketWithConfigUseCase(fc : FragmentComponent) : AddToBasketUseCase
        {
            val preOrderUseCase = fc.activityComponent.preOrderUseCaseProvider.get() as PreOrderUseCase
            val constants = fc.appComponent.configDataManager.get() as TenantConfig

            return AddToBasketUseCase(preOrderUseCase, constants)
        }

        // Fills a new FavoriteRepository from four app bindings. The configuration is fetched at
        // once and only wrapped in an already-resolved lazy, so lazyConfig never reads the app
        // graph again. The favourites are a set taken at this call.
        fun createPreorderConfig(fc : FragmentComponent): FavoriteRepository
        {

            val ac = fc.appComponent

            val constants = ac.configDataManager.get() as TenantConfig
            val sh = ac.storageHelper.get() as UserPrefsStore
            val rm = ac.resourceManager.get() as ResourceManager
            val sdk = ac.sdkHelper.get() as PepperRepository

            val utilidad = FavoriteRepository()
            utilidad.storageHelper = sh
            utilidad.resourceManager = rm
            utilidad.sdkHelper = sdk

            utilidad.lazyConfig = lazy { constants }

            var favorites = setOf<String>()

            // The empty set is assigned first, so a logged-out user, a null user or a null stored
            // list all leave favourites empty.
            utilidad.favorites = favorites

            // Only a logged-in user's stored list replaces the empty default.
            if(sh.isLoggedIn())
            {
                val user = sh.getUser()

                val favorites2 = user?.getFavouriteLocations()
                if(favorites2 != null)
                {
                    // toSet drops repeats: a stored list ["a", "b", "a"] becomes {"a", "b"}.
                    favorites = favorites2.toSet()
                }

                utilidad.favorites = favorites
            }

            return utilidad

        }
    }

    // Declared after the @JvmField wrappers, which reach these fields only from their lambdas, and
    // set in the init block. Each providerN holds the binding with index N.
    val provider0: Provider<*>
    val provider1: Provider<*>
    val provider2: Provider<*>
    val provider3: Provider<*>
    val provider4: Provider<*>
    val provider5: Provider<*>
    val provider6: Provider<*>
    val provider7: Provider<*>
    val provider8: Provider<*>
    val provider9: Provider<*>
    val provider10: Provider<*>
    // These providers are handed out directly, without the DoubleCheck.provider wrapping.
    val provider13: FragmentComponentProvider<*>
    val provider14: FragmentComponentProvider<*>
    val provider12: FragmentComponentProvider<*>
    val provider11: Provider<*>
    val provider15: Provider<*>
    val provider16: Provider<*>
    val provider17: Provider<*>
    val provider18: Provider<*>
    val provider19: Provider<*>
    val provider20: Provider<*>
    val provider21: Provider<*>
    val provider22: Provider<*>
    val provider23: Provider<*>
    val provider24: Provider<*>
    val provider25: Provider<*>
    val provider26: Provider<*>
    val provider27: Provider<*>
    // Like 12, 13 and 14, indices 29 and 34 are created without the DoubleCheck.provider wrapping, matching their
    // declared type.
    val provider29: FragmentComponentProvider<*>
    val provider28: Provider<*>
    val provider31: Provider<*>
    val provider30: Provider<*>
    val provider34: FragmentComponentProvider<*>
    val provider33: Provider<*>
    val provider32: Provider<*>
    val provider35: Provider<*>
    val provider36: Provider<*>
    val provider38: Provider<*>
    val provider37: Provider<*>
    val provider39: Provider<*>
    val provider40: Provider<*>
    val provider41: Provider<*>
    val provider42: Provider<*>
    val provider43: Provider<*>
    val provider44: Provider<*>
    val provider45: Provider<*>
    val provider46: Provider<*>
    val provider47: Provider<*>
    val provider48: Provider<*>
    val provider49: Provider<*>
    val provider50: Provider<*>
    val provider51: Provider<*>
    val provider52: Provider<*>
    val provider53: Provider<*>
    val provider54: Provider<*>
    val provider55: Provider<*>
    val provider56: Provider<*>
    val provider57: Provider<*>
    val provider58: Provider<*>
    val provider59: Provider<*>


    // Runs after all property initializers above. Each FragmentComponentProvider is given this
    // graph, its activity graph and the app graph before construction ends, so none may be asked
    // for a value until the constructor returns.
    init
    {

        this.appComponent = appComponent
        this.activityComponent = activityComponent
        this.fragment = fragment
        this.viewModelFactory = viewModelFactory
        this.animationLog = animationLog


        // The number passed to each provider selects the binding it supplies.
        provider0 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 0))
        provider1 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 1))
        provider2 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 2))
        provider3 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 3))
        provider4 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 4))
        provider5 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 5))
        provider6 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 6))
        provider7 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 7))
        provider8 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 8))
        provider9 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 9))
        provider10 =
            DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 10))
        // Bare providers: every get() on 13, 14 and 12 goes straight to FragmentComponentProvider.
        // Whether it returns a new object each time is up to that class, not to this graph.
        provider13 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 13)
        provider14 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 14)
        provider12 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 12)
        provider11 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 11))
        provider15 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 15))
        provider16 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 16))
        provider17 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 17))
        provider18 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 18))
        provider19 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 19))
        provider20 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 20))
        provider21 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 21))
        provider22 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 22))
        provider23 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 23))
        provider24 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 24))
        provider25 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 25))
        provider26 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 26))
        provider27 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 27))
        // 29 is bare, like 34 below. 28 is assigned after it, but assignment order never decides
        // build order, because nothing builds before a get().
        provider29 = FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 29)
        provider28 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 28))
        provider31 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 31))
        provider30 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 30))
        provider34 = FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 34)
        provider33 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 33))
        provider32 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 32))
        provider35 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 35))
        provider36 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 36))
        provider38 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 38))
        provider37 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 37))
        provider39 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 39))
        provider40 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 40))
        provider41 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 41))
        provider42 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 42))
        provider43 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 43))
        provider44 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 44))
        provider45 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 45))
        provider46 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 46))
        provider47 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 47))
        provider48 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 48))
        provider49 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 49))
        provider50 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 50))
        provider51 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 51))
        provider52 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 52))
        provider53 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 53))
        provider54 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 54))
        provider55 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 55))
        provider56 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 56))
        provider57 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 57))
        provider58 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 58))
        provider59 = DoubleCheck.provider(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 59))

    }

    // Makes a new FragmentViewFactory for this fragment. The resource manager is fetched before
    // the type check, and a fragment that is not a BaseFragment throws IllegalStateException.
    fun createFragmentViewFactory(): FragmentViewFactory {
        val rm = appComponent.resourceManager.get() as ResourceManager

        val typedFragment = fragment

        if(typedFragment !is BaseFragment<*, *, *>)
        {
            throw IllegalStateException("Every Fragment is expected to extend BaseFragment")
        }

        return FragmentViewFactory(rm, typedFragment)
    }

    // Builds a new BarcodeRenderer from the plain host activity and three app bindings, each cast
    // to its expected type, so a mismatched binding throws ClassCastException.
    fun createSearchHelper(): BarcodeRenderer {
        val activity = activityComponent.activity
        val rm = appComponent.resourceManager.get() as ResourceManager
        val sh = appComponent.storageHelper.get() as UserPrefsStore
        val cm = appComponent.configDataManager.get() as TenantConfig


        return BarcodeRenderer(activity, rm, sh, cm)
    }

    // Looks up the settings registered for this fragment's exact runtime class in the UI settings
    // store. A subclass of a registered fragment class is not matched and gets the defaults, as
    // does any unregistered fragment. Each fallback is a new DefaultValueProvider.
    fun resolveUiSettings(): ValueProvider {
        val typedFragment = fragment
        val store = appComponent.uiSettingsManager.get() as UiSettingsStore

        val fragmentClass = typedFragment.javaClass
        // The map is read through settingsByFragment.value, under a lock on settingsByFragment
        // itself. The key is the Class object, so matching is by exact class.
        val containsKey = synchronized(store.settingsByFragment) {
            (store.settingsByFragment.value as Map<*, *>).containsKey(fragmentClass)
        }

        // Fragments without registered settings fall back to the defaults.
        val settings: ValueProvider
        if (containsKey) {
            val lookupClass = typedFragment.javaClass
            val found = synchronized(store.settingsByFragment) {
                (store.settingsByFragment.value as Map<*, *>)[lookupClass] as ValueProvider?
            }
            // A key registered with a null value makes this throw NullPointerException instead of
            // falling back to the defaults.
            settings = found!!
        } else {
            settings = DefaultValueProvider()
        }
        return settings
    }


}
