/*
 * Builds the ViewBillBinding for fragment_view_bill: the layout is inflated, added to the parent
 * when asked, and then each of twenty-three child views is looked up by id in a fixed order. Each
 * lookup runs only if the previous view was found, so the first missing view ends the chain,
 * control drops out of the nested ifs, and a NullPointerException names that view's resource. The
 * binding is constructed only when every view was found, with the root cast to FrameLayout.
 */
package app.viewbill

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import databinding.ViewBillBinding

object ViewBillInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ViewBillBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): ViewBillBinding {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and that
    // root is what the lookups and the binding need.
    val root = inflater.inflate(R.layout.fragment_view_bill, parent, false)
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here; the root is
      // added before any lookup, so it is already in parent if a view later turns out to be
      // missing.
      parent!!.addView(root)
    }
    // Each lookup records its id first so a missing view can be reported by name
    var id = 2131296360
    // findChildViewById returns null when no descendant has the id, and the nullable cast keeps
    // that null, but a view of a different class throws ClassCastException instead of reaching the
    // missing-view error.
    val paymentsRecycler = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296360) as RecyclerView?
    if (paymentsRecycler != null) {
      id = 2131296361
      // Hidden by BillStateHandler when the payments list is empty.
      val paymentsContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296361) as MaterialCardView?
      if (paymentsContainer != null) {
        id = 2131296362
        val totalLabel = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296362) as PepperTextView?
        if (totalLabel != null) {
          id = 2131296579
          // configureViews adds bottom insets to this scroll view, and BillStateHandler hides it
          // while loading.
          val contentContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296579) as NestedScrollView?
          if (contentContainer != null) {
            id = 2131296928
            val tipsRecycler = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296928) as RecyclerView?
            if (tipsRecycler != null) {
              id = 2131296929
              // Hidden by BillStateHandler when the tips list is empty.
              val tipsContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296929) as MaterialCardView?
              if (tipsContainer != null) {
                id = 2131297041
                val tipsHint = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297041) as PepperTextView?
                if (tipsHint != null) {
                  id = 2131297042
                  // BillStateHandler shows this container only while loading and verifying are
                  // both true.
                  val mpoPlaceholderContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297042) as LinearLayout?
                  if (mpoPlaceholderContainer != null) {
                    id = 2131297043
                    val icon = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297043) as ImageView?
                    if (icon != null) {
                      id = 2131297044
                      val tipsTitle = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297044) as PepperTextView?
                      if (tipsTitle != null) {
                        id = 2131297132
                        // configureViews tints it and gives it ViewBillClickListener with index 2.
                        val fab = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297132) as FloatingActionButton?
                        if (fab != null) {
                          id = 2131297168
                          // BillStateHandler rewrites its text with each amount, formatted into
                          // the pay_amount string.
                          val payButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297168) as PepperButton?
                          if (payButton != null) {
                            id = 2131297180
                            // Must be a LinearLayout: configureViews sets its orientation and
                            // casts both buttons' params to LinearLayout.LayoutParams.
                            val buttonRow = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297180) as LinearLayout?
                            if (buttonRow != null) {
                              id = 2131297189
                              // Hidden together with contentContainer while loading.
                              val paymentsControlCard = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297189) as MaterialCardView?
                              if (paymentsControlCard != null) {
                                id = 2131297190
                                val discountsRecycler = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297190) as RecyclerView?
                                if (discountsRecycler != null) {
                                  id = 2131297191
                                  val discountsContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297191) as MaterialCardView?
                                  if (discountsContainer != null) {
                                    id = 2131297192
                                    val taxLabel = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297192) as PepperTextView?
                                    if (taxLabel != null) {
                                      id = 2131297211
                                      // Shown only while loading without verifying.
                                      val placeholderContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297211) as LinearLayout?
                                      if (placeholderContainer != null) {
                                        id = 2131297212
                                        // Set to the payment complete or payment pending string by
                                        // the status stream.
                                        val statusText = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297212) as PepperTextView?
                                        if (statusText != null) {
                                          id = 2131297399
                                          // Its layout params must also be
                                          // LinearLayout.LayoutParams for the tablet layout in
                                          // configureViews.
                                          val secondaryButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297399) as PepperButton?
                                          if (secondaryButton != null) {
                                            id = 2131297545
                                            val summaryRecycler = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297545) as RecyclerView?
                                            if (summaryRecycler != null) {
                                              id = 2131297546
                                              // Hidden by BillStateHandler when the summary list
                                              // is empty.
                                              val summaryContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297546) as MaterialCardView?
                                              if (summaryContainer != null) {
                                                id = 2131297547
                                                val serviceLabel = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297547) as PepperTextView?
                                                if (serviceLabel != null) {
                                                  // The root must be a FrameLayout; any other root
                                                  // class throws ClassCastException here even though
                                                  // every child was found.
                                                  return ViewBillBinding(
                                                    root as FrameLayout, paymentsRecycler,
                                                    paymentsContainer, totalLabel, contentContainer, tipsRecycler, tipsContainer,
                                                    tipsHint, mpoPlaceholderContainer, icon, tipsTitle, fab,
                                                    payButton, buttonRow, paymentsControlCard, discountsRecycler,
                                                    discountsContainer, taxLabel, placeholderContainer, statusText,
                                                    secondaryButton, summaryRecycler, summaryContainer, serviceLabel,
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
                  }
                }
              }
            }
          }
        }
      }
    }
    // id still holds the lookup that returned null, so the message names that view;
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
