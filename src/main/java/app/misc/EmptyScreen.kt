package app.misc

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.localization.LocalizableStrings
import app.modulecache.ModuleRepository
import handlers.PepperEventHandler

/**
 * What the boot screen's presenter works with: the home layouts, the stored session, the SDK's
 * event handling, resources, the downloaded texts, the tenant configuration and the SDK.
 */
class EmptyScreen(
    val layoutController: ModuleRepository,
    val storageHelper: UserPrefsStore,
    val sdkMessaging: PepperEventHandler,
    val resourceManager: ResourceManager,
    val localizableStrings: LocalizableStrings,
    val configDataManager: TenantConfig,
    val sdkHelper: PepperRepository,
)
