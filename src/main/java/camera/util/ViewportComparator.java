/*
 * Comparator with two modes chosen by the constructor. Mode 0 ranks aspect ratios by how well a
 * rectangle at each ratio, fitted inside a frame of the second ratio (4:3 by default), covers the
 * rectangle of the target ratio. Mode 1 compares n_2 values: t_2 instances sort after all others,
 * and the rest are ordered through their i() results or, when a j_2 is given, through its a(...)
 * call with the stored ViewContext.
 */
package camera.util;

import android.graphics.RectF;
import android.util.Rational;

import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.t_2;

import java.util.Arrays;
import java.util.Comparator;

import runtime.ViewContext;

public final class ViewportComparator implements Comparator {
    public final int mode;
    /**
     * Holds the target RectF in mode 0 and the j_2 in mode 1.
     */
    public final Object config;
    /**
     * Holds the frame Rational in mode 0 and the ViewContext in mode 1.
     */
    public final Object aspectRatio;
    public ViewportComparator(j_2 config, ViewContext aspectRatio) {
        this.mode = 1;
        this.config     = config;
        this.aspectRatio = aspectRatio;
    }

    public ViewportComparator(Rational rational, Rational rational2) {
        this.mode = 0;
        if (rational2 == null) {
            rational2 = new Rational(4, 3);
        }
        // Must be assigned before aspectRectFor runs on the next line, because that method reads
        // this field.
        this.aspectRatio = rational2;
        this.config = aspectRectFor(rational);
    }

    /**
     * Both rects are anchored at the origin, so their overlap is just the smaller width times the
     * smaller height.
     */
    public static float intersectionArea(RectF rectF, RectF rectF2) {
        return (rectF.height() < rectF2.height() ? rectF.height() : rectF2.height()) * (rectF.width() < rectF2.width() ? rectF.width() : rectF2.width());
    }

    /**
     * Returns the largest rect of the given ratio that fits the frame numerator×denominator.
     * Example: frame 4:3 with ratio 16:9 is wider, giving 4 x 9*4/16 = 4 x 2.25. Ratio 1:1 is
     * narrower, giving 1*3/1 x 3 = 3 x 3.
     */
    public RectF aspectRectFor(Rational rational) {
        float floatValue = rational.floatValue();
        Rational rational2 = (Rational) this.aspectRatio;
        if (floatValue == rational2.floatValue()) {
            return new RectF(0.0f, 0.0f, rational2.getNumerator(), rational2.getDenominator());
        }
        if (rational.floatValue() > rational2.floatValue()) {
            return new RectF(0.0f, 0.0f, rational2.getNumerator(), (float) rational.getDenominator() * rational2.getNumerator() / rational.getNumerator());
        }
        return new RectF(0.0f, 0.0f, (float) rational.getNumerator() * rational2.getDenominator() / rational.getDenominator(), rational2.getDenominator());
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        boolean firstContains;
        switch (this.mode) {
            case 0:
                Rational rational = (Rational) obj;
                Rational rational2 = (Rational) obj2;
                if (rational.equals(rational2)) {
                    return 0;
                }
                RectF aspectRectFor = aspectRectFor(rational);
                RectF aspectRectFor2 = aspectRectFor(rational2);
                RectF rectF = (RectF) this.config;
                boolean secondContains = true;
                // A candidate covers the target only when it is at least as wide and at least as
                // tall.
                if (aspectRectFor.width() >= rectF.width() && aspectRectFor.height() >= rectF.height()) {
                    firstContains = true;
                } else {
                    firstContains = false;
                }
                if (aspectRectFor2.width() < rectF.width() || aspectRectFor2.height() < rectF.height()) {
                    secondContains = false;
                }
                // Covering candidates come first, and among them the smaller area wins. If neither
                // covers, the larger overlap with the target wins. Example: frame 4:3 with target
                // 16:9 gives 4x2.25, and 4:3 (4x3) covers it while 1:1 (3x3) does not, so 4:3
                // sorts first.
                if (firstContains && secondContains) {
                    double signum = Math.signum((aspectRectFor.width() * aspectRectFor.height()) - (aspectRectFor2.width() * aspectRectFor2.height()));
                    return (int) signum;
                } else if (firstContains) {
                    return -1;
                } else {
                    return secondContains ? 1 : -((int) Math.signum(intersectionArea(aspectRectFor, rectF) - intersectionArea(aspectRectFor2, rectF)));
                }
            default:
                n_2 first = (n_2) obj;
                n_2 second = (n_2) obj2;
                if (first instanceof t_2) {
                    if (!(second instanceof t_2)) {
                        return 1;
                    }
                    return 0;
                } else if (second instanceof t_2) {
                    return -1;
                } else {
                    j_2 evaluator = (j_2) this.config;
                    if (evaluator == null) {
                        return first.i().compareTo(second.i());
                    }
                    return (int) O_2.a(evaluator.a((ViewContext) this.aspectRatio, Arrays.asList(first, second)).k());
                }
        }
    }
}
