package app.locations2

import android.view.Menu

import com.elnono.tenants.tenantname.R
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.elnono.tenants.tenantname.ui.customViews.BadgeIconButton

class MenuProviderImpl(private val fragment: LocationsFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_locations, menu);

        // Get the cart menu item and action view
        val cartItem = menu.findItem(R.id.action_menu_cart);
        // The item or its action view may be absent. The nulls then carry through, so
        // attachCartButton can receive null.
        val actionView = cartItem?.actionView;
        val cartButton = actionView?.findViewById<BadgeIconButton>(R.id.cart_icon);
        fragment.apply {
            uiDecorator.attachCartButton(cartButton);
        }

        // The cart starts hidden. errorState.update runs afterwards and may change that.
        cartItem?.isVisible = false;
        cartButton?.setOnClickListener(LocationClickListener(fragment,5));
        fragment.errorState.update(cartItem);
        // The filter item is shown only while there are filters to choose from (see runMenuVisibility).
        fragment.filterMenuItem.value = menu.findItem(R.id.filters_menu_item)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false leaves handling of the selected item to other menu handlers.
        return false;
    }
}

/** Tints the menu's cart button like the screen's other icons; a missing button is skipped. */
private fun app.theme.ThemeTinter.attachCartButton(button: BadgeIconButton?) = applyImageTint(button)
