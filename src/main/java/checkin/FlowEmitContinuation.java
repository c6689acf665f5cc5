/*
 * Carries the resume state for a suspended SwitchingCollector.emit call. When resumed, it
 * re-enters emit with itself and a null value.
 */
package checkin;

import app.enrollment.dob.SwitchingCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public FlowEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
