/*
 * Flow that maps an upstream CombinedStateFlow by wrapping each downstream collector in a
 * MappingCollector tied to the presenter. Kind 0 selects MappingCollector mode 0, and every other
 * kind selects mode 1.
 */
package productdetails;

import app.util2.CombinedStateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    public final int kind;
    public final CombinedStateFlow upstream;
    public final VariantPickerPresenter owner;

    public MappingFlow(CombinedStateFlow combinedStateFlow, VariantPickerPresenter variantPickerPresenter, int i) {
        this.kind = i;
        this.upstream = combinedStateFlow;
        this.owner = variantPickerPresenter;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object collect = this.upstream.collect(new MappingCollector(flowCollector, this.owner, 0), continuation);
                // Passes the suspension marker through so that the caller suspends. Once
                // collection completes without suspending, it returns Unit whatever upstream
                // returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                Object collect2 = this.upstream.collect(new MappingCollector(flowCollector, this.owner, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
