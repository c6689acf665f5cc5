package app.checkout

/** The SDK access that home modules bind their data through; the same as [PepperRepository]. */
typealias ModuleDataRepository = PepperRepository
