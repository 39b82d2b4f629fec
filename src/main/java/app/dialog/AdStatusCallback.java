/*
 * Handles the /api/ad/qrcode reply for AdStatusDialog. It stores the entity, shows its title and
 * QR image, hides the loading view and starts the state poll. For device type 1 with showBtn set,
 * it also requests the scheme.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bralevio.v2.model.AdStateEntity;

import app.callback.ResponseCallback;
import config.AppState;

public class AdStatusCallback extends ResponseCallback {
    public final AdStatusDialog owner;

    public AdStatusCallback(AdStatusDialog owner, Context context, Class cls) {
        super(context, cls);
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // A failed qrcode request cancels any pending tick instead of retrying, and the loading
        // view stays visible.
        owner.retryTimer.cancel();
    }

    @Override
    public void onSuccess(Object object) {
        AdStateEntity data = (AdStateEntity) object;
        try {
            // adState is stored before the poll is posted because every timer tick reads
            // adState.scene.
            owner.adState = data;
            if (!TextUtils.isEmpty(data.showTxt)) {
                owner.binding.tvTitle.setText(data.showTxt);
            }
            String imgstr = data.image;
            if (!TextUtils.isEmpty(imgstr) && imgstr.contains(",")) {
                // Only the text after the first comma is decoded, e.g. "prefix,XYZ" gives "XYZ"; a
                // second comma would cut the text off there.
                byte[] bytes = Base64.decode(imgstr.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                owner.binding.ivQrcode.setImageBitmap(bitmap);
            }
            owner.retryTimer.postDelayed(1000L);
            owner.binding.loadingProgress.setVisibility(View.GONE);

            if (AppState.getDeviceType() == 1 && data.showBtn) {
                AdStatusDialog.requestScheme(owner);
            }
        } catch (Exception ignore) {
        }
    }
}
