package productdetails;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation frame for FlowCollector.emit that keeps the result and label between suspensions.
 */
public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector this$0;

    public EmitContinuationC(FlowCollector valueCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = valueCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Stored so the re-entered emit can read the resumed result from this frame.
        this.result = obj;
        // High bit marks a resumed call for emit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
