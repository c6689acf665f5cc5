/*
 * Inflates the bill screen's layout and binds each required child view by ID into an
 * ActivityBillMainBinding, failing as soon as any view is absent. Each lookup sits inside the
 * previous lookup's non-null check. The id variable is set just before each lookup. So when any
 * lookup returns null, control falls out of every nested block to the throw, and the throw names
 * the last ID tried. The layout's root must itself be a SwipeRefreshLayout, and it is passed to
 * the binding twice.
 */
package app.bill.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import databinding.ActivityBillMainBinding
import androidx.viewbinding.ViewBindings

object BillMainBindingInflater : Function1<LayoutInflater, ActivityBillMainBinding> {
    override fun invoke(inflater: LayoutInflater): ActivityBillMainBinding {
        // The layout is inflated with no parent and attachToRoot false, so the caller must attach
        // the returned root itself.
        val root = inflater.inflate(2131492894, null, false)
        // id always holds the ID of the view currently being looked up. It is needed because the
        // error at the end reports it.
        var id = 2131296315
        // findChildViewById searches the root's descendants. The nullable cast turns a missing
        // view into null. A view of another class still throws ClassCastException before the
        // missing-view message can be built.
        val imageView = ViewBindings.findChildViewById(root, 2131296315) as AppCompatImageView?
        if (imageView != null) {
            id = 2131296355
            val linearLayout = ViewBindings.findChildViewById(root, 2131296355) as LinearLayout?
            if (linearLayout != null) {
                id = 2131296390
                val appBarLayout = ViewBindings.findChildViewById(root, 2131296390) as AppBarLayout?
                if (appBarLayout != null) {
                    id = 2131296579
                    val cardView = ViewBindings.findChildViewById(root, 2131296579) as MaterialCardView?
                    if (cardView != null) {
                        id = 2131296583
                        // This view is kept as a plain View, so a view of any class satisfies the
                        // check.
                        val plainView: View? = ViewBindings.findChildViewById(root, 2131296583)
                        if (plainView != null) {
                            id = 2131296810
                            val fragmentContainer = ViewBindings.findChildViewById(root, 2131296810) as FragmentContainerView?
                            if (fragmentContainer != null) {
                                id = 2131296921
                                val firstTextView = ViewBindings.findChildViewById(root, 2131296921) as PepperTextView?
                                if (firstTextView != null) {
                                    id = 2131296973
                                    val firstCustomTextView = ViewBindings.findChildViewById(root, 2131296973) as CustomFontTextView?
                                    if (firstCustomTextView != null) {
                                        id = 2131297132
                                        val actionButton = ViewBindings.findChildViewById(root, 2131297132) as FloatingActionButton?
                                        if (actionButton != null) {
                                            id = 2131297159
                                            val secondTextView = ViewBindings.findChildViewById(root, 2131297159) as PepperTextView?
                                            if (secondTextView != null) {
                                                id = 2131297281
                                                val constraintLayout = ViewBindings.findChildViewById(root, 2131297281) as ConstraintLayout?
                                                if (constraintLayout != null) {
                                                    // The root is cast without a check and without
                                                    // updating id. A root of another class throws
                                                    // ClassCastException, not the missing-view error.
                                                    val refreshLayout = root as SwipeRefreshLayout
                                                    id = 2131297483
                                                    val thirdTextView = ViewBindings.findChildViewById(root, 2131297483) as PepperTextView?
                                                    if (thirdTextView != null) {
                                                        id = 2131297552
                                                        val secondCustomTextView = ViewBindings.findChildViewById(root, 2131297552) as CustomFontTextView?
                                                        if (secondCustomTextView != null) {
                                                            id = 2131297566
                                                            val toolbar = ViewBindings.findChildViewById(root, 2131297566) as Toolbar?
                                                            if (toolbar != null) {
                                                                id = 2131297608
                                                                val recyclerView = ViewBindings.findChildViewById(root, 2131297608) as RecyclerView?
                                                                if (recyclerView != null) {
                                                                    // The argument order must match the binding's
                                                                    // constructor. refreshLayout fills both the root
                                                                    // slot and its own field.
                                                                    return ActivityBillMainBinding(
                                                                        refreshLayout,
                                                                        imageView,
                                                                        linearLayout,
                                                                        appBarLayout,
                                                                        cardView,
                                                                        plainView,
                                                                        fragmentContainer,
                                                                        firstTextView,
                                                                        firstCustomTextView,
                                                                        actionButton,
                                                                        secondTextView,
                                                                        constraintLayout,
                                                                        refreshLayout,
                                                                        thirdTextView,
                                                                        secondCustomTextView,
                                                                        toolbar,
                                                                        recyclerView
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. For example, if every view up to the toolbar
        // exists, id holds the toolbar's ID. getResourceName then turns that ID into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}
