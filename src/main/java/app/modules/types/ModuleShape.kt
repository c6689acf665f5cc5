package app.modules.types

/** The item shape of a module's display; the model enum lives in package types. */
typealias ModuleShape = types.ItemShape
