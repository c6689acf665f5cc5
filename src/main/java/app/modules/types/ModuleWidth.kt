package app.modules.types

/** The size class of a module's display (single or double banner); the model enum lives in package types. */
typealias ModuleWidth = types.ModuleHeight
