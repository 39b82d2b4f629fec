/*
 * Reads the stored "user" entry from ConfigStore. isLoggedIn is true only when that user exists
 * and has a non-empty token.
 */
package com.bralevio.v2.utils;

import android.text.TextUtils;

import com.bralevio.v2.model.UserEntity;
import store.ConfigStore;

public class UserUtils {

    public static boolean isLoggedIn() {
        UserEntity user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static UserEntity getCurrentUser() {
        return ConfigStore.get("user", null);
    }
}
