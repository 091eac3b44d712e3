/*
 * Shows an available update. On 更新 it downloads the file at the bean's download URL through the
 * shared OkHttp client into a fixed file, moves a progress bar as bytes arrive, then hands the
 * file to install. The network callback runs off the main thread, so every view change goes back
 * through activity.runOnUiThread. Once a download starts, both buttons stay disabled. The dialog
 * closes with a toast on failure, or on completion just before the installer opens.
 */
package com.ralravel.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Offers a new version: shows its name and change log; 更新 downloads the APK with progress and
 * opens it with the package installer, 取消 closes the dialog.
 */
public class DownloadApkDialog extends Dialog implements View.OnClickListener {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Used for the file directories, runOnUiThread and startActivity; the dialog is built on this
     * activity.
     */
    private Activity activity;
    private GetNewBean bean;
    /**
     * FileProvider authority chosen by the caller; install turns the APK file into a content Uri
     * under it.
     */
    private String authority;
    private TextView updateView, cancelView, progressText;
    private ProgressBar progressBar;

    public DownloadApkDialog(Activity activity, GetNewBean bean, String authority) {
        super(activity, R.style.AgreementDialog);
        this.activity = activity;
        this.bean = bean;
        this.authority = authority;
        setContentView(R.layout.dialog_download_apk);
        TextView titleView = findViewById(R.id.tv_update_title);
        TextView logView = findViewById(R.id.tv_update_log);
        updateView = findViewById(R.id.tv_update);
        cancelView = findViewById(R.id.tv_update_cancel);
        progressBar = findViewById(R.id.pb_update);
        progressText = findViewById(R.id.tv_update_progress);
        // A null version name leaves the title as 发现新版本 followed by a space.
        titleView.setText("发现新版本 " + (bean.getVername() == null ? "" : bean.getVername()));
        logView.setText(bean.getLog());
        updateView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // A tap outside does not close the dialog while the user reads the log or waits on a
        // download.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update) {
            // Both buttons are disabled before the request is sent, so a second tap cannot start a
            // parallel download into the same file, and 取消 cannot close the dialog mid-download.
            updateView.setEnabled(false);
            cancelView.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            download();
        } else if (v.getId() == R.id.tv_update_cancel) {
            dismiss();
        }
    }

    private void download() {
        // App-specific external storage needs no storage permission; when it is unavailable
        // (null), the internal cache directory is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        // The name is fixed, so each download overwrites the file from the previous one.
        File apk = new File(dir, "update.apk");
        Request request = new Request.Builder().url(bean.getDownurl()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                activity.runOnUiThread(() -> failed());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the response body on every path, including the early
                // return for an unsuccessful status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        activity.runOnUiThread(() -> failed());
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Percent of the declared length. Example: total 2,000,000 and done
                            // 30,000 gives 1. When the server sends no length, contentLength is
                            // -1, so the bar stays at 0 until the final 100.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posts to the UI only when the whole-number percent changes, so at
                            // most about 101 updates are queued however many 8 KB reads there are.
                            if (percent != shown) {
                                shown = percent;
                                activity.runOnUiThread(() -> showProgress(percent));
                            }
                        }
                    }
                    // Runs after the file stream has been closed, so the installer sees the
                    // complete file.
                    activity.runOnUiThread(() -> {
                        showProgress(100);
                        dismiss();
                        install(apk);
                    });
                } catch (IOException e) {
                    // Read or write errors during the copy also end with the failure toast and a
                    // closed dialog.
                    activity.runOnUiThread(() -> failed());
                }
            }
        });
    }

    private void showProgress(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    private void failed() {
        ToastUtils.showShortToast("下载失败");
        dismiss();
    }

    /**
     * Opens the APK through the FileProvider authority. Without that provider a file Uri is used
     * where the system still allows it (before Android 7), otherwise the download page opens in
     * the browser.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri = FileProvider.getUriForFile(activity, authority, apk);
            intent.setDataAndType(uri, APK_TYPE);
            // Lets the installer read the content Uri, which otherwise only this app may open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownurl()));
                // The replacement Intent starts with no flags, so NEW_TASK is added again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("无法打开安装包");
        }
    }
}
