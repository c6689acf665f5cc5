package app.dispatch2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import coil.memory.MemoryCache
import coil.request.Disposable
import coil.target.ImageViewTarget
import app.bill.ui.BillMainSetup
import app.error.handling.ImageRequests
import binding.AppBarContentBinding
import binding.FragmentHostBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout
import com.elnono.tenants.tenantname.ui.customViews.v4.BannerImageView
import io.reactivex.subjects.BehaviorSubject

/**
 * Runs one of several small tasks, chosen by [kind], on [target] with [argument].
 * (R8 merged library runnables into this class too; those are in DispatchRunnable.kt.)
 */
class DispatchRunnable : Runnable{

    val kind : Int
    val target : Any?
    val argument : Any?

    constructor(kind : Int, target : Any?, argument : Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Each branch casts target and argument to the types it needs. A wrong pairing of kind and
     * objects throws ClassCastException here, not when the runnable is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            6 -> ImageRequests.load(target as BannerImageView, argument as String, true, true, null, null, null, null, null, null, false, null, 4088)
            // The sheet is capped at 70% of the host content height, truncated. For example, 1000
            // px gives 700.
            7 -> ((target as AppBarContentBinding).sheetContainer as MaxHeightFrameLayout)
                .setMaxHeight((((argument as PreOrderOC2Activity).viewBinding() as FragmentHostBinding).contentView.height * 0.7).toInt())
            // Emits true only when contents is empty.
            12 -> (target as BehaviorSubject<Boolean>).onNext((argument as BillMainSetup).contents.count() == 0)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/**
 * The entries on the host's back stack. None left means the bill's own screen is showing again,
 * as the host's back stack listener also reports.
 */
private val BillMainSetup.contents: List<FragmentManager.BackStackEntry>
    get() = List(fragmentManager.backStackEntryCount) { fragmentManager.getBackStackEntryAt(it) }

/**
 * Loads [data] into [view], as the banner does (kind 6). Each argument whose bit (1 shl its
 * index) is set in [defaultsMask] takes its default instead: memory cache on, no error or
 * placeholder drawable, no callbacks, no rounded corners, no crossfade, no memory cache key.
 */
private fun ImageRequests.load(
    view: ImageView,
    data: String,
    useSpinnerAsPlaceholder: Boolean,
    memoryCacheEnabled: Boolean,
    error: Drawable?,
    placeHolder: Drawable?,
    onLoadingStart: ((Drawable?) -> Unit)?,
    onLoadingComplete: ((Drawable?) -> Unit)?,
    onLoadingError: ((Drawable?) -> Unit)?,
    roundedCornerRadius: Int?,
    useCrossfade: Boolean,
    memoryCacheKey: MemoryCache.Key?,
    defaultsMask: Int,
): Disposable {
    fun isDefault(index: Int) = (defaultsMask and (1 shl index)) != 0
    return loadImage(
        view.context,
        ImageViewTarget(view),
        data,
        if (isDefault(2)) false else useSpinnerAsPlaceholder,
        if (isDefault(3)) true else memoryCacheEnabled,
        if (isDefault(4)) null else error,
        if (isDefault(5)) null else placeHolder,
        if (isDefault(6)) null else onLoadingStart,
        if (isDefault(7)) null else onLoadingComplete,
        if (isDefault(8)) null else onLoadingError,
        if (isDefault(9)) null else roundedCornerRadius,
        if (isDefault(10)) false else useCrossfade,
        true,
        if (isDefault(11)) null else memoryCacheKey,
    )
}

/** The height-capped frame that holds the sheet's list (the list shape's first view). */
private val AppBarContentBinding.sheetContainer: View
    get() = firstView

/** Caps the frame at [height] pixels and measures it again. */
private fun MaxHeightFrameLayout.setMaxHeight(height: Int) {
    maxHeight = height
    requestLayout()
}

/** The activity's view binding, read as a call. */
private fun PreOrderOC2Activity.viewBinding(): ViewBinding = getBinding()

/** The host's content: the root layout holding the fragment container. */
private val FragmentHostBinding.contentView: View
    get() = root
