/*
 * Holds one charge's goods id and name, order id, callback info, type, count and amount, filled
 * through setters only. Any field left unset keeps its default: null for strings, 0 for type and
 * count, 0.0 for amount.
 */
package com.cyvalio.sdk.core.pay;

/**
 * The goods of one charge.
 */
public class ChargeRequest {
    private String goodsId;
    private String goodsName;
    private String cpOrderId;
    private String callBackInfo;
    private int type;
    private int count;
    /**
     * Held as a double, so a decimal amount such as 0.1 is not stored exactly in binary.
     */
    private double amount;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
