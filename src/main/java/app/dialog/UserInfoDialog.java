/*
 * Shows a user info dialog that ignores touches outside it. createContentView inflates the layout
 * and binds six child views into binding, or throws if one is missing. binding must already be set
 * when super returns in the constructor, or the first setOnClickListener fails. The constructor
 * then wires the logout, bind and close buttons and, for a logged-in user, fills the content text
 * and loads the avatar with Glide.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogUserinfoBinding;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoDialog extends BaseDialog {
    /**
     * Set only in createContentView, and only after all six child views are found.
     */
    public DialogUserinfoBinding binding;

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_userinfo, null, false);
        // i always holds the id being looked up, so the exception below names the first view that
        // is missing.
        int i = R.id.iv_avstar;
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.iv_avstar);
        if (circleImageView != null) {
            i = R.id.tvBind;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvBind);
            if (textView != null) {
                i = R.id.tvClose;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvClose);
                if (textView2 != null) {
                    i = R.id.tv_content;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_content);
                    if (textView3 != null) {
                        i = R.id.tvLogout;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLogout);
                        if (textView4 != null) {
                            i = R.id.tv_title;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                            if (textView5 != null) {
                                // The root view is cast to LinearLayout, so the layout's root must
                                // be one.
                                this.binding = new DialogUserinfoBinding((LinearLayout) inflate, circleImageView, textView, textView2, textView3, textView4, textView5);
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message is the resource name for id i, for
        // example tvClose's name if that view is absent.
        throw new NullPointerException("".concat(inflate.getResources().getResourceName(i)));
    }

    public UserInfoDialog(Context context) {
        super(context, R.style.dialog_login);
        setCanceledOnTouchOutside(false);
        // The second argument tells the shared UserInfoClickListener which button it serves: 0
        // logout, 1 bind, 2 close.
        this.binding.tvLogout.setOnClickListener(new UserInfoClickListener(this, 0));
        this.binding.tvBind.setOnClickListener(new UserInfoClickListener(this, 1));
        this.binding.tvClose.setOnClickListener(new UserInfoClickListener(this, 2));
        // With nobody logged in, the content text and avatar keep whatever the layout defines.
        if (UserUtils.isLoggedIn()) {
            UserEntity currentUser = UserUtils.getCurrentUser();
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(currentUser.getNickname());
            String str = sb.toString();
            // The phone is added only when non-empty; TextUtils.isEmpty also treats null as empty.
            if (!TextUtils.isEmpty(currentUser.getPhone())) {
                StringBuilder phoneBuilder = new StringBuilder();
                phoneBuilder.append(str);
                phoneBuilder.append("");
                phoneBuilder.append(currentUser.getPhone());
                str = phoneBuilder.toString();
            }
            StringBuilder content = new StringBuilder();
            content.append(str);
            content.append("");
            content.append("");
            // The token is appended last, after the nickname and any phone.
            content.append(currentUser.getToken());
            this.binding.tvContent.setText(content.toString());
            Glide.with(this.context).load(currentUser.getAvatar()).into(this.binding.ivAvstar);
        }
    }
}
