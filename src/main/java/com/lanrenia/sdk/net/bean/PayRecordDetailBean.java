/*
 * Holds one payment record's time, amount, payer name, type and success flag, with plain getters
 * and setters. All String fields start null, the flag starts false, and the class implements
 * Serializable.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

public class PayRecordDetailBean implements Serializable {
    private String pay_time;/*付款时间*/
    private String pay_money;/*付款金额*/
    private String payname;/*付款用户*/
    /**
     * Because the field is named isPaySuccess, its accessors are isPaySuccess and setPaySuccess
     * rather than isIsPaySuccess.
     */
    private boolean isPaySuccess;/*支付是否成功*/
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    /**
     * The parameter is named paySuccess, unlike the field, so the assignment needs no this prefix.
     */
    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
