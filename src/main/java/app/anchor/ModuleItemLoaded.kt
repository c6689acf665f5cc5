package app.anchor

import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem

/** How the lookup of a deep link's module and item ended. */
sealed class DeepLinkResult

/** The deep link's [item] was found in [module]. */
class ModuleItemLoaded(val module: Module, val item: ModuleItem) : DeepLinkResult()

/** The deep link's item could not be loaded; [error] carries the text to show. */
class ModuleItemFailed(val error: PepperError) : DeepLinkResult()
