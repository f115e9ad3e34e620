/*
 * Models a wallet response made up of a coupon count, a coin balance, points, a description and a
 * list of cards. Each CardDataBean carries a card's identity, its buy and get state, and a nested
 * FundDataBean with prices, a coin amount and a day count. All three classes implement
 * Serializable, which Java serialization requires across the whole object graph, so a WalletBean
 * can be written out together with its list and nested data.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

public class WalletBean implements Serializable {

    private String couponNum;
    private int coinMoney;
    private String userPoint;
    /**
     * Stays null until set; getCardList returns this same list, so any changes a caller makes to
     * it are shared.
     */
    private List<CardDataBean> cardList;
    /**
     * The field keeps the name wallet_desc while its accessors use camel case, so a field-based
     * JSON mapper would use the key wallet_desc.
     */
    private String wallet_desc;


    public String getWalletDesc() {
        return wallet_desc;
    }

    public void setWalletDesc(String wallet_desc) {
        this.wallet_desc = wallet_desc;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public int getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(int coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public List<CardDataBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardDataBean> cardList) {
        this.cardList = cardList;
    }

    /**
     * Declared static so it can be created and serialized without an enclosing WalletBean
     * instance.
     */
    public static class CardDataBean implements Serializable {

        private String id;
        private String title;
        private String item;
        private String level;
        private String sort;
        private FundDataBean data;

        /**
         * buyStatus, buySwitch, lastDays and getStatus are kept as raw strings, and only buySwitch
         * has a boolean helper.
         */
        private String buyStatus;
        private String buySwitch;

        /**
         * getDays is an int while lastDays is a string; the class does no conversion between them.
         */
        private int getDays;
        private String lastDays;
        private String getStatus;

        public String getBuySwitch() {
            return buySwitch;
        }

        /**
         * True only for exactly "on"; null, "" or "off" give false, and the case must match.
         */
        public boolean isBuySwitchOpen(){
            return "on".equals(buySwitch);
        }

        public void setBuySwitch(String buySwitch) {
            this.buySwitch = buySwitch;
        }

        public String getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(String buyStatus) {
            this.buyStatus = buyStatus;
        }

        public int getGetDays() {
            return getDays;
        }

        public void setGetDays(int getDays) {
            this.getDays = getDays;
        }

        public String getLastDays() {
            return lastDays;
        }

        public void setLastDays(String lastDays) {
            this.lastDays = lastDays;
        }

        public String getGetStatus() {
            return getStatus;
        }

        public void setGetStatus(String getStatus) {
            this.getStatus = getStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public FundDataBean getData() {
            return data;
        }

        public void setData(FundDataBean data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Lists the identity fields and the nested data, which prints through
            // FundDataBean.toString; the buy and get fields are not included.
            return "CardDataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", item='" + item + '\'' +
                    ", level='" + level + '\'' +
                    ", sort='" + sort + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Holds the price data for one card; original_cost and cost are separate ints, and the class
     * does not compare them or derive one from the other.
     */
    public static class FundDataBean implements Serializable {

        private String title;
        private int original_cost;
        private int cost;
        private String desc;
        private int coin;
        private int day;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOriginal_cost() {
            return original_cost;
        }

        public void setOriginal_cost(int original_cost) {
            this.original_cost = original_cost;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        @Override
        public String toString() {
            return "FundDataBean{" +
                    "title='" + title + '\'' +
                    ", original_cost=" + original_cost +
                    ", cost=" + cost +
                    ", desc='" + desc + '\'' +
                    ", coin=" + coin +
                    ", day=" + day +
                    '}';
        }
    }

    @Override
    public String toString() {
        // wallet_desc is not printed; cardList prints through each CardDataBean's toString, or as
        // null when it is unset.
        return "WalletBean{" +
                "couponNum='" + couponNum + '\'' +
                ", coinMoney=" + coinMoney +
                ", userPoint='" + userPoint + '\'' +
                ", cardList=" + cardList +
                '}';
    }
}
