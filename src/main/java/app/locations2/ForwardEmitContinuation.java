/*
 * Continuation object for ForwardingCollector.emit, which lets emit suspend and later be resumed
 * through this object.
 */
package app.locations2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ForwardingCollector flow;

    public ForwardEmitContinuation(ForwardingCollector collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // On resume, the result is stored and the top bit of state is set, then emit is re-entered
        // with this object.
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit((Object) null, this);
    }
}
