/*
 * Coroutine body that replaces the suggestion popup's backing list with a new collection, tells
 * the adapter the data changed, and then asks BasketFragment.updatePopupVisibility whether to show
 * the popup. It has no suspension point, so invoke finishes all of the work before it returns.
 * create builds a fresh instance bound to the given continuation, which is the instance that does
 * the work.
 */
package app.basket.suggestions;

import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PopupListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ArrayList list;
  public final Collection collection;
  public final SuggestionAdapter adapter;
    public final BasketFragment owner;
    public final ListPopupWindow popup;
    public PopupListUpdater(ArrayList arrayList, Collection collection, SuggestionAdapter suggestionAdapter, BasketFragment basketFragment,ListPopupWindow listPopupWindow, Continuation continuation) {
    super(2, continuation);
    this.list = arrayList;
    this.collection = collection;

      this.adapter = suggestionAdapter;
    this.owner = basketFragment;
    this.popup = listPopupWindow;
  }
  @Override
  public final Continuation create(Object object, Continuation continuation) {
      final ListPopupWindow listPopupWindow = this.popup;
      final BasketFragment basketFragment = this.owner;
      return new PopupListUpdater(list, collection, adapter, basketFragment, listPopupWindow, continuation);
  }
  @Override
  public final Object invoke(Object p1, Object p2) {
    // The scope argument is only cast here and is not stored; the new instance from create runs
    // the body.
    PopupListUpdater updater = (PopupListUpdater)create((CoroutineScope)p1, (Continuation)p2);
    Unit unit = Unit.INSTANCE;
    updater.invokeSuspend(unit);
    return unit;
  }
  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure, before any list or UI state is
    // touched.
    ResultKt.throwOnFailure($result);
      final ArrayList arrayList = this.list;
      // Clearing and refilling in place keeps the same ArrayList the adapter reads. If collection
      // is this same list, the clear empties it first and the result is an empty list.
      arrayList.clear();
      arrayList.addAll(this.collection);
      adapter.notifyDataSetChanged();
      final ListPopupWindow listPopupWindow = this.popup;
        // Visibility is decided after the notify so that it sees the refilled list.
        BasketFragment.updatePopupVisibility(this.owner, listPopupWindow, arrayList);
        return Unit.INSTANCE;
  }
}
