/*
 * Adapts ActivityBootBinding.inflate into a plain Kotlin function object, so one shared instance
 * can build the boot screen binding from a LayoutInflater.
 */
package app.misc

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import binding.ActivityBootBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView

internal object BootBindingInflater : Function1<LayoutInflater, ActivityBootBinding> {
    public override fun invoke(p0: LayoutInflater): ActivityBootBinding = ActivityBootBinding.inflate(p0)
}
