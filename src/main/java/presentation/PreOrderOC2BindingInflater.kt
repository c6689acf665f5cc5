package presentation

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.preorder.handlers.PreOrderBindingInflater

/** Inflates the pre-order activity's binding (a host for the screens' fragments) as a plain [ViewBinding]. */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
object PreOrderOC2BindingInflater : kotlin.jvm.functions.Function1<LayoutInflater, ViewBinding> {
    override fun invoke(layoutInflater: LayoutInflater): ViewBinding = PreOrderBindingInflater(layoutInflater)
}
