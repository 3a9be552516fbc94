/*
 * Runs a card payment as a chain of three asynchronous calls through RetrofitManager: create an
 * order for the amount, tokenize the card, then create a transaction joining the order code to the
 * card token. Each step starts the next from its observer's onNext, so order and card replies
 * travel as arguments rather than shared state. The only shared state is the four credential
 * strings fixed in the constructor. With exit_on_token the chain stops after tokenization and
 * hands the token to the completion, and an error at any step shows a general error and runs the
 * completion.
 */
package gr.brarofen.lodge.libraries.VivaPaymentsClient;

import com.google.gson.Gson;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class VivaPaymentsClient {

    private String merchant_id;
    private String api_key;
    private String public_key;
    private String source_id;

    /**
     * Every credential passes through Helper.safeString once here, so later steps read the stored
     * values without further checks.
     */
    public VivaPaymentsClient(String merchantId, String apiKey, String publicKey, String sourceId) {
        this.merchant_id = Helper.safeString(merchantId);
        this.api_key = Helper.safeString(apiKey);
        this.public_key = Helper.safeString(publicKey);
        this.source_id = Helper.safeString(sourceId);
    }

    /**
     * Merchant id and API key joined by a colon, sent with every one of the three requests.
     */
    private String getCredentials() {
        return merchant_id + ":" + api_key;
    }

    /**
     * Signals failure by running the completion without setting new arguments; the throwable
     * itself is not forwarded.
     */
    private void returnCompletionError(RunnableArg completion, Throwable error) {
        if (completion != null) {
            completion.run();
        }
    }

    /**
     * Adds only the card fields that are non-empty, so a blank CVC, for example, is left out of
     * the request instead of being sent as an empty value.
     */
    private HashMap<String, String> creditCardParameters(String cardNumber, String cvc, String expirationDate, String cardHolderName) {
        HashMap<String, String> parameters = new HashMap<>();
        if (Helper.safeString(cardNumber).length() > 0) {
            parameters.put("Number", cardNumber);
        }
        if (Helper.safeString(cvc).length() > 0) {
            parameters.put("CVC", cvc);
        }
        if (Helper.safeString(expirationDate).length() > 0) {
            parameters.put("ExpirationDate", expirationDate);
        }
        if (Helper.safeString(cardHolderName).length() > 0) {
            parameters.put("CardHolderName", cardHolderName);
        }
        return parameters;
    }

    /**
     * Entry point: builds the card parameters up front and starts the order step, which carries
     * them forward to tokenization.
     */
    public void makePayment(String paymentAmount, String creditCardNumber, String cvc, String expirationDate, String cardHolderName, RunnableArg completion, boolean exit_on_token) {
        createOrderWithAmount(paymentAmount, creditCardParameters(creditCardNumber, cvc, expirationDate, cardHolderName), completion, exit_on_token);
    }

    private void createOrderWithAmount(String amount, HashMap<String, String> parameters, RunnableArg completion, boolean exit_on_token) {
        Observer<VivaCreateOrderResponse> observer = new Observer<VivaCreateOrderResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ERROR");
                e.printStackTrace();
                Helper.showGeneralError();
                returnCompletionError(completion, e);
            }

            @Override
            public void onNext(VivaCreateOrderResponse response) {
                Log.v("Response = " + response);
                createCardTokenForParameters(parameters, response, completion, exit_on_token);
            }
        };
        // Amount and source code are added only when non-empty, the same rule the card parameters
        // follow.
        HashMap<String, String> orderParameters = new HashMap<>();
        if (Helper.safeString(amount).length() > 0) {
            orderParameters.put("Amount", amount);
        }
        if (Helper.safeString(source_id).length() > 0) {
            orderParameters.put("SourceCode", source_id);
        }
        // A fresh RetrofitManager is built per request and given this observer, which receives
        // that request's reply.
        RetrofitManager manager = new RetrofitManager(Helper.appCtx(), observer);
        manager.vivaCreateOrder(getCredentials(), orderParameters);
    }

    /**
     * Needs the order reply only to pass it through to the transaction step, since tokenization
     * itself sends just the credentials, public key and card fields.
     */
    private void createCardTokenForParameters(HashMap<String, String> parameters, VivaCreateOrderResponse orderResponse, RunnableArg completion, boolean exit_on_token) {
        Observer<VivaCreateCardResponse> observer = new Observer<VivaCreateCardResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ERROR");
                e.printStackTrace();
                Helper.showGeneralError();
                returnCompletionError(completion, e);
            }

            @Override
            public void onNext(VivaCreateCardResponse response) {
                // With exit_on_token the order reply is dropped and the completion receives the
                // token string as its argument. Otherwise the chain continues to the charge.
                if (exit_on_token) {
                    if (completion != null) {
                        completion.setArgs(response.getToken());
                        completion.run();
                    }
                } else {
                    createTransactionWithOrder(orderResponse, response, completion);
                }
            }
        };
        RetrofitManager manager = new RetrofitManager(Helper.appCtx(), observer);
        manager.vivaCreateCard(getCredentials(), public_key, parameters);
    }

    private void createTransactionWithOrder(VivaCreateOrderResponse orderResponse, VivaCreateCardResponse cardResponse, RunnableArg completion) {
        createTransactionWithOrderCode(orderResponse.getOrderCode(), cardResponse.getToken(), completion);
    }

    /**
     * The token goes under the key "CreditCard[Token]", and empty values are skipped as in the
     * earlier steps.
     */
    private void createTransactionWithOrderCode(String orderCode, String cardToken, RunnableArg completion) {
        HashMap<String, String> parameters = new HashMap<>();
        if (Helper.safeString(orderCode).length() > 0) {
            parameters.put("OrderCode", orderCode);
        }
        if (Helper.safeString(source_id).length() > 0) {
            parameters.put("SourceCode", source_id);
        }
        if (Helper.safeString(cardToken).length() > 0) {
            parameters.put("CreditCard[Token]", cardToken);
        }
        Observer<VivaCreateTransactionResponse> observer = new Observer<VivaCreateTransactionResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ERROR");
                e.printStackTrace();
                Helper.showGeneralError();
                returnCompletionError(completion, e);
            }

            @Override
            public void onNext(VivaCreateTransactionResponse response) {
                if (completion != null) {
                    // On success the completion receives a map with one entry, "viva_response",
                    // whose value is the whole transaction reply as Gson JSON.
                    HashMap<String, String> hash = new HashMap<>();
                    hash.put("viva_response", new Gson().toJson(response));
                    completion.setArgs(hash);
                    completion.run();
                }
            }
        };
        RetrofitManager manager = new RetrofitManager(Helper.appCtx(), observer);
        manager.vivaCreateTransaction(getCredentials(), parameters);
    }

}
