/*
 * Receives the order response for ContributeDialog and turns it into a payment QR code on the
 * dialog. An order whose payType is "self" has its codeUrl loaded as an image, and no polling is
 * started. Any other type gets a QR code drawn locally from codeUrl, its order number stored on
 * the owner and owner.poller scheduled after one second. An error response, or any exception while
 * rendering, cancels the poller and falls back to ContributeDialog.loadPayQrcode.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.bralevio.v2.R;
import com.bralevio.v2.model.OrderEntity;

import app.callback.ResponseCallback;
import app.ui.list.ClickActionListener;
import qrcode.QrCodeUtils;

public class PayQrCallback
extends ResponseCallback {
    public static final int DEFAULT_CODE = 0;
    public final ContributeDialog owner;

    public PayQrCallback(ContributeDialog contributeDialog, Context context, Class type) {
        super(context, type);
        this.owner = contributeDialog;
    }

    @Override
    public void onError(int code, String message) {
        // On failure polling stops and the configured pay QR code is shown.
        this.owner.poller.cancel();
        ContributeDialog.loadPayQrcode(this.owner);
    }

    @Override
    public void onSuccess(Object object) {
        OrderEntity orderEntity = (OrderEntity)object;
        try {
            // Only an "H5" payEntry shows the open-pay button (0 is View.VISIBLE), with a listener
            // that holds this order. Otherwise the button is hidden (8 is View.GONE).
            if ("H5".equals(orderEntity.payEntry)) {
                this.owner.binding.openPayButton.setVisibility(0);
                this.owner.binding.openPayButton.setOnClickListener(new ClickActionListener(this, orderEntity));
            } else {
                this.owner.binding.openPayButton.setVisibility(8);
            }
            if ("self".equals(orderEntity.payType)) {
                com.bumptech.glide.Glide.with(this.owner.context).load(orderEntity.codeUrl).into(this.owner.binding.ivQrcode);
                this.owner.binding.loadingProgress.setVisibility(8);
            } else {
                // For a payType other than the two matched below, ivPayType is made visible but
                // keeps whatever image and tip text it already had.
                this.owner.binding.ivPayType.setVisibility(0);
                if ("wxpay".equals(orderEntity.payType)) {
                    this.owner.binding.ivPayType.setImageResource(R.drawable.ic_wechat);
                    this.owner.binding.payTipText.setText((CharSequence)"\u5fae\u4fe1\uff0c\u626b\u4e00\u626b");
                } else if ("alipay".equals(orderEntity.payType)) {
                    this.owner.binding.ivPayType.setImageResource(R.drawable.ic_alipay);
                    this.owner.binding.payTipText.setText((CharSequence)"\u652f\u4ed8\u5b9d\uff0c\u626b\u4e00\u626b");
                }
                this.owner.orderSn = orderEntity.orderSn;
                Bitmap bitmap = QrCodeUtils.createQrCode(orderEntity.codeUrl, 600);
                this.owner.binding.ivQrcode.setImageBitmap(bitmap);
                this.owner.binding.loadingProgress.setVisibility(8);
                this.owner.poller.postDelayed(1000L);
            }
        }
        catch (Exception exception) {
            this.owner.poller.cancel();
            ContributeDialog.loadPayQrcode(this.owner);
        }
    }
}
