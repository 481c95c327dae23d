/*
 * Screen callback that receives the parsed reply to the merchant info request.
 */
package com.unionpay.upomp.yidatec;

/**
 * 商户信息报文（MerchantInfoRequest）的应答
 */
public interface MerchantInfoListener extends ActivityView {

    void onMerchantInfoResult(XmlMessage message);

}
