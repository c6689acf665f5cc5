/*
 * Flow that passes collection on to an upstream flow. It wraps the downstream collector in a
 * MappingCollector whose code depends on variant: 0 for variant 0, 6 for variant 1 and 24 for any
 * other.
 */
package app.locations2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final int variant;
    public final Flow flow;

    /**
     * The upstream flow and the variant are stored unchanged; each collect call builds a new
     * MappingCollector around the collector it is given.
     */
    public FlowMapper(Flow upstream, int i) {
        this.variant = i;
        this.flow = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int i = this.variant;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Flow upstream = this.flow;
        switch (i) {
            case 0:
                Object collect = upstream.collect(new MappingCollector(flowCollector, 0), continuation);
                // When the upstream collect suspends, COROUTINE_SUSPENDED is passed through so the
                // caller suspends as well; otherwise collection has finished and Unit is returned.
                return collect == coroutineSingletons ? collect : unit;
            case 1:
                Object collect2 = upstream.collect(new MappingCollector(flowCollector, 6), continuation);
                return collect2 == coroutineSingletons ? collect2 : unit;
            default:
                Object collect3 = upstream.collect(new MappingCollector(flowCollector, 24), continuation);
                return collect3 == coroutineSingletons ? collect3 : unit;
        }
    }
}
