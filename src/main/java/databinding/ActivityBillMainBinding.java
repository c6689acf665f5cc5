/*
 * Binds the views of the activity_bill_main layout to typed fields so screen code can reach them
 * without its own lookups. Either inflate creates the layout and hands its root to bind, or a
 * caller with an inflated tree calls bind directly. bind finds each required child by id, stops at
 * the first one missing and throws, and otherwise builds the binding. The shorter constructor
 * takes the first seventeen views and fills the ten bill views by searching the root. Several
 * fields are second names for one view, so either name reaches the same widget.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * The fields are final and set once, in the long constructor; headerCard, floatingButton and
 * swipeRefresh always hold the same objects as contentContainer, fab and swipeRefreshLayout.
 */
public final class ActivityBillMainBinding implements ViewBinding {
    /**
     * The layout's root. When bind builds the binding, this same object is also stored in
     * swipeRefreshLayout and swipeRefresh, because bind passes the root for both.
     */
    public final SwipeRefreshLayout rootView;
    /**
     * bind fills this from the view with id action_badge. The name and the id differ, so trace it
     * in the layout by the id.
     */
    public final AppCompatImageView backButton;
    /**
     * Filled from actions_layout, and insetsContainer from appBarLayout; the ids, not these names,
     * tie them to the layout.
     */
    public final LinearLayout actionToolbarBtn;
    public final AppBarLayout insetsContainer;
    public final MaterialCardView contentContainer;
    /**
     * Takes the same constructor argument as contentContainer, so it holds no separate header
     * view, only a second name for that card.
     */
    public final MaterialCardView headerCard;
    /**
     * Filled from content_overlay. Likewise descriptionText comes from intro_text, fab from
     * pay_fab and recyclerView from transactions_recycler.
     */
    public final View divider;
    public final FragmentContainerView fragmentContainer;
    public final PepperTextView descriptionText;
    public final CustomFontTextView mainTitle;
    public final FloatingActionButton fab;
    /**
     * Same button object as fab, assigned from the same argument.
     */
    public final FloatingActionButton floatingButton;
    public final PepperTextView billSubtitle;
    public final ConstraintLayout rootLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Same object as swipeRefreshLayout, which bind sets to the root itself.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final PepperTextView subtitleInfo;
    public final CustomFontTextView titleText;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final PepperTextView tableInfoText;
    public final PepperTextView passphraseText;
    public final PepperTextView pinText;
    public final View moreItemsView;
    public final LinearLayout itemsContainer;
    public final View emptyStateView;

    /** The binding of a layout inflated elsewhere; the bill's added views are looked up in [rootView]. */
    public ActivityBillMainBinding(SwipeRefreshLayout rootView, AppCompatImageView backButton, LinearLayout actionToolbarBtn, AppBarLayout insetsContainer, MaterialCardView contentContainer, View divider, FragmentContainerView fragmentContainer, PepperTextView descriptionText, CustomFontTextView mainTitle, FloatingActionButton fab, PepperTextView billSubtitle, ConstraintLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout, PepperTextView subtitleInfo, CustomFontTextView titleText, Toolbar toolbar, RecyclerView recyclerView) {
        // findViewById returns null for an id absent from the tree. On this path any of the ten
        // bill views can therefore be null, where bind would throw instead. The search starts at
        // rootView, so those views must already be in its tree when this runs.
        this(rootView, backButton, actionToolbarBtn, insetsContainer, contentContainer, divider, fragmentContainer, descriptionText, mainTitle, fab, billSubtitle, rootLayout, swipeRefreshLayout, subtitleInfo, titleText, toolbar, recyclerView,
                rootView.findViewById(R.id.bill_primary_button), rootView.findViewById(R.id.bill_secondary_button), rootView.findViewById(R.id.bill_tertiary_button),
                rootView.findViewById(R.id.bill_table_info), rootView.findViewById(R.id.bill_passphrase), rootView.findViewById(R.id.bill_pin),
                rootView.findViewById(R.id.bill_more_items), rootView.findViewById(R.id.bill_items_container), rootView.findViewById(R.id.bill_empty_state));
    }

