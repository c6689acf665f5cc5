package app.state

import app.analytics.ResourceManager
import app.analytics.TenantConfig

/** Configuration and resource state. */
class ManagerBundle(
  val configDataManager: TenantConfig,
  val resourceManager: ResourceManager
)
