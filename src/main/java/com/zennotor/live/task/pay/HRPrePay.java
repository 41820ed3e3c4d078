/*
 * Pre-pay response that copies the server's Alipay and WeChat payment parameters into the caller's
 * PayInfo; updatePayInfo both mutates and returns that PayInfo.
 */
package com.zennotor.live.task.pay;

import android.text.TextUtils;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.net.HttpResult;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.model.pay.ALiPayInfo;
import com.zennotor.live.model.pay.WeChatPayInfo;

public class HRPrePay extends HttpResult {
  public HRData data;

  public static class HRData {
    public String order_id;
    public String cash;
    public String prepay_id;
    public String pay_way;
    public String serial_num;
    public String order_info;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String course_id;

    public String actual_pay;
  }

  /**
   * Mutates and returns the same payInfo, which comes back untouched when DataUtils.isValid
   * rejects data. In the valid case, both the Alipay and WeChat parameter objects are replaced,
   * whichever pay way was chosen.
   */
  public PayInfo updatePayInfo(PayInfo payInfo) {
    if (DataUtils.isValid(data)) {
      ALiPayInfo aLiPayInfo = new ALiPayInfo();
      aLiPayInfo.setSerialNum(DataUtils.safeString(data.serial_num, true));
      aLiPayInfo.setAliOrderInfo(DataUtils.safeString(data.order_info, true));
      payInfo.setAliPayInfo(aLiPayInfo);

      WeChatPayInfo weChatPayInfo = new WeChatPayInfo();
      weChatPayInfo.setPrepayId(DataUtils.safeString(data.prepay_id, true));
      weChatPayInfo.setTimeStamp(DataUtils.safeString(data.timeStamp, true));
      weChatPayInfo.setNonceStr(DataUtils.safeString(data.nonceStr, true));
      weChatPayInfo.setSign(DataUtils.safeString(data.sign, true));
      payInfo.setWeChatPayInfo(weChatPayInfo);

      // The next two fields overwrite payInfo only when the server sent a non-empty value, so an
      // empty actual_pay keeps the amount already on payInfo.
      if (!TextUtils.isEmpty(data.course_id)) {
        payInfo.setCourseName(DataUtils.safeString(data.course_id));
      }

      if (!TextUtils.isEmpty(data.actual_pay)) {
        payInfo.setPayMoney(DataUtils.toLong(data.actual_pay));
      }

      // An order id already on payInfo wins; the server's order_id only fills in a missing one.
      if (TextUtils.isEmpty(payInfo.getOrderId()) && !TextUtils.isEmpty(data.order_id)) {
        payInfo.setOrderId(DataUtils.safeString(data.order_id));
      }
    }
    return payInfo;
  }
}
