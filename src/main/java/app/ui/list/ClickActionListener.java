/*
 * Handles clicks for two kinds of targets, chosen by which constructor built it: kind 0 opens
 * MediaDetailActivity for a media item, kind 1 opens an order's code URL through a VIEW intent.
 * The owner and data fields are stored as Object and cast back in onClick according to kind.
 */
package app.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.OrderEntity;

import java.util.Objects;

import util.DeviceIdHelper;
import app.dialog.PayQrCallback;

public final class ClickActionListener implements View.OnClickListener {
   /**
    * Set only by the constructors: 0 for a media item bound by ModuleItemBinder, 1 for an order
    * from the payment dialog.
    */
   public final int kind;
   public final Object owner;
   public final Object data;



    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ModuleItemBinder owner = (ModuleItemBinder) this.owner;
                MediaItemEntity data = (MediaItemEntity) this.data;
                Objects.requireNonNull(owner);
                // Items with a null or empty url ignore the click.
                if (!TextUtils.isEmpty(data.url)) {
                    // Passes source, url and name as extras named source, path and name.
                    owner.adapter.getContext().startActivity(new Intent(owner.adapter.getContext(), MediaDetailActivity.class).putExtra("source", data.source).putExtra("path", data.url).putExtra("name", data.name));
                }
                break;
            // Reached for kind 1, the only other value the constructors set.
            default:
                PayQrCallback payCallback = (PayQrCallback) this.owner;
                OrderEntity order = (OrderEntity) this.data;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Builds codeUrl followed by the app token as tk and the device id as did query
                // parameters.
                intent.setData(Uri.parse(order.codeUrl + "?tk=" + IApplication.instance.getToken() + "&did=" + DeviceIdHelper.getDeviceId(payCallback.owner.context)));
                // Started from the payment dialog's context, not from the clicked view's context.
                payCallback.owner.context.startActivity(intent);
                break;
        }
    }

    public ClickActionListener(ModuleItemBinder owner, MediaItemEntity data) {
        this.kind = 0;
        this.owner = owner;
        this.data = data;
    }

    public ClickActionListener(PayQrCallback owner, OrderEntity data) {
        this.kind = 1;
        this.owner = owner;
        this.data = data;
    }
}
