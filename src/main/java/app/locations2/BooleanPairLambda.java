/*
 * Suspend lambda that combines two boolean values into a result chosen by variant. Variants 0 and
 * 4 give the AND of the two, variant 2 gives the OR, and variants 1 and 3 give a Pair of both. Any
 * other variant gives true only when the second value is true and the first is false. invoke
 * builds a fresh instance that carries the two values in first and second, then runs invokeSuspend
 * at once, so nothing suspends and no state is shared between calls.
 */
package app.locations2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BooleanPairLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int variant;
    public boolean first;
    public boolean second;

    public BooleanPairLambda(int n, Continuation continuation, int variant) {
        super(n, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        boolean bl = ((Boolean) object).booleanValue();
        boolean bl2 = ((Boolean) object2).booleanValue();
        Continuation continuation = (Continuation) object3;
        int next;
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                // Variants 0 to 4 are kept as they are; any other value, negatives included,
                // becomes 5 and reaches the default branch of invokeSuspend.
                next = this.variant;
                break;
            }
            default: {
                next = 5;
                break;
            }
        }
        BooleanPairLambda booleanPairLambda = new BooleanPairLambda(3, continuation, next);
        booleanPairLambda.first = bl;
        booleanPairLambda.second = bl2;
        return booleanPairLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean bl;
        boolean bl2;
        switch (this.variant) {
            case 0: {
                // throwOnFailure rethrows when the incoming result holds a failure; invoke passes
                // Unit, so this returns normally on that path.
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                object = Boolean.valueOf(bl && bl2);
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                object = new Pair(Boolean.valueOf(bl), Boolean.valueOf(bl2));
                break;
            }
            case 2: {
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                object = Boolean.valueOf(bl || bl2);
                break;
            }
            case 3: {
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                object = new Pair(Boolean.valueOf(bl), Boolean.valueOf(bl2));
                break;
            }
            case 4: {
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                object = Boolean.valueOf(bl && bl2);
                break;
            }
            default: {
                ResultKt.throwOnFailure(object);
                bl = this.first;
                bl2 = this.second;
                // Inputs (false, true) give true, while (true, true) and (false, false) give
                // false.
                object = Boolean.valueOf(bl2 && !bl);
                break;
            }
        }
        return object;
    }
}
