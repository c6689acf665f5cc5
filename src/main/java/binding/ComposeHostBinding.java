/*
 * Wraps one ComposeView, which is both the only field and the view getRoot returns, so Compose
 * content can be used wherever a ViewBinding is expected.
 */
package binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

public final class ComposeHostBinding implements ViewBinding {
    public final ComposeView view;

    public ComposeHostBinding(ComposeView view) {
        this.view = view;
    }

    @Override
    public final View getRoot() {
        return this.view;
    }
}
