/*
 * Continuation object for CollectorRelay.emit, which lets emit suspend and later be resumed
 * through this object.
 */
package app.locations2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final CollectorRelay owner;

    public SecondaryEmitContinuation(CollectorRelay relay, Continuation continuation) {
        super(continuation);
        this.owner = relay;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is kept in result and the top bit of state is set before emit is
        // called again with this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit((Object) null, this);
    }
}
