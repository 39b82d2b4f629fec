/*
 * Handles the /api/ad/scheme reply by replacing the dialog's adState, so later state polls send
 * its scene, and shows its showTxt as the title unless that text is empty.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bralevio.v2.model.AdStateEntity;

import app.callback.ResponseCallback;

public class AdStatusTextCallback extends ResponseCallback {
    public final AdStatusDialog owner;

    public AdStatusTextCallback(AdStatusDialog owner, Context context, Class cls) {
        super(context, cls);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        AdStateEntity data = (AdStateEntity) object;
        owner.adState = data;
        if (!TextUtils.isEmpty(data.showTxt)) {
            owner.binding.tvTitle.setText(data.showTxt);
        }
    }
}
