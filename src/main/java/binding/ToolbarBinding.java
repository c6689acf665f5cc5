/*
 * Binds an AppBarLayout root and eight required child views, which it finds under the root by id.
 * bind checks them in a fixed order, one nesting level per view, and throws a NullPointerException
 * naming the first id that is missing. The root is cast only after the first three views are
 * found. The getters give some fields other names; getContentLayout and getToolbarContent both
 * return the same Toolbar.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.ui.customViews.BadgeIconButton;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    /**
     * The root returned by getRoot; bind casts the view it is given to this type.
     */
    public final AppBarLayout appBar;

    public final BadgeIconButton badgeButton;

    public final AppCompatImageButton imageButton;

    public final LinearLayout actionsLayout;

    public final CustomFontTextView titleText;

    public final PepperTextView subtitleText;

    public final PepperTextView infoText;

    public final Toolbar toolbar;

    public final PepperButton actionButton;

    public ToolbarBinding(AppBarLayout appBar, BadgeIconButton badgeButton, AppCompatImageButton imageButton,
            LinearLayout actionsLayout, CustomFontTextView titleText, PepperTextView subtitleText,
            PepperTextView infoText, Toolbar toolbar, PepperButton actionButton) {
        this.appBar = appBar;
        this.badgeButton = badgeButton;
        this.imageButton = imageButton;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
    }

    /**
     * Each local idN holds the same number as the lookup beside it, and the throw at each nesting
     * level uses the id of the lookup that just failed. For example, if the first six views are
     * found but the Toolbar is not, the message names id7.
     */
    public static ToolbarBinding bind(final View rootView) {
        final int id = 2131296315;
        final BadgeIconButton badgeButton = (BadgeIconButton)ViewBindings.findChildViewById(rootView, 2131296315);
        if (badgeButton != null) {
            final int id2 = 2131296316;
            final AppCompatImageButton imageButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, 2131296316);
            if (imageButton != null) {
                final int id3 = 2131296355;
                final LinearLayout actionsLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296355);
                if (actionsLayout != null) {
                    // The root is cast only after three lookups succeed, so a missing earlier view
                    // is reported first; a root that is not an AppBarLayout throws
                    // ClassCastException only when those three views exist.
                    final AppBarLayout appBar = (AppBarLayout)rootView;
                    final int id4 = 2131296973;
                    final CustomFontTextView titleText = (CustomFontTextView)ViewBindings.findChildViewById(rootView, 2131296973);
                    if (titleText != null) {
                        final int id5 = 2131297207;
                        final PepperTextView subtitleText = (PepperTextView)ViewBindings.findChildViewById(rootView, 2131297207);
                        if (subtitleText != null) {
                            final int id6 = 2131297483;
                            final PepperTextView infoText = (PepperTextView)ViewBindings.findChildViewById(rootView, 2131297483);
                            if (infoText != null) {
                                final int id7 = 2131297566;
                                final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, 2131297566);
                                if (toolbar != null) {
                                    final int id8 = 2131297617;
                                    final PepperButton actionButton = (PepperButton)ViewBindings.findChildViewById(rootView, 2131297617);
                                    if (actionButton != null) {
                                        // All nine references go to the constructor in its
                                        // declared order; swapping same-typed arguments, such as
                                        // the two PepperTextViews, would still compile.
                                        return new ToolbarBinding(appBar, badgeButton, imageButton, actionsLayout, titleText, subtitleText, infoText, toolbar, actionButton);
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id8)));
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id7)));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        // Reached only when the very first lookup fails; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The toolbar's content (its title, texts and buttons), hidden while the menu filters show. */
    public View getContentLayout() {
        // Returns the toolbar field itself, the same object getToolbarContent returns, so hiding
        // the view through either getter hides it for both.
        return toolbar;
    }

    @Override
    public final View getRoot() {
        // The AppBarLayout that bind received as rootView.
        return appBar;
    }

    /** The navigation (menu or back) button at the toolbar's start: {@link #imageButton}. */
    public AppCompatImageButton getMenuButton() {
        return imageButton;
    }

    /** The toolbar with its title and actions, hidden while a panel covers the app bar. */
    public Toolbar getToolbarContent() {
        // The same Toolbar as the toolbar field and getContentLayout.
        return toolbar;
    }
}
