package app.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.menu.list.MenuCategoryViewHolder
import app.preorder2.PreOrderMainFragment
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import features.preorder.menu.PreOrderMenuCategoriesFragment
import stubs.StandInBackend
import stubs.obj
import ui.simpleproduct.SimpleProductOc2Dialog

/** The ordering session of the job tests: opened from home as the navigator does, and its screens. */
object OrderingSession {

    /** Home → the navigator's pre-order at [locationId] → the ordering session, settled once its menu is there. */
    fun open(backend: StandInBackend, locationId: String = "loc-soho"): PreOrderOC2Activity {
        SignedInStart.home(backend).navigationCallback.openPreOrder(locationId, null)
        val ordering = Launcher.next() as PreOrderOC2Activity
        Launcher.settle(10_000) { ordering.orderState().menuV4Subject.value != null }
        return ordering
    }

    /** Opens [locationId] all day, so ordering is available whenever a test runs. */
    fun openAllDay(backend: StandInBackend, locationId: String = "loc-soho") = synchronized(backend.state) {
        val hours = backend.state.location(locationId)!!.obj("openingHours")!!
        hours.keySet().toList().forEach { hours.addProperty(it, "00:00-23:59") }
    }

    /** The screen [F] of the session, once it is shown. */
    inline fun <reified F> PreOrderOC2Activity.screen(): F {
        Launcher.settle { supportFragmentManager.fragments.any { it is F } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** The categories screen of the session, once it lists the menu's two groups. */
    fun groupsOf(ordering: PreOrderOC2Activity): PreOrderMenuCategoriesFragment =
        ordering.screen<PreOrderMenuCategoriesFragment>().also { groups -> Launcher.settle { groups.adapter.value.itemCount == 2 } }

    /** Taps the group titled [title] on the categories screen, which opens the menu of that group. */
    fun openGroup(ordering: PreOrderOC2Activity, title: String): PreOrderMainFragment {
        val groups = groupsOf(ordering)
        val position = (0 until groups.adapter.value.itemCount).single { groups.adapter.value.getItem(it).title == title }
        (groups.binding.recyclerView.findViewHolderForAdapterPosition(position) as MenuCategoryViewHolder).cardView.performClick()
        return ordering.screen()
    }

    /** Taps the product [name] on [menu], which has no choices, and adds it from the quick-add sheet. */
    fun quickAdd(ordering: PreOrderOC2Activity, menu: PreOrderMainFragment, name: String) {
        Launcher.settle { find(menu.requireView(), name) != null }
        find(menu.requireView(), name)!!.performClick()
        val sheet = ordering.screen<SimpleProductOc2Dialog>()
        Launcher.settle { sheet.isResumed }
        sheet.binding.primaryButton.performClick()
    }

    /** Taps the "View order" bar at the foot of [menu], shown once the basket holds an item; it opens the basket. */
    fun viewOrder(menu: PreOrderMainFragment) {
        val bar = menu.binding().basketCard
        Launcher.settle { bar.card.isShown && Shown.inWindow(bar.card) }
        check(bar.tvCardHomeCheckout.isShown && bar.tvCardHomeCheckout.text.toString() == "View order") { "no View order bar" }
        Launcher.tap(bar.card)
    }

    /** The clickable row of the view showing [text] under [root]. */
    fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) {
            var view: View? = root
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            return view
        }
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
    }
}
