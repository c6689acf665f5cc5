package app.basket.suggestions;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.checkout.flow.LayoutPostRunnable;

import camera.CameraPreviewView;

import helpers.DateFormatter;

import android.view.View;

/**
 * The libraries' own layout listeners that R8 merged into LayoutChangeListener: CameraX
 * PreviewView's size listener (kind 2) and Material CarouselLayoutManager's listener (every other
 * kind), never built by the app (the libraries carry their own copies). The app's kinds are in
 * LayoutChangeListener.java.
 * Left out of the build.
 */
final class LayoutChangeListenerLibrary implements android.view.View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;
    public LayoutChangeListenerLibrary(int flag, Object arg) {
        kind = flag;
        target = arg;
    }
  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    Object target = this.target;
    switch (this.kind) {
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
