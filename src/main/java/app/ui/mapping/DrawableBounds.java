/*
 * Works out the area a Drawable paints and wraps it into a DrawItem. getDrawableBounds recurses
 * through layer, inset and container drawables and unions their children's bounds. ClipDrawable
 * and exact vector classes use getBounds; anything else is drawn into one shared CanvasRecorder
 * whose recorded items feed a BoundsAccumulator. buildDrawableNode turns the bounds into a
 * DrawableSpec and builds a node only for RENDERABLE specs.
 */
package app.ui.mapping;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;

import app.feature.FeatureFlag;
import app.reflect.ClassLoaderHelper;
import app.ui.model.DrawItem;
import app.ui.node.NodeSource;
import app.ui.spec.DrawableSpec;
import app.ui2.BoundsAccumulator;

public abstract class DrawableBounds {

  /**
   * Shared by every call; each drawing pass clears recordedItems afterward, so one drawable's
   * items never reach the next drawable's bounds.
   */
  public static final CanvasRecorder canvasRecorder = new CanvasRecorder();
  /**
   * Looked up by name and compared with getClass().equals, so only these exact classes, not
   * subclasses, take the getBounds path.
   */
  public static final Class vectorDrawableClass = ClassLoaderHelper.forNameOrNull("android.graphics.drawable.VectorDrawable");
  public static final Class animatedVectorDrawableClass = ClassLoaderHelper.forNameOrNull("android.graphics.drawable.AnimatedVectorDrawable");

  /**
   * Returns null for non-renderable specs; the last DrawItem argument is true only for fully
   * opaque color drawables.
   */
  public static final DrawItem buildDrawableNode(Drawable drawable, NodeSource dto) {
    Rect rect = getDrawableBounds(drawable);
    DrawableSpec spec = DrawableSpecFactory.create(drawable, rect);
    DrawItem result;
    if (spec.has(FeatureFlag.RENDERABLE)) {
      boolean z;
      // a color drawable counts as opaque only when every color is fully opaque
      if (drawable instanceof ColorDrawable) {
        // For example, colors {0xFF102030} give alpha 255 and true, while {0x80FFFFFF} gives 128
        // and false; an empty array exits the loop at once with true.
        int[] iArr = spec.colors;
        int length = iArr.length;
        int i2 = 0;
        while (true) {
          if (i2 < length) {
            if (Color.alpha(iArr[i2]) != 255) {
              z = false;
              break;
            } else
              i2++;
          } else {
            z = true;
            break;
          }
        }
      } else {
        z = false;
      }
      result = new DrawItem(1, spec, 0, rect, null, dto, z);
    } else {
      result = null;
    }
    return result;
  }

  public static final Rect getDrawableBounds(Drawable drawable) {
    ArrayList<DrawItem> arrayList;
    Rect rect = new Rect();
    if (drawable instanceof LayerDrawable) {
      LayerDrawable layerDrawable = (LayerDrawable) drawable;
      int numberOfLayers = layerDrawable.getNumberOfLayers();
      for (int i2 = 0; i2 < numberOfLayers; i2++) {
        // Layers tagged android.R.id.mask are left out of the union, and null layer drawables are
        // skipped.
        if (layerDrawable.getId(i2) != android.R.id.mask) {
          Drawable layerDrawable2 = layerDrawable.getDrawable(i2);
          if (layerDrawable2 != null)
            rect.union(getDrawableBounds(layerDrawable2));
        }
      }
    } else if (drawable instanceof InsetDrawable) {
      Drawable drawable3 = ((InsetDrawable) drawable).getDrawable();
      if (drawable3 != null)
        rect.union(getDrawableBounds(drawable3));
    } else if (drawable instanceof DrawableContainer) {
      Drawable drawableCurrent = ((DrawableContainer) drawable).getCurrent();
      // A container with no current child yields the empty rect.
      if (drawableCurrent == null)
        return rect;
      rect.union(getDrawableBounds(drawableCurrent));
    } else if (!(drawable instanceof ClipDrawable) && !drawable.getClass().equals(animatedVectorDrawableClass) && !drawable.getClass().equals(vectorDrawableClass)) {
      // draw into the recording canvas and collect the bounds of what was drawn
      BoundsAccumulator callback = new BoundsAccumulator(15, rect);
      CanvasRecorder recorder = canvasRecorder;
      // The token from saveState goes back to restoreState after the draw, so the shared recorder
      // returns to its saved state.
      int n = recorder.saveState();
      drawable.draw(recorder);
      recorder.restoreState(n);
      arrayList = recorder.recordedItems;
      for (DrawItem node : arrayList) {
        callback.invoke(node);
      }
      arrayList.clear();
    } else {
      rect.set(drawable.getBounds());
    }
    return rect;
  }

  /**
   * Uses instanceof, so subclasses of either animated type also count as not static.
   */
  public static final boolean isStaticDrawable(Drawable drawable) {
    return !(drawable instanceof AnimatedVectorDrawable) && !(drawable instanceof AnimatedStateListDrawable);
  }
}
