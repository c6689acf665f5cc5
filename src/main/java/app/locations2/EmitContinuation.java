/*
 * Continuation through which MappingCollector.emit is resumed. invokeSuspend saves the resumed
 * value in result, sets the sign bit of label, and calls emit again with a null value and this
 * same continuation.
 */
package app.locations2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final MappingCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(MappingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
