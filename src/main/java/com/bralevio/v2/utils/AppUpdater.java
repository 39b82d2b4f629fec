/*
 * Checks the server for a newer app build, shows an update dialog, and downloads and installs the
 * APK. checkForUpdate runs requestUpdate only when the system config flag allows it. requestUpdate
 * posts to the update endpoint and passes a qualifying response to showUpdateDialog, which creates
 * the shared progressDialog. downloadApk reports progress and failures through that dialog once
 * one exists, or through toasts otherwise, and opens the package installer when the file arrives.
 * The stored "lastVersion" value decides whether a check the user did not ask for shows the dialog
 * again.
 */
package com.bralevio.v2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.R;
import com.bralevio.v2.model.AppUpdateEntity;
import com.lib.net.NetClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import app.callback.ResponseCallback;
import logger.AppLogger;
import toast.ToastUtil;
import app.dialog.AppUpdateDialog;
import config.AppState;
import store.ConfigStore;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class AppUpdater {

    //下载更新进度弹框
    public static AppUpdateDialog progressDialog;

    /*
     * 检测更新
     * context
     * showToast 是否提示通知
     */
    public static void checkForUpdate(Context context, boolean showToast) {
        if (AppState.getSystemConfig().checkUpdate) {
            requestUpdate(context, showToast);
        }
    }

    /*
     * 从服务器获取是否有更新
     * context
     * showToast 是否提示结果
     */
    public static void requestUpdate(Context context, boolean showToast) {
        // Seeds lastVersion with a fixed value only when none is stored, so showUpdateDialog's
        // comparison has a baseline. An existing value is not overwritten here.
        if (ConfigStore.get("lastVersion", 0) == 0) {
            ConfigStore.put("lastVersion", 226);
        }
        // The callback is bound to the application instance, while the context captured in the
        // closure is the one the dialog is built with.
        NetClient.post("/system/app/update", new HashMap<>(), new ResponseCallback<AppUpdateEntity>(IApplication.instance, AppUpdateEntity.class) {
            @Override
            public void onSuccess(AppUpdateEntity response) {
                //服务返回了更新信息
                if (response != null && response.updateType >= 1) {
                    if (response.updateType != 3) {
                        showUpdateDialog(context, response, showToast);
                    }
                } else {
                    if (showToast) {
                        ToastUtil.show("已经是最新版了");
                    }
                }
            }
        });
    }

    //下载最新版应用
    public static void downloadApk(final Context context, final String version, final String downloadUrl) {
        // A null dialog means there is no visible progress, so the user is told the download
        // continues in the background.
        if (progressDialog == null) {
            ToastUtil.show("后台下载中，稍后自动安装！");
        }

        // Starts from internal app storage and switches to the app's external files directory when
        // external storage is mounted, creating that directory if it is absent.
        File tempExternalStorageDirectory = Utils.getApp().getFilesDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir;
            String absolutePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && (externalFilesDir = Utils.getApp().getExternalFilesDir(null)) != null) {
                absolutePath = externalFilesDir.getAbsolutePath();
            } else {
                absolutePath = "";
            }
            tempExternalStorageDirectory = new File(absolutePath);
            if (!tempExternalStorageDirectory.exists()) {
                tempExternalStorageDirectory.mkdir();
            }
        }

        // Downloads go into an apk subfolder of the chosen directory, which is created along with
        // any parents if needed.
        final String destFileDir = tempExternalStorageDirectory + "/apk/";
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The file name joins the app name and the version, e.g. version 2.3 gives
        // app_name_2.3.apk. A leftover file with that name is deleted first so the download starts
        // from nothing.
        final String destFileName = context.getString(R.string.app_name) + "_" + version + ".apk";
        final File apkfile = new File(destFileDir, destFileName);
        if (apkfile.exists()) {
            apkfile.delete();
        }
        AppLogger.log("", downloadUrl);
        // Tagging by version lets cancelTag drop an earlier in-flight download of the same
        // version, so repeated requests do not write two downloads into one file.
        String tag = "update_v:" + version;
        OkHttpUtils.getInstance().cancelTag(tag);
        OkHttpUtils.get()//
                .url(downloadUrl)//
                .tag(tag)//
                .build()//
                .execute(new FileCallBack(destFileDir, destFileName) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        //设置下载进度
                        if (progressDialog != null) {
                            // progress is treated as a fraction, so 0.42 becomes 42 percent.
                            progressDialog.updateProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            // Re-enables the dialog's right button so the user can start the
                            // download again, then closes the dialog.
                            progressDialog.binding.tvRight.setEnabled(true);
                            progressDialog.cancel();
                        } else {
                            ToastUtil.show("下载失败！");
                        }
                    }

                    @Override
                    public void onResponse(File apkFile, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // 由于没有在Activity环境下启动Activity,设置下面的标签
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                            //参数1 上下文, 参数2 Provider授权, 参数3 共享的文件
                            Uri apkUri = FileProvider.getUriForFile(context, "com.bralevio.v2.fileprovider", apkFile);
                            // NEW_TASK is needed because the context may not be an Activity.
                            // setFlags replaces all flags, so it has to come before addFlags or
                            // the read grant would be lost.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
    }

    /*
     * 显示升级对话框
     */
    public static void showUpdateDialog(final Context context, AppUpdateEntity updateEntity, boolean showToast) {
        if (updateEntity == null) {
            return;
        }
        // Only unrequested checks are suppressed. The dialog is skipped when the stored
        // lastVersion has reached versionCode and either the update is not forced or the installed
        // build is already at that version. Example: stored 226, versionCode 226, forceUpdate 1
        // and installed 225 still shows the dialog.
        if (!showToast) {
            //未提示通知方式，则检查是否已经提示过
            int lastVersion = ConfigStore.get("lastVersion", 0);
            if (lastVersion >= updateEntity.versionCode
                    && (updateEntity.forceUpdate <= 0 || AppUtils.getAppVersionCode() >= updateEntity.versionCode)) {
                return;
            }
        }
        // Null or empty button labels become empty strings before they reach the dialog.
        String leftText = TextUtils.isEmpty(updateEntity.leftText) ? "" : updateEntity.leftText;
        String rightText = TextUtils.isEmpty(updateEntity.rightText) ? "" : updateEntity.rightText;
        // Replaces any earlier dialog reference, so downloadApk reports to this newest dialog,
        // which starts at 0 percent.
        progressDialog = new AppUpdateDialog(context, updateEntity, leftText, rightText);
        progressDialog.updateProgress(0);
        progressDialog.show();
    }
}
