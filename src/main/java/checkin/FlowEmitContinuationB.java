package checkin;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Holds the state of a suspended FlowCollector.emit call. invokeSuspend stores the resumed value
 * and re-enters emit with this object.
 */
public final class FlowEmitContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final FlowCollector collector;
    public int label;

    public FlowEmitContinuationB(FlowCollector valueCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = valueCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
