/*
 * Animator listener whose behaviour depends on variant, which is fixed by the constructor used.
 * The item constructor puts the FadeItemAnimator in primary and the holder in secondary. The
 * spinner constructor puts the d_2 object in secondary and the c_2 object in primary, so each
 * callback casts the fields to match variant.
 */
package app.locations2;

import android.animation.Animator;

// Variant 0 tracks item animations; variant 1 drives the progress spinner.
public final class AnimatorCallbacks implements Animator.AnimatorListener {
    public final int variant;
    public final Object primary;
    public final Object secondary;

    public AnimatorCallbacks(FadeItemAnimator animator, androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        this.variant = 0;
        this.primary = animator;
        this.secondary = holder;
    }

    public AnimatorCallbacks(a3.d_2 spinner, a3.c_2 spinnerRing) {
        this.variant = 1;
        this.secondary = spinner;
        this.primary = spinnerRing;
    }

    private final void ignoreItemCancel(Animator animator) {}

    private final void ignoreItemRepeat(Animator animator) {}

    private final void ignoreItemStart(Animator animator) {}

    private final void ignoreSpinnerCancel(Animator animator) {}

    private final void ignoreSpinnerEnd(Animator animator) {}

    @Override
    public final void onAnimationCancel(Animator animator) {
        int variant = this.variant;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.variant) {
            case 0:
                ((FadeItemAnimator) this.primary).runningAnimators.remove((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.secondary);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.variant) {
            case 0:
                return;
            default:
                a3.d_2 spinner = (a3.d_2) this.secondary;
                a3.c_2 spinnerRing = (a3.c_2) this.primary;
                spinner.a(1.0f, spinnerRing, true);
                // Copies e, f and g into k, l and m before the ring's index moves on.
                spinnerRing.k = spinnerRing.e;
                spinnerRing.l = spinnerRing.f;
                spinnerRing.m = spinnerRing.g;
                // Adds one to j and wraps at the length of i: with j = 2 and a length of 3, (2 +
                // 1) % 3 gives 0.
                spinnerRing.a((spinnerRing.j + 1) % spinnerRing.i.length);
                // While f is false, each repeat adds 1 to e. Once f is set, it is cleared and the
                // animator restarts with a 1332 ms duration, and the restart resets e through
                // onAnimationStart.
                if (!spinner.f) {
                    spinner.e += 1.0f;
                    return;
                } else {
                    spinner.f = false;
                    animator.cancel();
                    animator.setDuration(1332L);
                    animator.start();
                    if (spinnerRing.n) {
                        spinnerRing.n = false;
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.variant) {
            case 0:
                return;
            default:
                ((a3.d_2) this.secondary).e = 0.0f;
                return;
        }
    }
}
