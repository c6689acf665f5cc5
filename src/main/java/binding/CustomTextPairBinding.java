/*
 * Holds two CustomFontTextView fields, passed in already found, and uses the first of them as the
 * root.
 */
package binding;

import android.view.View;

import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;

import androidx.viewbinding.ViewBinding;

public final class CustomTextPairBinding implements ViewBinding {
    public final CustomFontTextView firstText;

    public final CustomFontTextView secondText;

    public CustomTextPairBinding(CustomFontTextView firstText, CustomFontTextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        // The root is firstText itself; secondText is reached only through its field, never
        // through getRoot.
        return firstText;
    }
}
