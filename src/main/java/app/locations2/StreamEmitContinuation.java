/*
 * Continuation object for SwitchingCollector.emit, which lets emit suspend and later be resumed
 * through this object.
 */
package app.locations2;

import kotlin.coroutines.Continuation;

import app.enrollment.dob.SwitchingCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class StreamEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    /**
     * Mutable slot kept alongside result and state, giving emit a FlowCollector reference that
     * lasts across suspension.
     */
    public FlowCollector current;
    public final SwitchingCollector source;

    public StreamEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.source = switchingCollector;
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
