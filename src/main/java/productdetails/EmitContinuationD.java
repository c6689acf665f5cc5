/*
 * Continuation frame for MappingCollector.emit. It keeps the resumed result and the label so that
 * emit can pick up where it suspended.
 */
package productdetails;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationD extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector this$0;

    public EmitContinuationD(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call for emit.
        this.label |= Integer.MIN_VALUE;
        // Hands this frame back to emit, so emit sees the flagged label and the stored result.
        return this.this$0.emit(null, this);
    }
}
