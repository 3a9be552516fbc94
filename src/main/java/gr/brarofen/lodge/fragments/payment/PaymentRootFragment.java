/*
 * Creates the payment tab for one payment method. newInstance filters the method and stores it in
 * the arguments, onCreateView reads it back to fill the description and label the button, and the
 * button forwards taps to the public onClickListener. The listener is read at tap time, so the
 * host can set it any time before the tap; with none set, a tap does nothing.
 */
package gr.brarofen.lodge.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.PaymentMethod;

/**
 * One payment tab of the order completion screen: the method's description and its button, which
 * runs onClickListener (set by the host for the method). Only cash and the Viva card methods have a
 * tab.
 */
public class PaymentRootFragment extends Fragment {

    public View.OnClickListener onClickListener;

    /**
     * Returns null for a method without a tab.
     */
    public static PaymentRootFragment newInstance(int position, PaymentMethod paymentMethod) {
        // Every other method returns null, so callers must skip null before adding a tab.
        if (!paymentMethod.isCash() && !paymentMethod.isViva() && !paymentMethod.isVivaToken()) {
            return null;
        }
        PaymentRootFragment fragment = new PaymentRootFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The method travels as a Serializable in the arguments, so it is still there when the
        // fragment is recreated from them.
        args.putSerializable("payment_method", paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_root, container, false);
        // requireArguments throws if the fragment was created without newInstance's bundle.
        PaymentMethod paymentMethod = (PaymentMethod) requireArguments().getSerializable("payment_method");

        TextView description = view.findViewById(R.id.description);
        description.setText(paymentMethod.getTranslation().getDescription());
        description.setTextColor(Helper.text2_color());
        Helper.setVisibilityToTextView(description);

        AppCompatButton pay_button = view.findViewById(R.id.pay_button);
        // Cash reads COMPLETE_ORDER; either Viva method reads PAY_WITH_CARD.
        pay_button.setText(paymentMethod.isCash() ? R.string.COMPLETE_ORDER : R.string.PAY_WITH_CARD);
        Helper.changeColorButton(pay_button, getResources().getColor(R.color.yellow_color));
        pay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return view;
    }
}
