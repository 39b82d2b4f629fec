/*
 * Order reply fields: pay entry, pay type, code URL and order number.
 */
package com.bralevio.v2.model;

/** /api/order/wxqrcode */
public class OrderEntity {
    public String payEntry;
    public String payType;
    public String codeUrl;
    public String orderSn;
}
