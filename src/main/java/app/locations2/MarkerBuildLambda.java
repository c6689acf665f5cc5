/*
 * Suspend lambda that turns a list of LocationItem into marker options, each paired with its item,
 * in the same order, using the fragment's context. create copies the list and the fragment into a
 * new instance with the given continuation, and invoke runs that instance's invokeSuspend at once.
 */
package app.locations2;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.locations.LocationItem;
import app.util.DialogFactory;

public final class MarkerBuildLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList items;
    public final LocationFilterFragment fragment;

    public MarkerBuildLambda(ArrayList arrayList, LocationFilterFragment locationFilterFragment, Continuation continuation) {
        super(2, continuation);
        this.items = arrayList;
        this.fragment = locationFilterFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MarkerBuildLambda(this.items, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkerBuildLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = this.items;
        // The capacity is the list size, because collectionSizeOrDefault uses 10 only for
        // non-collections; an empty list gives an empty result.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (LocationItem locationItem : (Iterable<LocationItem>) iterable) {
            double latitude = locationItem.location.getLatitude();
            double longitude = locationItem.location.getLongitude();
            // requireContext throws IllegalStateException if the fragment is not attached, which
            // ends the whole mapping.
            com.google.android.gms.maps.model.MarkerOptions marker = DialogFactory.createMarker(this.fragment.requireContext(), null, latitude, longitude);
            // Each pair keeps the options together with the item they were built from.
            arrayList.add(new Pair(marker, locationItem));
        }
        return arrayList;
    }
}
