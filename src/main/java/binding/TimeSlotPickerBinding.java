/*
 * Binds the time slot picker layout: a title, two dividers around a date list and a slot list, and
 * confirm and dismiss buttons. inflate builds R.layout.time_slot_picker, optionally adds it to the
 * parent, and passes it to bind. bind checks the seven children in layout order and returns a
 * binding only when every one is present.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class TimeSlotPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final View topDivider;
    public final RecyclerView dateList;
    public final RecyclerView slotList;
    public final View bottomDivider;
    public final PepperButton confirmButton;
    public final PepperButton dismissButton;

    public TimeSlotPickerBinding(LinearLayout rootView, TextView titleText, View topDivider, RecyclerView dateList, RecyclerView slotList, View bottomDivider, PepperButton confirmButton, PepperButton dismissButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.dateList = dateList;
        this.slotList = slotList;
        this.bottomDivider = bottomDivider;
        this.confirmButton = confirmButton;
        this.dismissButton = dismissButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimeSlotPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned root is the picker itself, not parent; adding it
        // afterwards gives the same attachment.
        View root = inflater.inflate(R.layout.time_slot_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimeSlotPickerBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the first missing child. For
        // example, if slot_list is absent the fourth check breaks, the message names slot_list,
        // and bottom_divider and the buttons are never looked up.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.top_divider;
            // The dividers are typed as plain View, so a view of any kind under these ids passes.
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) break missingId;
            id = R.id.date_list;
            RecyclerView dateList = ViewBindings.findChildViewById(rootView, id);
            if (dateList == null) break missingId;
            id = R.id.slot_list;
            RecyclerView slotList = ViewBindings.findChildViewById(rootView, id);
            if (slotList == null) break missingId;
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missingId;
            id = R.id.confirm_button;
            PepperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.dismiss_button;
            PepperButton dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) break missingId;
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new TimeSlotPickerBinding((LinearLayout) rootView, titleText, topDivider, dateList, slotList, bottomDivider, confirmButton, dismissButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
