/*
 * Flow that wraps a SignUpFlowState. Collecting it collects the source through a
 * ForwardingCollector around the caller's collector, with the collector's mode number picked by
 * kind.
 */
package app.locations2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import flows.SignUpFlowState;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowForwarder implements Flow {
    public final int kind;
    /**
     * Upstream flow; each collect call collects it anew.
     */
    public final SignUpFlowState source;

    public FlowForwarder(SignUpFlowState source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        // Kinds 0, 1 and 2 each pick their own mode number, and every other kind shares the
        // default one.
        switch (this.kind) {
            case 0:
                result = this.source.collect(new ForwardingCollector(collector, 1), continuation);
                break;
            case 1:
                result = this.source.collect(new ForwardingCollector(collector, 16), continuation);
                break;
            case 2:
                result = this.source.collect(new ForwardingCollector(collector, 17), continuation);
                break;
            default:
                result = this.source.collect(new ForwardingCollector(collector, 23), continuation);
                break;
        }
        // The suspended marker is passed through as is; any other finished result is reported as
        // Unit.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result;
    }
}
