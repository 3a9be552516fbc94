// Stand-in for OnCardFormSubmitListener of the custom card form library
// (com.custom_braintreepayments.cardform), which no registry here serves: the served card-form
// 4.2.0 listener under this package's name, so the form calls it when the user submits from the
// keyboard.
package com.custom_braintreepayments.cardform;

public interface OnCardFormSubmitListener extends com.braintreepayments.cardform.OnCardFormSubmitListener {
}
