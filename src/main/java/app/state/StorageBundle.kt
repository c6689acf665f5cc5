package app.state

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore

/** Storage helper, configuration and resource dependencies. */
class StorageBundle(
  val storageHelper: UserPrefsStore,
  val configDataManager: TenantConfig,
  val resources: ResourceManager
)
