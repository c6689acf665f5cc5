/*
 * Decides whether a camera output size matches a target aspect ratio while allowing for a side
 * that was padded up to a multiple of 16. isResolutionSupported accepts an exact ratio match at
 * once. Otherwise it accepts only sizes whose area is at least that of SizeUtil.MIN_SIZE, and it
 * passes the 16-aligned side to isCloseToRatio as the reference.
 */
package camera.util;

import android.util.Rational;
import android.util.Size;

import androidx.core.util.Preconditions;

import sizing.SizeUtil;

public abstract class AspectRatioUtil {
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    /**
     * Computes the length the aligned side would have at the given ratio and accepts it when it
     * lies strictly within 16 of alignedLength. Example: length 1080, aligned 1920, ratio 16:9
     * gives 16*1080/9 = 1920, which lies inside (1904, 1936). An alignedLength that is not a
     * multiple of 16 fails the precondition.
     */
    public static boolean isCloseToRatio(int length, int alignedLength, Rational rational) {
        Preconditions.checkArgument(alignedLength % 16 == 0);
        double numerator = (double) (rational.getNumerator() * length) / rational.getDenominator();
        return numerator > ((double) Math.max(0, alignedLength - 16)) && numerator < ((double) (alignedLength + 16));
    }

    public static boolean isResolutionSupported(Size size, Rational rational) {
        Size minSize = SizeUtil.MIN_SIZE;
        boolean supported = false;
        if (rational == null) {
            return false;
        }
        Rational rational2 = new Rational(size.getWidth(), size.getHeight());
        boolean equals = rational.equals(rational2);
        if (equals) {
            return true;
        }
        // Sizes smaller than the minimum area only ever pass through the exact match above.
        if (size.getWidth() * size.getHeight() >= SizeUtil.getArea(minSize)) {
            int width = size.getWidth();
            int height = size.getHeight();
            // Inverted ratio, used when the height is the aligned reference side.
            Rational rational3 = new Rational(rational.getDenominator(), rational.getNumerator());
            if (width % 16 == 0 && height % 16 == 0) {
                // When both sides are aligned, either one may carry the padding, so the other side
                // is shrunk by 16 first. Example: 1920x1088 at 16:9 uses height 1072, and
                // 16*1072/9 ≈ 1905.8 lies inside (1904, 1936).
                if (isCloseToRatio(Math.max(0, height - 16), width, rational) || isCloseToRatio(Math.max(0, width - 16), height, rational3)) {
                    supported = true;
                }
                return supported;
            } else if (width % 16 == 0) {
                return isCloseToRatio(height, width, rational);
            } else {
                if (height % 16 == 0) {
                    return isCloseToRatio(width, height, rational3);
                }
                return false;
            }
        }
        return supported;
    }
}
