/*
 * Binds fragment_bill_checkout, but unlike the other bindings bind only casts the root. The
 * private constructor resolves each child itself through require, in field order. The first absent
 * view throws from the constructor, so no partly filled binding is returned. The only ways to
 * obtain a binding are inflate and bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/** The bill's checkout (fragment_bill_checkout): the summary lines, tip, payment method, rewards, gift card and pay button. */
public final class FragmentBillCheckoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView paymentList;
    public final TextView tipTitle;
    public final RadioGroup tipOptions;
    public final RadioGroup paymentMethods;
    public final TextView rewardsTitle;
    public final LinearLayout rewards;
    public final EditText giftCardInput;
    public final MaterialButton giftCardApply;
    public final TextView giftCardBalance;
    public final MaterialButton payButton;

    private FragmentBillCheckoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = require(rootView, R.id.toolbar);
        this.paymentList = require(rootView, R.id.payment_list);
        this.tipTitle = require(rootView, R.id.tip_title);
        this.tipOptions = require(rootView, R.id.tip_options);
        this.paymentMethods = require(rootView, R.id.payment_methods);
        this.rewardsTitle = require(rootView, R.id.rewards_title);
        this.rewards = require(rootView, R.id.rewards);
        this.giftCardInput = require(rootView, R.id.gift_card_input);
        this.giftCardApply = require(rootView, R.id.gift_card_apply);
        this.giftCardBalance = require(rootView, R.id.gift_card_balance);
        this.payButton = require(rootView, R.id.pay_button);
    }

    /**
     * Generic over the field's type so each assignment needs no cast. The view's class is not
     * checked here; a view of another class under the id fails with ClassCastException at the
     * assignment in the constructor.
     */
    private static <V extends View> V require(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the root reaching bind is the layout's own, then adds it to
     * parent when asked; a null parent with attachToParent true throws at addView.
     */
    public static FragmentBillCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bill_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout fails this cast before any child lookup runs.
     */
    public static FragmentBillCheckoutBinding bind(View rootView) {
        return new FragmentBillCheckoutBinding((LinearLayout) rootView);
    }
}
