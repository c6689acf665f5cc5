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
import androidx.recyclerview.widget.C_2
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
import Bd.c_2
import Bd.g_2
import viewmodel.ViewModelFactory
import repository.FavoriteRepository
import camera.util.LazyUtils
import managers.ConfigLambda
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import helpers.SdkHelper
import helpers.StorageHelper
import app.ui.BaseFragment
import app.providers.ValueProvider
import defaults.DefaultValueProvider
import app.checkout.bill.BarcodeRenderer
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * Fragment-scoped component. Each provider receives the app component, the activity component and
 * this instance, so fragment bindings can also draw on activity-scoped ones.
 */
class FragmentComponent(
    appComponent: AppComponent,
    parentComponent: ParentComponent,
    activityComponent: ActivityComponent,
    animationLog: AnimationLog,
    viewModelFactory: ViewModelFactory,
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
    xd.b_2,
    Ad.a_2
{
    val appComponent: AppComponent

    val activityComponent: ActivityComponent
    val fragment : Fragment

    val viewModelFactory : ViewModelFactory

    val animationLog : AnimationLog


    companion object
    {
        // Builds a new AddToBasketErrorHandler on each call. The preorder use case comes from the
        // activity component's index-28 binding, not from a provider of this component.
        fun createAddToBasketUseCase(fc : FragmentComponent): AddToBasketErrorHandler
        {
            // Throws ClassCastException if index 28 in the activity component stops supplying a
            // PreOrderUseCase.
            val preOrderUseCase = fc.activityComponent.preOrderUseCaseProvider.get() as PreOrderUseCase

            return AddToBasketErrorHandler(preOrderUseCase)
        }

        // Same source for the use case as above, paired with the tenant config. Either cast throws
        // ClassCastException on a mismatched binding.
        fun createAddToBasketWithConfigUseCase(fc : FragmentComponent) : AddToBasketUseCase
        {
            val preOrderUseCase = fc.activityComponent.preOrderUseCaseProvider.get() as PreOrderUseCase
            val constants = fc.appComponent.configDataManager.get() as TenantConfig

            return AddToBasketUseCase(preOrderUseCase, constants)
        }

        // Returns a new FavoriteRepository whose dependencies are set after construction.
        // Favorites stay an empty set unless a user is logged in and has a stored list.
        fun createPreorderConfig(fc : FragmentComponent): FavoriteRepository
        {

            val ac = fc.appComponent

            val constants = ac.configDataManager.get() as TenantConfig
            val sh = ac.storageHelper.get() as StorageHelper
            val rm = ac.resourceManager.get() as ResourceManager
            val sdk = ac.sdkHelper.get() as SdkHelper

            val utilidad = FavoriteRepository()
            utilidad.storageHelper = sh
            utilidad.resourceManager = rm
            utilidad.sdkHelper = sdk

            utilidad.lazyConfig = LazyUtils.create(ConfigLambda(constants, 2))

            var favorites = setOf<String>()

            // Assigned before the login check so that a logged-out user still gets an empty set.
            utilidad.favorites = favorites

            // Only a logged-in user's stored list replaces the empty default.
            if(sh.isLoggedIn())
            {
                val user = sh.getUser()

                // A null user or a null list keeps the empty default. The stored list is
                // deduplicated by toSet, so ["a", "b", "a"] becomes {"a", "b"}.
                val favorites2 = user?.getFavorites()
                if(favorites2 != null)
                {
                    favorites = favorites2.toSet()
                }

                utilidad.favorites = favorites
            }

            return utilidad

        }
    }

    val provider0: g_2<*>
    val provider1: g_2<*>
    val provider2: g_2<*>
    val provider3: g_2<*>
    val provider4: g_2<*>
    val provider5: g_2<*>
    val provider6: g_2<*>
    val provider7: g_2<*>
    val provider8: g_2<*>
    val provider9: g_2<*>
    val provider10: g_2<*>
    // These providers are handed out directly, without the c_2.b wrapping.
    val provider13: FragmentComponentProvider<*>
    val provider14: FragmentComponentProvider<*>
    val provider12: FragmentComponentProvider<*>
    val provider11: g_2<*>
    val provider15: g_2<*>
    val provider16: g_2<*>
    val provider17: g_2<*>
    val provider18: g_2<*>
    val provider19: g_2<*>
    val provider20: g_2<*>
    val provider21: g_2<*>
    val provider22: g_2<*>
    val provider23: g_2<*>
    val provider24: g_2<*>
    val provider25: g_2<*>
    val provider26: g_2<*>
    val provider27: g_2<*>
    // Like 12, 13 and 14, indices 29 and 34 are created without the c_2.b wrapping, matching their
    // declared type.
    val provider29: FragmentComponentProvider<*>
    val provider28: g_2<*>
    val provider31: g_2<*>
    val provider30: g_2<*>
    val provider34: FragmentComponentProvider<*>
    val provider33: g_2<*>
    val provider32: g_2<*>
    val provider35: g_2<*>
    val provider36: g_2<*>
    val provider38: g_2<*>
    val provider37: g_2<*>
    val provider39: g_2<*>
    val provider40: g_2<*>
    val provider41: g_2<*>
    val provider42: g_2<*>
    val provider43: g_2<*>
    val provider44: g_2<*>
    val provider45: g_2<*>
    val provider46: g_2<*>
    val provider47: g_2<*>
    val provider48: g_2<*>
    val provider49: g_2<*>
    val provider50: g_2<*>
    val provider51: g_2<*>
    val provider52: g_2<*>
    val provider53: g_2<*>
    val provider54: g_2<*>
    val provider55: g_2<*>
    val provider56: g_2<*>
    val provider57: g_2<*>
    val provider58: g_2<*>
    val provider59: g_2<*>


    init
    {

        // The fields are assigned before the providers are built, because each provider is handed
        // `this` during construction.
        this.appComponent = appComponent
        this.activityComponent = activityComponent
        this.fragment = fragment
        this.viewModelFactory = viewModelFactory
        this.animationLog = animationLog


        // The number passed to each provider selects the binding it supplies.
        provider0 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 0))
        provider1 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 1))
        provider2 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 2))
        provider3 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 3))
        provider4 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 4))
        provider5 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 5))
        provider6 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 6))
        provider7 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 7))
        provider8 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 8))
        provider9 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 9))
        provider10 =
            c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 10))
        // Indices 13, 14 and 12 are not wrapped, so the values match their declared
        // FragmentComponentProvider type.
        provider13 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 13)
        provider14 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 14)
        provider12 = FragmentComponentProvider<Any?>(
            appComponent, activityComponent, this, 12)
        provider11 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 11))
        provider15 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 15))
        provider16 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 16))
        provider17 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 17))
        provider18 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 18))
        provider19 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 19))
        provider20 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 20))
        provider21 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 21))
        provider22 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 22))
        provider23 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 23))
        provider24 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 24))
        provider25 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 25))
        provider26 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 26))
        provider27 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 27))
        provider29 = FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 29)
        provider28 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 28))
        provider31 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 31))
        provider30 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 30))
        provider34 = FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 34)
        provider33 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 33))
        provider32 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 32))
        provider35 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 35))
        provider36 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 36))
        provider38 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 38))
        provider37 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 37))
        provider39 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 39))
        provider40 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 40))
        provider41 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 41))
        provider42 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 42))
        provider43 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 43))
        provider44 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 44))
        provider45 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 45))
        provider46 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 46))
        provider47 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 47))
        provider48 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 48))
        provider49 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 49))
        provider50 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 50))
        provider51 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 51))
        provider52 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 52))
        provider53 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 53))
        provider54 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 54))
        provider55 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 55))
        provider56 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 56))
        provider57 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 57))
        provider58 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 58))
        provider59 = c_2.b(FragmentComponentProvider<Any?>(appComponent, activityComponent, this, 59))

    }

    // Throws IllegalStateException when the fragment is not a BaseFragment. The resource manager
    // is fetched before that check, so it is read even when the call then throws.
    fun createFragmentViewFactory(): C_2 {
        val rm = appComponent.resourceManager.get() as ResourceManager

        val typedFragment = fragment

        if(typedFragment !is BaseFragment)
        {
            throw IllegalStateException("Every Fragment is expected to extend BaseFragment")
        }

        return C_2(rm, typedFragment)
    }

    // Builds a new BarcodeRenderer on each call. The activity is passed as is, with none of the
    // type checks the activity component's accessors apply.
    fun createSearchHelper(): BarcodeRenderer {
        val activity = activityComponent.activity
        val rm = appComponent.resourceManager.get() as ResourceManager
        val sh = appComponent.storageHelper.get() as StorageHelper
        val cm = appComponent.configDataManager.get() as TenantConfig


        return BarcodeRenderer(activity, rm, sh, cm)
    }

    // Settings are looked up by the fragment's exact runtime class. A subclass of a registered
    // fragment class does not match and receives a new DefaultValueProvider.
    fun resolveUiSettings(): ValueProvider {
        val typedFragment = fragment
        val store = appComponent.uiSettingsManager.get() as UiSettingsStore

        val fragmentClass = typedFragment.javaClass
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
            // A class registered with a null value passes the containsKey check but throws
            // NullPointerException here.
            settings = found!!
        } else {
            settings = DefaultValueProvider()
        }
        return settings
    }


}
