package app.di

import animation.AnimationConfig
import animation.AnimationLog
import util.StringUtils
import dagger.internal.DoubleCheck
import dagger.internal.Provider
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
 * Activity-scoped component. Every provider built here is given the app component and this
 * instance, so the bindings it supplies can reach the activity, the view-model factories and the
 * bill constants held below.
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
    dagger.hilt.internal.GeneratedComponent
{
    val self = this

    val appComponent : AppComponent

    val parentComponent : ParentComponent

    val activity : Activity

    val extraViewModelFactory : Factory

    val viewModelFactory : Factory

    val billConstants : BillConstants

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
    val provider13: ComponentProvider<*>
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

    companion object
    {
        // Throws IllegalStateException when the activity is not a BaseActivity. On success it
        // returns the component's own activity instance, narrowed by the check.
        fun baseActivityOf(ac : ActivityComponent): BaseActivity {
            val result = ac.activity


            if(result !is BaseActivity)
            {
                throw IllegalStateException("Every Activity is expected to extend BaseActivity")
            }


            return result
        }
    }

    init {
        // Fields are assigned before any provider is created, because each provider receives
        // `this`. A provider that reads these fields through the component then sees them already
        // set.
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
        this.provider8 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent,this, 8))
        this.provider9 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent,this, 9))
        this.provider12 = StringUtils.scopedProvider(appComponent, this, 12)
        this.provider13 = ComponentProvider<Any?>(appComponent, this, 13)
        this.provider14 = StringUtils.scopedProvider(appComponent, this, 14)
        this.provider11 = StringUtils.scopedProvider(appComponent, this, 11)
        this.provider15 = StringUtils.scopedProvider(appComponent, this, 15)
        this.provider16 = StringUtils.scopedProvider(appComponent, this, 16)
        this.provider10 =
            DoubleCheck.provider(ComponentProvider<Any?>(appComponent,this, 10))
        this.provider20 = StringUtils.scopedProvider(appComponent, this, 20)
        this.provider21 = StringUtils.scopedProvider(appComponent, this, 21)
        this.provider19 = StringUtils.scopedProvider(appComponent, this, 19)
        this.provider22 = StringUtils.scopedProvider(appComponent, this, 22)
        this.provider23 = StringUtils.scopedProvider(appComponent, this, 23)
        this.provider24 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 24))
        this.provider18 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 18))
        this.provider17 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 17))
        this.provider25 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 25))
        this.provider26 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 26))
        // The index does not follow the field names here. This field takes index 28 while
        // provider27 takes 27. FragmentComponent casts this provider's result to PreOrderUseCase,
        // so index 28 must keep supplying one.
        this.preOrderUseCaseProvider = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 28))
        this.provider27 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 27))
        this.provider29 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 29))
        this.provider30 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 30))
        this.provider31 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 31))
        this.provider32 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 32))
        this.provider33 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 33))
        this.provider36 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 36))
        this.provider35 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 35))
        this.provider34 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 34))
        this.provider38 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 38))
        this.provider37 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 37))
        this.provider39 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 39))
        this.provider40 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 40))
        this.provider41 = DoubleCheck.provider(ComponentProvider<Any?>(appComponent, this, 41))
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

    // Throws IllegalStateException when the activity is not a ComponentActivity. Otherwise it
    // returns the same activity reference.
    fun componentActivityOf(): ComponentActivity {

        val result = activity
        if(result !is ComponentActivity)
        {
            throw IllegalStateException("Every Activity is expected to extend ComponentActivity")

        }

        return result
    }

    // Builds a new StripeProvider on every call from the application context and the tenant
    // config. Nothing is cached here.
    fun createDeviceHelper(): StripeProvider {
        val context = appComponent.applicationContextModule.a
        // Fails if the application context was never supplied.
        a.a_2.o(context)
        // Throws ClassCastException if the config binding supplies anything other than a
        // TenantConfig.
        val constants = appComponent.configDataManager.get() as TenantConfig

        return StripeProvider(context,constants)
    }


}
