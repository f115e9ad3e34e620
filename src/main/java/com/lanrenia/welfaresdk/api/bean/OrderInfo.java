/*
 * Describes one payment order: product fields, price and count, currency, pass-through extras and
 * the chosen pay channel, all Serializable. Price, exchange rate and count are linked. setPrice
 * always recomputes count as price times exchangeRate, but setExchangeRate does so only when price
 * is positive, so the final count depends on the setters and their order. amount and realamount
 * are stored on their own and never derived from price or count. getProductText builds the display
 * name from count and productName according to proNameDisplayTypes.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付订单信息保存
 */
public class OrderInfo implements Serializable {

    /**
     * Values for payChannel, whose default is PAY_CHANNEL_PLATFORM.
     */
    public final static int PAY_CHANNEL_7477 = 7477;
    public final static int PAY_CHANNEL_PLATFORM = 1;
    /**
     * Values for itemTypes, whose default is the platform string.
     */
    public final static String PAY_ITEM_TYPE_7477 = "7477";
    public final static String PAY_ITEM_TYPE_PLATFORM = "platform";
    //商品名称显示方式：0 在名称前显示数量，1 只显示商品名称
    public static final int DISPLAY_COUNT = 0;
    public static final int NO_DISPLAY_COUNT = 1;
    /**
     * String fields start as empty strings, so their getters return non-null values unless a
     * setter was given null.
     */
    private String cPOrderID = "";
    /**
     * 商品ID
     */
    private String productID = "";
    /**
     * 商品名字
     */
    private String productName = "";
    /**
     * 商品描述
     */
    private String productDesc = "";
    /**
     * 道具类型，默认平台
     */
    private String itemTypes = PAY_ITEM_TYPE_PLATFORM;
    /**
     * 商品单价金额
     */
    private double price = 0;
    /**
     * 商品数量，设置单价或汇率时按 单价 * 汇率 重新计算
     */
    private int count = 1;
    /**
     * getProductText drops the count for any value other than DISPLAY_COUNT, not just for
     * NO_DISPLAY_COUNT.
     */
    private int proNameDisplayTypes = DISPLAY_COUNT;
    /**
     * Only setAmount sets this total; changing the price, rate or count leaves it untouched.
     */
    private double amount = 0;
    /**
     * 汇率
     */
    private int exchangeRate = 1;
    private String currencyCode = "";
    private String currencyName = "";
    private String extrasParams = ""; //透传参数
    private String sPOrderID = "";

    /**
     * 选择支付渠道，默认就是平台1
     */
    private int payChannel = PAY_CHANNEL_PLATFORM;

    @Override
    public String toString() {
        return "OrderInfo{" +
                "cPOrderID='" + cPOrderID + '\'' +
                ", productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", itemTypes='" + itemTypes + '\'' +
                ", price=" + price +
                ", count=" + count +
                ", proNameDisplayTypes=" + proNameDisplayTypes +
                ", amount=" + amount +
                ", exchangeRate=" + exchangeRate +
                ", currencyCode='" + currencyCode + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", extrasParams='" + extrasParams + '\'' +
                ", sPOrderID='" + sPOrderID + '\'' +
                ", payChannel=" + payChannel +
                '}';
    }

    /**
     * Joins count and name with no separator: count 60 and name "gems" give "60gems", and
     * NO_DISPLAY_COUNT gives "gems". Count starts at 1, so an order never priced shows "1" before
     * the name.
     */
    public String getProductText(){
        if(proNameDisplayTypes == DISPLAY_COUNT){
            return count + productName;
        }else{
            return productName;
        }
    }

    public int getProNameDisplayTypes() {
        return proNameDisplayTypes;
    }

    public void setProNameDisplayTypes(int proNameDisplayTypes) {
        this.proNameDisplayTypes = proNameDisplayTypes;
    }

    public String getcPOrderID() {
        return cPOrderID;
    }

    /**
     * @param cPOrderID 游戏订单号
     */
    public void setcPOrderID(String cPOrderID) {
        this.cPOrderID = cPOrderID;
    }

    public String getProductID() {
        return productID;
    }

    /**
     * @param productID 商品ID
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * @param productName 商品名字
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * @param productDesc 商品描述
     */
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getItemTypes() {
        return itemTypes;
    }

    /**
     * @param itemTypes 道具类型，默认 platform
     */
    public void setItemTypes(String itemTypes) {
        // Free-form: values other than the two PAY_ITEM_TYPE constants are stored unchanged.
        this.itemTypes = itemTypes;
    }

    public double getPrice() {
        return price;
    }

    /**
     * @param price     商品单价，同时按汇率重新计算数量
     */
    public void setPrice(double price) {
        this.price = price;
        // count is overwritten and truncated toward zero, on the price's decimal value: price 6.0 at
        // rate 10 gives 60, price 0.29 at rate 100 gives 29, and price 0.99 at rate 1 gives 0.
        // Setting price after the rate uses the new rate. The reverse order also ends at
        // price * rate whenever price > 0.
        count = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(exchangeRate)).intValue();
    }

    public double getAmount() {
        return amount;
    }

    /**
     * @param amount 商品总额
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    /**
     * @param exchangeRate 汇率，单价大于0时重新计算数量 = 单价 * 汇率
     */
    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
        // The guard keeps the default price of 0 from zeroing count. Rate 10 on a fresh order
        // leaves count at 1, while price 6.0 then rate 10 gives 60.
        if(price > 0) {
            // BigDecimal.intValue keeps only the low 32 bits, so a product beyond
            // Integer.MAX_VALUE wraps instead of throwing. The same holds in setPrice.
            count = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(exchangeRate)).intValue();
        }
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param currencyCode 货币代码
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * @param currencyName 货币符号: 比如 ¥ $
     */
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    /**
     * @param extrasParams 透传参数
     */
    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getsPOrderID() {
        return sPOrderID;
    }

    public void setsPOrderID(String sPOrderID) {
        this.sPOrderID = sPOrderID;
    }

    public int getPayChannel() {
        return payChannel;
    }

    /**
     * Any int is accepted; it is not checked against the two PAY_CHANNEL constants.
     */
    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Starts at -1 rather than 0, so a read before setRealamount returns -1. No other member of
     * this class reads or sets it.
     */
    private double realamount = -1;//实际扣款金额

    public double getRealamount() {
        return realamount;
    }

    /**
     * @param realamount 实际扣款金额
     */
    public void setRealamount(double realamount) {
        this.realamount = realamount;
    }
}
