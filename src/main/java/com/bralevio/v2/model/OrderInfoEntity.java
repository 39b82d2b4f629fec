package com.bralevio.v2.model;

/** /api/order/info; state 1 = paid */
public class OrderInfoEntity {
    /**
     * An absent key leaves 0, which reads as unpaid.
     */
    public int state;
}
