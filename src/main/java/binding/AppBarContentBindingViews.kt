package binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.ImageScaleView
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView

// The views of each AppBarContentBinding shape under the names the screens use. Reading a view of
// another shape than the binding was made for throws ClassCastException.

/** The avatar of the FrameLayout shape (a home item with an image). */
val AppBarContentBinding.avatar: ShapeableImageView
    get() = firstView as ShapeableImageView

/** The background image of the FrameLayout shape. */
val AppBarContentBinding.backgroundImage: ImageScaleView
    get() = secondView as ImageScaleView

/** The container that the FrameLayout shape's rows are added to. */
val AppBarContentBinding.contentContainer: LinearLayout
    get() = contentGroup as LinearLayout

/** The list of the MaxHeightFrameLayout shape ([AppBarContentBinding.bindList]). */
val AppBarContentBinding.recyclerView: RecyclerView
    get() = contentGroup as RecyclerView

/** The AppBarLayout root of the app bar shape ([AppBarContentBinding.bindAppBar]). */
val AppBarContentBinding.rootLayout: AppBarLayout
    get() = rootGroup as AppBarLayout

/** The title of the app bar shape. */
val AppBarContentBinding.titleView: CustomFontTextView
    get() = secondView as CustomFontTextView

/**
 * The inner view of the list and app bar shapes: the filter list ([RecyclerView]) of the
 * MaxHeightFrameLayout shape, the [Toolbar] of the app bar shape. Callers cast it to the one they
 * bound.
 */
val AppBarContentBinding.containerView: View
    get() = contentGroup

/** The MaxHeightFrameLayout root of the list shape, shown while the filters are open. */
val AppBarContentBinding.contentView: MaxHeightFrameLayout
    get() = firstView as MaxHeightFrameLayout
