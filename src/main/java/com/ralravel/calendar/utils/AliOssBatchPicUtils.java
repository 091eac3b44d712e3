/*
 * getInstance keeps one shared instance and points it at the application context on each call.
 * uploadBatchFile copies the list and reads the server's upload settings on the calling thread,
 * then a new thread gets a client from getOss and uploads each picture under its name into the
 * bucket. The client is kept between batches. Each picture ends up in exactly one result list, in
 * input order, and the callback runs once per batch, with two empty lists when the batch is empty.
 */
package com.ralravel.calendar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures to the object storage named by the server's upload settings, one after another
 * on a worker thread, and reports which ones went up and which failed on the main thread.
 */
public class AliOssBatchPicUtils {

    /**
     * The two lists together hold every picture of the batch; a picture is never in both.
     */
    public interface OssUploadBatchCallback {
        void onResult(List<PicInfo> success, List<PicInfo> fail);
    }

    private static AliOssBatchPicUtils instance;

    private Context context;
    private OSS oss;
    private Context ossContext;
    private String ossEndpoint;

    public static synchronized AliOssBatchPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AliOssBatchPicUtils();
        }
        // Set again on every call, so a rebuild in getOss uses the latest caller's context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The client for the current settings; rebuilt when the server hands out another endpoint. */
    private synchronized OSS getOss(AliOssBean param) {
        // Rebuilt only when there is no client yet, or when the context or endpoint differs from
        // the one the cached client was built with.
        if (oss == null || ossContext != context || !param.getEndpoint().equals(ossEndpoint)) {
            oss = new OSSClient(context, param.getEndpoint(),
                    new OSSPlainTextAKSKCredentialProvider(param.getAccessKeyId(), param.getAccessKeySecret()));
            ossContext = context;
            ossEndpoint = param.getEndpoint();
        }
        return oss;
    }

    public void uploadBatchFile(String bucketName, List<PicInfo> pics, OssUploadBatchCallback callback) {
        // The upload works on this copy, so changes to the caller's list after this call do not
        // change the batch.
        final List<PicInfo> toUpload = new ArrayList<>(pics);
        // Null settings make every picture fail through the exception below, instead of stopping
        // the thread.
        final AliOssBean param = Utils.getAliOssParam();
        new Thread(() -> {
            List<PicInfo> success = new ArrayList<>();
            List<PicInfo> fail = new ArrayList<>();
            OSS client = param == null ? null : getOss(param);
            for (PicInfo pic : toUpload) {
                try {
                    if (client == null) {
                        throw new IllegalStateException("no upload settings");
                    }
                    // putObject blocks until the upload finishes, so the pictures go up strictly
                    // one after another.
                    client.putObject(new PutObjectRequest(bucketName, pic.getName(), pic.getPath()));
                    success.add(pic);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail.add(pic);
                }
            }
            // Posted to the main looper so the callback can touch views.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success, fail));
        }).start();
    }
}
