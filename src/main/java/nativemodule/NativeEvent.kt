package nativemodule

/**
 * The native screen has no presenter of its own: it binds its module from the arguments, so it
 * runs with the plain one.
 */
typealias NativeEvent = app.base.BasePresenter
