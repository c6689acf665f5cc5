package app.checkout4

import binding.ToolbarBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity

/** Makes the toolbar of [toolbar]'s layout the host's app bar, as [PreOrderOC2Activity.setupToolbar] does. */
fun PreOrderOC2Activity.setupToolbar(toolbar: ToolbarBinding) = setupToolbar(toolbar.toolbar)
