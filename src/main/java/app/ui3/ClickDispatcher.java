/*
 * Click listener that passes the clicked view to an ActionDispatcher. Every kind value leads to
 * the same invoke(view) call, so kind does not change what a click does.
 */
package app.ui3;

import app.preferences2.ActionDispatcher;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ActionDispatcher invoker;

    public ClickDispatcher(ActionDispatcher invoker, int kind) {
        this.kind = kind;
        this.invoker = invoker;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                this.invoker.invoke(view);
                return;
            }
            case 1: {
                this.invoker.invoke(view);
                return;
            }
            default: {
                this.invoker.invoke(view);
                return;
            }
        }
    }
}
