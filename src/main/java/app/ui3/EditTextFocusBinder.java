/*
 * Connects an EditText to an intent-sender result launcher. bind keeps the field in a soft
 * reference, installs a focus listener and adds a lifecycle observer to the field's view-tree
 * lifecycle owner; unbind undoes those steps. The launcher is registered on the fragment in the
 * constructor, so the binder has to be built before that fragment is created, as
 * registerForActivityResult requires. The attached flag, exposed as hintShown, records whether the
 * hint was already requested.
 */
package app.ui3;

import app.observers.DispatchingObserver;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;

import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;

import java.lang.ref.SoftReference;

public final class EditTextFocusBinder {
    public final ComponentActivity activity;
    public boolean attached;
    /**
     * A soft reference, so the binder does not keep the field strongly reachable; once it is
     * cleared, get returns null and unbind returns at once.
     */
    public SoftReference editTextRef;
    public final DispatchingObserver lifecycleObserver;
    public final ActivityResultLauncher activityResultLauncher;

    public EditTextFocusBinder(Fragment fragment, ComponentActivity activity) {
        this.activity = activity;
        this.activityResultLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), (ActivityResultCallback) new ActivityResultListener(0, this));
        // One observer instance is built here and reused, so removeObserver in unbind removes
        // exactly the object that bind added.
        this.lifecycleObserver = new DispatchingObserver(3, this);
    }

    public final void bind(EditText editText) {
        Lifecycle lifecycle;
        this.editTextRef = new SoftReference(editText);
        editText.setOnFocusChangeListener(new FocusChangeListener(0, this));
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(editText);
        // If the field is not yet in a view tree with a lifecycle owner, only the focus listener
        // is installed.
        if (owner == null || (lifecycle = owner.getLifecycle()) == null) {
            return;
        }
        lifecycle.addObserver(this.lifecycleObserver);
    }

    public final void unbind() {
        Lifecycle lifecycle;
        EditText editText;
        SoftReference softReference = this.editTextRef;
        if (softReference == null || (editText = (EditText) softReference.get()) == null) {
            return;
        }
        // The focus listener is removed before the reference is dropped, while the field can still
        // be reached.
        editText.setOnFocusChangeListener(null);
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(editText);
        if (owner != null && (lifecycle = owner.getLifecycle()) != null) {
            lifecycle.removeObserver(this.lifecycleObserver);
        }
        // Clears and nulls the reference, so a second unbind returns at the first check.
        SoftReference softReference2 = this.editTextRef;
        if (softReference2 != null) {
            softReference2.clear();
        }
        this.editTextRef = null;
    }

    /** Installs the hint on the given field; same as {@link #bind}. */
    public final void attach(EditText editText) {
        bind(editText);
    }

    /** Removes the hint from the field it was attached to; same as {@link #unbind}. */
    public final void detach() {
        unbind();
    }

    /** Whether the hint was already asked for (it is asked for at most once). */
    public final boolean getHintShown() {
        return this.attached;
    }

    public final void setHintShown(boolean shown) {
        this.attached = shown;
    }

    /** The field the picked number is written into, while it is still held. */
    public final SoftReference getInputRef() {
        return this.editTextRef;
    }

    /** Launches the system's phone-number hint picker. */
    @SuppressWarnings("unchecked")
    public final ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> getHintPickerLauncher() {
        return this.activityResultLauncher;
    }
}
