package app.anchor

import android.content.Context
import app.home2.ModuleItemViewFactory
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView

/** The anchor screen's check-in call to action, once the factory has built it. */
val ModuleItemViewFactory.checkInButton: CTAItemView? get() = checkInView

/** The anchor screen's order call to action, once the factory has built it. */
val ModuleItemViewFactory.orderNowButton: CTAItemView? get() = orderView

/** The context the factory resolves its texts with. */
val ModuleItemViewFactory.context: Context get() = resources.context
