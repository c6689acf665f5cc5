package app.ui.mapper

/**
 * Base of the mappers of views that only take up room, such as Space: the session recording
 * knows them by their class alone and draws nothing for them.
 */
abstract class SpaceTypeBase {
    abstract fun getViewClass(): Class<*>?
}