    /**
     * Stores every argument as given, with no null checks. bind calls this only after all lookups
     * succeed, so on that path no field is null.
     */
    public ActivityBillMainBinding(SwipeRefreshLayout rootView, AppCompatImageView backButton, LinearLayout actionToolbarBtn, AppBarLayout insetsContainer, MaterialCardView contentContainer, View divider, FragmentContainerView fragmentContainer, PepperTextView descriptionText, CustomFontTextView mainTitle, FloatingActionButton fab, PepperTextView billSubtitle, ConstraintLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout, PepperTextView subtitleInfo, CustomFontTextView titleText, Toolbar toolbar, RecyclerView recyclerView, MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton, PepperTextView tableInfoText, PepperTextView passphraseText, PepperTextView pinText, View moreItemsView, LinearLayout itemsContainer, View emptyStateView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionToolbarBtn = actionToolbarBtn;
        this.insetsContainer = insetsContainer;
        this.contentContainer = contentContainer;
        this.headerCard = contentContainer;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.descriptionText = descriptionText;
        this.mainTitle = mainTitle;
        this.fab = fab;
        this.floatingButton = fab;
        this.billSubtitle = billSubtitle;
        this.rootLayout = rootLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefresh = swipeRefreshLayout;
        this.subtitleInfo = subtitleInfo;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.tableInfoText = tableInfoText;
        this.passphraseText = passphraseText;
        this.pinText = pinText;
        this.moreItemsView = moreItemsView;
        this.itemsContainer = itemsContainer;
        this.emptyStateView = emptyStateView;
    }

    /**
     * Returns the SwipeRefreshLayout root, the view a caller attaches to the screen.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root neither gets layout params from a parent nor is
     * attached. The caller attaches it, for example through setContentView.
     */
    public static ActivityBillMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while attaching is forced off lets the inflater build layout params for the
     * root from the parent's type. addView then attaches the root only when asked. When
     * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
     */
    public static ActivityBillMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bill_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so a layout missing a required
        // id fails here, at creation.
        return bind(root);
    }

    /**
     * Expects a tree whose root is a SwipeRefreshLayout and which holds every listed id among its
     * descendants.
     */
    public static ActivityBillMainBinding bind(View rootView) {
        int id;
        // The labeled block is the single exit for missing views. Each step records its id before
        // the lookup, so a break leaves id naming the view that was not found. Example: with no
        // toolbar in the layout, every lookup through title_text succeeds, id becomes
        // R.id.toolbar, the lookup returns null and the error names the toolbar resource.
        missingId: {
            id = R.id.action_badge;
            // ViewBindings.findChildViewById searches the root's descendants for the id; a null
            // result means the tree lacks that view.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.actions_layout;
            LinearLayout actionToolbarBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionToolbarBtn == null) break missingId;
            id = R.id.appBarLayout;
            AppBarLayout insetsContainer = ViewBindings.findChildViewById(rootView, id);
            if (insetsContainer == null) break missingId;
            id = R.id.content_container;
            MaterialCardView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.content_overlay;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) break missingId;
            id = R.id.intro_text;
            PepperTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.main_title;
            CustomFontTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) break missingId;
            id = R.id.pay_fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) break missingId;
            id = R.id.bill_subtitle;
            PepperTextView billSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (billSubtitle == null) break missingId;
            id = R.id.root_layout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.subtitle_info;
            PepperTextView subtitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (subtitleInfo == null) break missingId;
            id = R.id.title_text;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.transactions_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // The bill views are required here, while the shorter constructor accepts their
            // absence. A tree without them can be bound only through that constructor, not through
            // bind or inflate.
            id = R.id.bill_primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = R.id.bill_secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            id = R.id.bill_tertiary_button;
            MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) break missingId;
            id = R.id.bill_table_info;
            PepperTextView tableInfoText = ViewBindings.findChildViewById(rootView, id);
            if (tableInfoText == null) break missingId;
            id = R.id.bill_passphrase;
            PepperTextView passphraseText = ViewBindings.findChildViewById(rootView, id);
            if (passphraseText == null) break missingId;
            id = R.id.bill_pin;
            PepperTextView pinText = ViewBindings.findChildViewById(rootView, id);
            if (pinText == null) break missingId;
            id = R.id.bill_more_items;
            View moreItemsView = ViewBindings.findChildViewById(rootView, id);
            if (moreItemsView == null) break missingId;
            id = R.id.bill_items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) break missingId;
            id = R.id.bill_empty_state;
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) break missingId;
            // The root is passed twice, as rootView and as swipeRefreshLayout. The casts run only
            // after every lookup succeeds, so a missing child is reported before a root of the
            // wrong type raises ClassCastException.
            return new ActivityBillMainBinding((SwipeRefreshLayout) rootView, backButton, actionToolbarBtn, insetsContainer, contentContainer, divider, fragmentContainer, descriptionText, mainTitle, fab, billSubtitle, rootLayout, (SwipeRefreshLayout) rootView, subtitleInfo, titleText, toolbar, recyclerView, primaryButton, secondaryButton, tertiaryButton, tableInfoText, passphraseText, pinText, moreItemsView, itemsContainer, emptyStateView);
        }
        // Reached only by a break. getResourceName turns the recorded int id into its full
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
