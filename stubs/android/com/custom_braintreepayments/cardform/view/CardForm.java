// Stand-in for CardForm of the custom card form library (com.custom_braintreepayments.cardform),
// which no registry here serves: the served card-form 4.2.0 CardForm (card number, expiry and CVV
// fields with their validation) under this package's name.
package com.custom_braintreepayments.cardform.view;

import android.content.Context;
import android.util.AttributeSet;

public class CardForm extends com.braintreepayments.cardform.view.CardForm {

    public CardForm(Context context) {
        super(context);
    }

    public CardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
