package app.network.api;

import chat.pechpech.model.entity.PurchaseResult;
import chat.pechpech.model.entity.VerifyPaymentResult;

import ra.P_2;

import ta.o_2;
import ta.t_2;

public interface PaymentApi {
    @o_2("verifyPayment")
    Object verifyPayment(@t_2("amount") int amount, @t_2("Authority") String authority, @t_2("Status") String status, u9.d<? super P_2<VerifyPaymentResult>> continuation);

    @o_2("purchase")
    Object purchase(@ta.a_2 PurchaseResult purchaseResult, @t_2("client") String client, u9.d<? super P_2<String>> continuation);
}
