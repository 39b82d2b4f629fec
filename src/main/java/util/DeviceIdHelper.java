package util;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceIdHelper {

    /** The Android id, or a UUID kept by utilcode when the device has none. */
    public static String getDeviceId(Context context) {
        // The result does not depend on the context passed.
        return DeviceUtils.getUniqueDeviceId();
    }
}
