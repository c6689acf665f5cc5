/*
 * Resumption point for MappingCollector.emit that holds the collector, a label and the last
 * result. On resume it stores the value, sets the top bit of label and re-enters emit with null
 * and itself.
 */
package app.locations2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitRetryContinuation extends ContinuationImpl {
    public final MappingCollector collector;
    public int label;
    public Object result;

    public EmitRetryContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
