package app.checkout.flow

/**
 * The location, table and check a pay-at-table start was asked for, as the start-order steps pass
 * it on before joining the order: the [StartPATPayload] the presenter keeps as its last payload.
 */
typealias LocationCoordinator = StartPATPayload
