/*
 * Parses a JSON web message into a WebEntity and acts on its event name, mostly by posting an
 * AppEvent on the default EventBus. Some events also save data to ConfigStore or open the updater.
 * Unknown events do nothing, and a parse failure or other exception is caught and logged.
 */
package app.server;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bralevio.v2.model.AppUpdateEntity;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.model.WebData;
import com.bralevio.v2.model.WebEntity;
import com.bralevio.v2.utils.AppUpdater;

import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityHolder;
import org.greenrobot.eventbus.EventBus;
import config.AppState;
import store.ConfigStore;
import app.event.AppEvent;

/**
 * 路由分发
 */
public class WebMessageRouter {

    /**
     * 按事件类型分发网页消息
     */
    public static void dispatch(String msg) {
        WebEntity entity;
        try {
            // Malformed JSON, or input that parses to null, ends in the catch below.
            entity = new Gson().fromJson(msg, WebEntity.class);
            if ("search".equals(entity.getEvent())) {
                WebData.SearchData searchData = new WebData.SearchData();
                searchData.source = entity.getSource();
                searchData.key = entity.getData();
                EventBus.getDefault().post(new AppEvent("WEB_SEARCH_MEDIA", searchData));
                return;
            } else if ("update".equals(entity.getEvent())) {
                AppUpdater.requestUpdate(ActivityHolder.getInstance().getActivity(), true);
                return;
            } else if ("download".equals(entity.getEvent())) {
                try {
                    // The data field holds a nested update entity as JSON; a failure here is
                    // caught locally, and nothing else runs for this message.
                    AppUpdateEntity updateEntity = new Gson().fromJson(entity.getData(), AppUpdateEntity.class);
                    AppUpdater.showUpdateDialog(ActivityHolder.getInstance().getActivity(), updateEntity, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("site_input".equals(entity.getEvent())) {
                EventBus.getDefault().post(new AppEvent("SITE_INPUT", entity.getData()));
                return;
            } else if ("site_config".equals(entity.getEvent())) {
                String config = entity.getData();
                SourceConfig sourceConfig = new Gson().fromJson(config, SourceConfig.class);
                // The new site is inserted at index 0, so the stored list runs newest first;
                // duplicates are not filtered.
                List<SourceConfig> userSites = ConfigStore.get("userSite", new ArrayList<>());
                userSites.add(0, sourceConfig);
                ConfigStore.put("userSite", userSites);
                // The event carries an empty string, and the site itself is only in ConfigStore.
                EventBus.getDefault().post(new AppEvent("SITE_CONFIG", ""));
                return;
            } else if ("site_refresh".equals(entity.getEvent())) {
                String refreshConfig = entity.getData();
                WebData.SiteRefreshData refreshData = new Gson().fromJson(refreshConfig, WebData.SiteRefreshData.class);
                SystemConfig config = AppState.getSystemConfig();
                // Without a system config only the event is posted; the url is sent either way.
                if (config != null) {
                    config.checkLiteSource = refreshData.checkLiteSource;
                    ConfigStore.put("systemConfig", config);
                }
                EventBus.getDefault().post(new AppEvent("SITE_REFRESH", refreshData.url));
                return;
            } else if ("user_login".equals(entity.getEvent())) {
                String loginData = entity.getData();
                UserEntity userEntity = new Gson().fromJson(loginData, UserEntity.class);
                // A login without a token is ignored, so nothing is stored and no event is posted.
                if (userEntity == null || TextUtils.isEmpty(userEntity.getToken())) {
                    return;
                }
                ConfigStore.put("user", userEntity);
                EventBus.getDefault().post(new AppEvent("USER_LOGIN_OK"));
                return;
            }
        } catch (Exception e) {
            // Catches failures from every branch except download, whose errors are handled in
            // their own catch.
            e.printStackTrace();
            Log.e("TTT", e.getMessage());
        }
    }
}
