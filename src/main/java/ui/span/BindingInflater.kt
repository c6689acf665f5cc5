package ui.span

import android.view.LayoutInflater
import binding.BasketScreen

/** Inflates the welcome activity's root binding. */
object BindingInflater : (LayoutInflater) -> BasketScreen {
    override fun invoke(inflater: LayoutInflater): BasketScreen = BasketScreen.inflate(inflater)
}
