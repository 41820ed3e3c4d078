package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat client's payment request: the prepaid order the app's server made,
 * with its signature.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
