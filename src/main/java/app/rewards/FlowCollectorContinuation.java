/*
 * Holds the resume state for a suspended call to SwitchingCollector.emit, which is the delivered
 * result and a label word. When resumed, it re-enters emit with itself as the continuation and
 * null as the value.
 */
package app.rewards;

import app.enrollment.dob.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public FlowCollectorContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, just before emit is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
