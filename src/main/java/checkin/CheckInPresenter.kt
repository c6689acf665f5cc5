package checkin

import app.home2.ModuleActionHandler

/**
 * The home screen's module actions under the name the check-in confirmation uses: the location
 * prompt (ActionHandler kind 1) is built with the [ModuleActionHandler] that found the check-in.
 */
typealias CheckInPresenter = ModuleActionHandler
