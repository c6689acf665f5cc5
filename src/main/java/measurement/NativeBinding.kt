package measurement

/**
 * The measurement component that records the app's first open. [MeasurementService] holds one
 * once the component has been created, and hands it out through its installTracker.
 */
class NativeBinding
