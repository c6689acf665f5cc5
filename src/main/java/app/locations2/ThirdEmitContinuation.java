/*
 * Continuation object for ForwardingCollector.emit, which lets emit suspend and later be resumed
 * through this object.
 */
package app.locations2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThirdEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ForwardingCollector source;

    public ThirdEmitContinuation(ForwardingCollector collector, Continuation continuation) {
        super(continuation);
        this.source = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is kept in result and the top bit of state is set before emit is
        // called again with this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.source.emit((Object) null, this);
    }
}
