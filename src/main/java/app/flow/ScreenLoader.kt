/*
 * Holds a repository, a dialog helper and a resource manager for a presenter built with
 * BasePresenter index 1, and adds no behavior of its own.
 */
package app.flow

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.base.BasePresenter

class ScreenLoader(
    sdkHelper: PepperRepository,
    loadingManager: DialogHelper,
    resourceManager: ResourceManager,
) : BasePresenter(1) {
    val sdkHelper: PepperRepository = sdkHelper
    val loadingManager: DialogHelper = loadingManager
    val resourceManager: ResourceManager = resourceManager
}
