package editing

/** The basket item a product screen edits; parcelled under the "editRef" argument. */
typealias EditReference = app.menu.modifiers.EditReferenceData
