// Stand-in for the PayU SDK's OneClickPaymentListener: the one-click card hash store an activity
// offers to PayU's checkout.
package com.payu.india.Interfaces;

import java.util.HashMap;

public interface OneClickPaymentListener {

    HashMap<String, String> getAllOneClickHash(String userCredentials);

    void getOneClickHash(String cardToken, String merchantKey, String userCredentials);

    void saveOneClickHash(String cardToken, String oneClickCardHash);

    void deleteOneClickHash(String cardToken, String userCredentials);
}
