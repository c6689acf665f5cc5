package app.flow

/**
 * A source of state that input sessions read their values from, such as the user's locales;
 * [StateFlowSourceImpl] backs one with a StateFlow.
 */
interface StateFlowSource
