/*
 * Extends BaseSuccessBean with tips, coin_money (default "0"), device_id and status (default "1").
 * isWhiteList, isNormalUser and isNormalDevice each return true only when status equals "1". A
 * bean whose status is never changed therefore passes all three checks.
 */
package com.lanrenia.sdk.net.bean;

public class PublicBean extends BaseSuccessBean{
   public String tips;
   public String coin_money = "0";
   String device_id;
   String status  = "1";

    public boolean isWhiteList() {
        return status.equals("1");
    }
    public boolean isNormalUser() {
        return status.equals("1");
    }
    public boolean isNormalDevice() {
        return status.equals("1");
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String toString() {
        return "PublicBean{" +
                "tips='" + tips + '\'' +
                ", coin_money='" + coin_money + '\'' +
                ", device_id='" + device_id + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
