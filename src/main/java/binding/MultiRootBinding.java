/*
 * Holds a screen's views in five generic View slots under one ViewGroup root, with variant
 * choosing the type getRoot casts the root to. inflate builds the PDF viewer layout with no parent
 * and passes it to bindPdfViewer. bindPdfViewer finds five required children in a fixed order,
 * links the page indicator to the pager and returns variant 0. The typed getters cast the slots
 * back to their variant 0 types, so they hold only for that variant.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import android.widget.ProgressBar;

import com.google.android.material.appbar.AppBarLayout;
import com.elnono.tenants.tenantname.R;

import app.pdfviewer.PageIndicatorView;

public final class MultiRootBinding implements ViewBinding {
    // 0: the root is a CoordinatorLayout, otherwise a LinearLayout
    public final int variant;

    public final ViewGroup rootGroup;

    public final View viewOne;

    public final View viewTwo;

    public final View viewThree;

    public final View viewFour;

    public final View viewFive;

    /**
     * Stores the views exactly as given: it checks nothing and does not link the indicator to the
     * pager, which only bindPdfViewer does.
     */
    public MultiRootBinding(ViewGroup rootGroup, View viewOne, View viewTwo, View viewThree, View viewFour,
            View viewFive, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }

    @Override
    public final View getRoot() {
        // Only variant 0 has a CoordinatorLayout root; every other value falls to LinearLayout, so
        // a root that doesn't match its variant throws ClassCastException here.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) rootGroup;
            default:
                return (LinearLayout) rootGroup;
        }
    }

    // Variant 0 is the PDF viewer screen (activity_pdf_viewer): viewOne the app bar, viewTwo the
    // page pager, viewThree the page indicator, viewFour the progress bar, viewFive the toolbar.

    public AppBarLayout getAppBar() {
        return (AppBarLayout) viewOne;
    }

    public ViewPager getPager() {
        return (ViewPager) viewTwo;
    }

    public PageIndicatorView getPageIndicator() {
        return (PageIndicatorView) viewThree;
    }

    public ProgressBar getProgressBar() {
        return (ProgressBar) viewFour;
    }

    public Toolbar getToolbar() {
        return (Toolbar) viewFive;
    }

    /** Inflates the PDF viewer screen (variant 0). */
    public static MultiRootBinding inflate(LayoutInflater inflater) {
        // With a null parent nothing is attached and no parent layout params apply; the returned
        // binding's root is not in any view hierarchy yet.
        View root = inflater.inflate(R.layout.activity_pdf_viewer, null, false);
        return bindPdfViewer(root);
    }

    /**
     * Each step sets id before its lookup, so breaking out of the labeled block leaves id at the
     * first missing view, which the exception names. For example, if the app bar is found but the
     * pager is absent, id holds R.id.pager.
     */
    public static MultiRootBinding bindPdfViewer(View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) break missingId;
            id = R.id.page_indicator;
            PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            // The indicator follows the pager's pages from the start, as its layout places it.
            pageIndicator.setViewPager(pager);
            // The root is cast last, after all five views are found, so a root that is not a
            // CoordinatorLayout throws ClassCastException instead of the missing-view exception.
            return new MultiRootBinding((CoordinatorLayout) rootView, appBar, pager, pageIndicator, progressBar, toolbar, 0);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
