/*
 * Downloads the file named by an intent's "url" extra through the app's Retrofit service and
 * writes it to disk, reporting progress and completion over RxBus. onHandleIntent prepares a
 * notification builder, reads the "url" and "filePath" extras and enqueues the request. The
 * callback copies those extras into fields before calling saveFile. saveFile derives a file name
 * from the url, falls back to the download directory when no path was given, streams the body to
 * disk and posts percentage updates through updateProgress. A failed request or a failed write
 * shows a short toast.
 */
package com.galnevex.risehill.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：文件下载服务
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Chunk size for each read of the response stream: 10 KB.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * url and filePath are set in onResponse just before saveFile reads them, and saveFile may
     * replace filePath with the default download directory.
     */
    private String url;
    private String filePath;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
        // The builder takes its title from the app's label resource and its small icon from the
        // app's icon in ApplicationInfo.
        String appName = this.getString(this.getApplicationInfo().labelRes);
        int icon = this.getApplicationInfo().icon;
        notificationBuilder.setContentTitle(appName).setSmallIcon(icon);

        final String requestUrl = intent.getStringExtra("url");
        final String requestFilePath = intent.getStringExtra("filePath");

        // enqueue is asynchronous, so onHandleIntent returns before the response arrives and the
        // callback runs later.
        ApiClient.getService().downloadFile(requestUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                url = requestUrl;
                filePath = requestFilePath;
                // Retrofit gives a null body for unsuccessful responses, so saveFile returns false
                // and the failure toast is shown.
                boolean writtenToDisk = saveFile(response.body());
                if (!writtenToDisk) {
                    ToastUitl.showShort("文件下载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUitl.showShort("文件下载失败");
            }
        });
    }

    private boolean saveFile(ResponseBody body) {
        if (body == null) {
            return false;
        }

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            long total = body.contentLength();
            long current = 0;
            is = body.byteStream();
            String fileName = File.separator + url.substring(url.lastIndexOf("/") + 1, url.length());
            int extend = fileName.lastIndexOf("?");
            if (extend > 0) {
                fileName = fileName.substring(0, extend);
            }
            if(TextUtils.isEmpty(filePath)) {
                filePath = FileUtils2.getDownloadDir(this).getAbsolutePath();
            }
            File file = new File(filePath + fileName);
            File dir = new File(filePath).getCanonicalFile();
            // Writing goes ahead only when the resolved file sits directly inside the resolved
            // target directory; otherwise nothing is written.
            if (!dir.equals(file.getCanonicalFile().getParentFile())) {
                return false;
            }
            // An existing file of the same name is deleted and replaced.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            int progress = 0;
            int smallProgress = 0;

            while ((length = is.read(buffer)) != -1) {
                current += length;
                fos.write(buffer, 0, length);
                // Example: 5120 of 20480 bytes gives 25. An update is posted only when this
                // integer percentage changes.
                smallProgress = (int) ((current * 100) / total);
                if (smallProgress != progress) {
                    progress = smallProgress;
                    updateProgress(progress);
                }
            }

            // Only a complete copy posts the saved path under "DOWNLOAD_SUCCEED".
            RxBus.getInstance().post("DOWNLOAD_SUCCEED", file.getPath());

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed in finally; if closing throws, the method returns false even
            // after a successful copy.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Publishes the integer percentage under "UPDATE_PROGRESS".
     */
    private void updateProgress(int progress) {
        RxBus.getInstance().post("UPDATE_PROGRESS", progress);
    }
}
