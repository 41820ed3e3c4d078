/*
 * Parcelable that carries one order's payment data between screens: order id, amount as a long,
 * course name, description, chosen PayWay (WeChat by default), and AliPay and WeChat info objects.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, so a new
 * field has to be added at the same position in both. Strings start empty and the info objects
 * start as fresh instances, so a plain new PayInfo has no null fields.
 */
package com.zennotor.live.activity.pay.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.model.pay.ALiPayInfo;
import com.zennotor.live.model.pay.WeChatPayInfo;

public class PayInfo implements Parcelable {

    private String orderId = "";

    /**
     * 应当支付的金额
     */
    private long payMoney = 0;


    private String courseName = "";


    /**
     * 要购买的商品名称
     */
    private String orderDetail = "";


    /**
     * WeChat is preselected, so showPayWay checks the WeChat button when no way has been chosen.
     */
    private PayWay payWay = PayWay.WE_CHAT;


    /**
     * AliPay 信息
     */
    private ALiPayInfo aliPayInfo = new ALiPayInfo();

    /**
     * WeChat 信息
     */

    private WeChatPayInfo weChatPayInfo = new WeChatPayInfo();


    public PayInfo() {
    }

    public ALiPayInfo getAliPayInfo() {
        return aliPayInfo;
    }

    public void setAliPayInfo(ALiPayInfo aliPayInfo) {
        this.aliPayInfo = aliPayInfo;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }


    public WeChatPayInfo getWeChatPayInfo() {
        return weChatPayInfo;
    }

    public void setWeChatPayInfo(WeChatPayInfo weChatPayInfo) {
        this.weChatPayInfo = weChatPayInfo;
    }

    /**
     * Reads in the write order: id, money, course name, detail, pay way, AliPay info, WeChat info.
     */
    protected PayInfo(Parcel in) {
        orderId = in.readString();
        payMoney = in.readLong();
        courseName = in.readString();
        orderDetail = in.readString();
        int tmpPayWay = in.readInt();
        // -1 restores null; any other value is used as an index into PayWay.values(), so 0 maps to
        // the first declared constant.
        this.payWay = tmpPayWay == -1 ? null : PayWay.values()[tmpPayWay];
        // The nested type's class loader lets the parcel rebuild that type.
        this.aliPayInfo = in.readParcelable(ALiPayInfo.class.getClassLoader());
        this.weChatPayInfo = in.readParcelable(WeChatPayInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeLong(this.payMoney);
        dest.writeString(this.courseName);
        dest.writeString(this.orderDetail);
        // Stored as the enum ordinal, with -1 marking null, which matches the decoding in the
        // Parcel constructor.
        dest.writeInt(this.payWay == null ? -1 : this.payWay.ordinal());
        dest.writeParcelable(this.aliPayInfo, flags);
        dest.writeParcelable(this.weChatPayInfo, flags);
    }

    /**
     * Required by Parcelable; it rebuilds a PayInfo through the Parcel constructor when the
     * receiving screen reads it.
     */
    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
