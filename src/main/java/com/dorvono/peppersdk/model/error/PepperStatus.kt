package com.dorvono.peppersdk.model.error

/** Outcome of a request: [OK_] when it was accepted, [ERROR] when it was refused (see its error code). */
enum class PepperStatus {
    OK_,
    ERROR
}
