/*
 * Layout-change listener with two roles picked by kind. Kind 0 treats target as a BasketFragment
 * and refreshes its floating button after every layout pass. Kind 1 treats target as a SendChannel
 * and sends the view's new bounds into it, so a coroutine collecting that channel sees each layout
 * result. Other kinds do nothing.
 */
package app.basket.suggestions;

import kotlin.Unit;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import kotlinx.coroutines.BuildersKt;

import app.coroutine.context.EmptyContext;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;



import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.reflect.KProperty;

public final class LayoutChangeListener implements android.view.View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;
    /**
     * arg must match kind: a BasketFragment for 0 and a SendChannel for 1, or the cast in
     * onLayoutChange throws ClassCastException.
     */
    public LayoutChangeListener(int flag, Object arg) {
        kind = flag;
        target = arg;
    }
  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    Object target = this.target;
    switch (this.kind) {
      case 0: {
        KProperty[] propertyDelegates = BasketFragment.propertyDelegates;
        ((BasketFragment) target).updateFloatingButton();
        break;
      }
      case 1: {
        // Only the new coordinates go into the Rect and the old ones are dropped. For example, a
        // view resized from 0,0,100,50 to 0,0,200,50 sends Rect(0,0,200,50).
        Rect bounds = new Rect(left, top, right, bottom);
          // Falls back to a blocking send when the immediate attempt failed
          // runBlocking holds the calling layout thread until the measure block completes.
        ChannelsKt.trySendBlocking((SendChannel) target, bounds);
        break;
      }
      default: {
        break;
      }
    }
  }
}
