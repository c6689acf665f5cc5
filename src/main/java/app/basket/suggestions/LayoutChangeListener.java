package app.basket.suggestions;

import kotlin.Unit;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import kotlinx.coroutines.BuildersKt;

import app.coroutine.context.EmptyContext;

import app.checkout.flow.LayoutPostRunnable;

import camera.CameraPreviewView;

import helpers.DateFormatter;

import measure.MeasureBlock;
import measure.MeasureResult;
import measure.PositionableImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.reflect.KProperty;

/**
 * One listener for four targets. kind decides how target is cast, so a kind paired with the wrong
 * target type throws ClassCastException at the first layout.
 */
public final class LayoutChangeListener implements android.view.View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;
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
        Rect bounds = new Rect(left, top, right, bottom);
        PositionableImpl positionable = (PositionableImpl) target;
        Object measured = positionable.measure(bounds);
        // A CoroutineSingletons means measuring didn't finish right away. Any other result is taken to
        // be Unit.
        if (!(measured instanceof CoroutineSingletons)) {
          Unit unit = (Unit) measured;
        } else {
          // Falls back to a blocking send when the immediate attempt failed
          MeasureBlock block = new MeasureBlock(positionable, bounds, null);
          // runBlocking holds the calling layout thread until the measure block completes.
          Object value = ((MeasureResult) BuildersKt.runBlocking(EmptyContext.instance, block)).value;
        }
        break;
      }
      case 2: {
        CameraPreviewView previewView = (CameraPreviewView) target;
        // Only a change in size resets the preview. A pure move, for example from (0,0,100,50) to
        // (10,0,110,50), keeps 100×50 and is ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
          previewView.clear();
          DateFormatter.reset();
          previewView.getViewPort();
        }
        break;
      }
      default: {
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
        // Any change in position or size counts. The work is posted to run after the current
        // layout pass instead of inside this callback.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
          view.post(new LayoutPostRunnable(25, layoutManager));
        }
        break;
      }
    }
  }
}
