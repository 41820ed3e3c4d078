/*
 * Request payload for the pay call. PrePayTask serializes it with Gson, so these field names
 * become the JSON keys.
 */
package com.zennotor.live.task.pay;

import com.zennotor.core.util.DataUtils;
import com.zennotor.live.activity.pay.pay.PayInfo;

import java.util.ArrayList;

public class HPPrePay {
  String order_id = "";
  String actual_pay = "";
  String pay_way = "";

  public HPPrePay(PayInfo info) {
    this.order_id = info.getOrderId();
    this.actual_pay = info.getPayMoney() + "";
    ArrayList<String> payways = new ArrayList<>();
    // server pay-way codes: "2" for Alipay, "1" for WeChat
    switch (info.getPayWay()) {
    case ALI:
      payways.add("2");
      break;
    case WE_CHAT:
      payways.add("1");
      break;
    }
    this.pay_way = DataUtils.joinList(payways);
  }
}
