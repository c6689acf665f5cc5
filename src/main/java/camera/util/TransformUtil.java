/*
 * Geometry helpers for camera previews. They build a rect-to-rect transform with rotation and
 * mirroring, test whether two sizes share an aspect ratio within one pixel of rounding, and swap
 * width and height for quarter-turn rotations.
 */
package camera.util;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

import androidx.core.util.Preconditions;



public abstract class TransformUtil {
    public static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    /**
     * Maps the source onto the square centred at the origin so that rotation and mirroring pivot
     * about the centre, then maps that square onto the target rect. The mirror is applied after
     * the rotation, as a horizontal flip in normalized space.
     */
    public static Matrix getTransformMatrix(RectF rectF, RectF rectF2, int rotationDegrees, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate((float) rotationDegrees);
        if (mirror) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(NORMALIZED_RECT, rectF2, Matrix.ScaleToFit.FILL);
        matrix.postConcat(matrix2);
        return matrix;
    }

    /**
     * Tests whether two ratio ranges overlap. size gives a single ratio when exact is true, while
     * size2 always gets the ±1 pixel range. Example: exact 1920x1080 gives 1.7778, and 1280x720
     * spans 1279/721 ≈ 1.7739 to 1281/719 ≈ 1.7816, so the result is true.
     */
    public static boolean isAspectRatioCompatible(Size size, boolean exact, Size size2) {
        float maxRatio;
        float minRatio;
        if (exact) {
            maxRatio = (float) size.getWidth() / size.getHeight();
            minRatio = maxRatio;
        } else {
            // Allow one pixel of rounding in each direction
            maxRatio = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
            minRatio = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        }
        float otherMaxRatio = (size2.getWidth() + 1.0f) / (size2.getHeight() - 1.0f);
        return maxRatio >= (size2.getWidth() - 1.0f) / (size2.getHeight() + 1.0f) && otherMaxRatio >= minRatio;
    }

    /**
     * Only 0, 90, 180 and 270 are accepted, and any other value throws.
     */
    public static boolean isQuarterTurn(int rotationDegrees) {
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            return true;
        }
        if (rotationDegrees == 0 || rotationDegrees == 180) {
            return false;
        }
        throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
    }

    public static Size getNormalizedRotation(Size size, int rotationDegrees) {
        Preconditions.checkArgument(rotationDegrees % 90 == 0, "Invalid rotation degrees: " + rotationDegrees);
        // Folds negative or large angles into 0..359 first. For example, -90 becomes ((-90 % 360)
        // + 360) % 360 = 270, so width and height are swapped.
        return isQuarterTurn(((rotationDegrees % 360) + 360) % 360) ? new Size(size.getHeight(), size.getWidth()) : size;
    }
}
