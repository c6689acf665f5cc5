/*
 * Gathers the views of three different layout shapes into one set of shared fields. layoutType
 * records which constructor built the object, so getRoot can cast rootGroup back to that shape's
 * root type. bindList and bindAppBar look up required children by id under a given root and build
 * the list shape (type 0) or the app bar shape (type 1). If a child is missing, they throw a
 * NullPointerException that names the id that failed. The typed getters below cast the shared
 * fields to what they hold in one particular shape, so each getter is only valid for that shape.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.ImageScaleView;
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AppBarContentBinding implements ViewBinding {
    // 0: MaxHeightFrameLayout root, 1: AppBarLayout root, otherwise FrameLayout root
    public final int layoutType;

    /**
     * Typed as ViewGroup so all three root types fit; getRoot narrows it again according to
     * layoutType.
     */
    public final ViewGroup rootGroup;

    /**
     * In the list shape and the app bar shape this is the same object as rootGroup; in the frame
     * shape it is a ShapeableImageView.
     */
    public final View firstView;

    /**
     * The text view in the list shape, the CustomFontTextView title in the app bar shape, or the
     * ImageScaleView in the frame shape.
     */
    public final View secondView;

    /**
     * The RecyclerView, the Toolbar or the outer LinearLayout, depending on layoutType; getToolbar
     * and getContainerView both read this one field.
     */
    public final ViewGroup contentGroup;

    public AppBarContentBinding(AppBarLayout rootGroup, AppBarLayout firstView, CustomFontTextView secondView,
            Toolbar contentGroup) {
        layoutType = 1;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.contentGroup = contentGroup;
    }

    /**
     * Unlike the other constructors, the text view comes before firstView here; bindList passes
     * the same frame as both rootGroup and firstView.
     */
    public AppBarContentBinding(MaxHeightFrameLayout rootGroup, PepperTextView secondView,
            MaxHeightFrameLayout firstView, RecyclerView contentGroup) {
        layoutType = 0;
        this.rootGroup = rootGroup;
        this.secondView = secondView;
        this.firstView = firstView;
        this.contentGroup = contentGroup;
    }

    /**
     * Builds the frame shape, whose type 2 getRoot handles through its default branch.
     */
    public AppBarContentBinding(FrameLayout rootGroup, ShapeableImageView firstView, ImageScaleView secondView,
            LinearLayout innerLayout, LinearLayout contentGroup) {
        layoutType = 2;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.contentGroup = contentGroup;
    }

    /**
     * The root itself must be a MaxHeightFrameLayout, and both the text view and the RecyclerView
     * must be found beneath it.
     */
    public static AppBarContentBinding bindList(View view) {
        // id moves to the list's id only after the text view is found, so a missing text view is
        // reported under the first id.
        int id = 2131296547;
        PepperTextView textView = (PepperTextView) ViewBindings.findChildViewById(view, 2131296547);
        if (textView != null) {
            // The root is cast only after the text lookup succeeds, so a root of the wrong type
            // throws ClassCastException only when that text view exists.
            MaxHeightFrameLayout layout = (MaxHeightFrameLayout) view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131296789);
            if (recyclerView != null) {
                return new AppBarContentBinding(layout, textView, layout, recyclerView);
            }
            id = 2131296789;
        }
        // getResourceName turns the id that failed into its resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Unlike bindList, this casts the root before any lookup, so a root that is not an
     * AppBarLayout fails before any child is checked.
     */
    public static AppBarContentBinding bindAppBar(View view) {
        AppBarLayout layout = (AppBarLayout) view;
        int id = 2131297548;
        CustomFontTextView titleView = (CustomFontTextView) ViewBindings.findChildViewById(view, 2131297548);
        if (titleView != null) {
            // id advances before the toolbar lookup, so leaving the inner if reports the toolbar's
            // id and leaving the outer if reports the title's id.
            id = 2131297566;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131297566);
            if (toolbar != null) {
                return new AppBarContentBinding(layout, layout, titleView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Each case must match the root type the constructor with that layoutType accepted; any
        // other pairing throws ClassCastException.
        switch (layoutType) {
            case 0:
                return (MaxHeightFrameLayout) rootGroup;
            case 1:
                return (AppBarLayout) rootGroup;
            default:
                return (FrameLayout) rootGroup;
        }
    }

    /** The AppBarLayout root of the AppBarLayout shape ({@link #bindAppBar}). */
    public AppBarLayout getAppBar() {
        // The cast does not check layoutType, so calling this on the list or frame shape throws
        // ClassCastException.
        return (AppBarLayout) rootGroup;
    }

    /** Same as {@link #getAppBar()}. */
    public AppBarLayout getAppBarLayout() {
        return getAppBar();
    }

    /** The toolbar of the AppBarLayout shape ({@link #bindAppBar}). */
    public Toolbar getToolbar() {
        // Valid only for layoutType 1; in the list shape contentGroup is a RecyclerView and this
        // cast throws.
        return (Toolbar) contentGroup;
    }

    /** The list shape's filter list (layoutType 0): {@link #contentGroup}. */
    public View getContainerView() {
        // In the app bar shape the same field holds the Toolbar, so this returns the toolbar
        // there.
        return contentGroup;
    }

    /** The list shape's height-capped frame that holds the list: {@link #firstView}. */
    public View getContentView() {
        // In the app bar shape this returns the AppBarLayout root instead, because firstView and
        // rootGroup are the same object there.
        return firstView;
    }
}
