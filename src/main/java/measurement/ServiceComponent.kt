package measurement

/** A measurement component that runs inside the [MeasurementService] and logs through it. */
interface ServiceComponent : MeasurementComponent
