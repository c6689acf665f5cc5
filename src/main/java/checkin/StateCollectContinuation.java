/*
 * Carries the resume state for a suspended StateCollector.emit call. When resumed, it re-enters
 * emit with itself and a null value.
 */
package checkin;

import app.locations2.StateCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector collector;

    public StateCollectContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
