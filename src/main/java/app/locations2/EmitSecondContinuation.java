/*
 * Holds a MappingCollector together with a label and a result. Each resume records the incoming
 * value, ORs Integer.MIN_VALUE into label, and calls the collector's emit with null and this
 * continuation.
 */
package app.locations2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitSecondContinuation extends ContinuationImpl {
    public final MappingCollector collector;
    public int label;
    public Object result;

    public EmitSecondContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
