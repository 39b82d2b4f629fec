/*
 * Shows a message as a short toast through utilcode's ToastUtils.
 */
package toast;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }
}
