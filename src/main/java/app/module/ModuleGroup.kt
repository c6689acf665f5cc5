package app.module

import types.ModuleCategory

/**
 * The two ways a home module is laid out: [UTILITY] modules stack their cards in a column
 * (FlowLayout), [MARKETING] modules page their items in a carousel (CarouselLayout).
 */
enum class ModuleGroup {
    UTILITY,
    MARKETING;

    companion object {
        /** The group of a module [type]; the types FlowLayout builds are utilities, the rest page. */
        fun fromType(type: ModuleCategory?): ModuleGroup = when (type) {
            ModuleCategory.MAPS,
            ModuleCategory.LOYALTY,
            ModuleCategory.STATIC,
            ModuleCategory.CTA,
            ModuleCategory.SECRET_DJ -> UTILITY
            else -> MARKETING
        }
    }
}
