/*
 * onStartCommand queues each request and records its id with the expected MD5 in downloads;
 * completeReceiver, registered in onCreate and unregistered in onDestroy, takes finished ids out
 * of that map, checks the file with md5Of and starts the installer. Both callbacks run on the main
 * thread, so the map is touched only there.
 */
package com.miretia.agent.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.example.baselibrary.independent.PromptHelperB;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a new version of the app (extras "url", "appName", "md5") through the system download
 * manager and, when the file's MD5 matches (or none was given), opens the package installer on it.
 * Stops itself once no download is left.
 */
public class DownloadService extends Service {

    private DownloadManager downloadManager;
    /** Download id -> expected MD5 (may be empty). */
    private final Map<Long, String> downloads = new HashMap<>();

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Finished downloads of other apps, or ids already handled, are not in the map and are
            // ignored; a missing extra gives -1.
            if (!downloads.containsKey(id)) return;
            String md5 = downloads.remove(id);
            Uri uri = downloadManager.getUriForDownloadedFile(id);
            // The branches run in order: no file, then a mismatch, then install. An empty expected
            // MD5 skips the check; md5Of returns "" when the file cannot be read, which never
            // equals a given value, so an unreadable file counts as a mismatch. Case is ignored,
            // so upper-case hex matches.
            if (uri == null) {
                PromptHelperB.displayMessage(DownloadService.this, "下载失败");
            } else if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(uri))) {
                PromptHelperB.displayMessage(DownloadService.this, "安装包校验失败");
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // A Service has no task of its own, so NEW_TASK is needed to start the installer;
                // the read grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }
            if (downloads.isEmpty()) stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // Registering with this flag is possible from API 33; exported lets the completion
            // broadcast, sent by the download manager outside this app, reach the receiver.
            registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(completeReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // A start with no URL, such as one with a null intent, stops the service only when no
            // download is pending.
            if (downloads.isEmpty()) stopSelf();
            return START_NOT_STICKY;
        }
        String appName = intent.getStringExtra("appName");
        if (TextUtils.isEmpty(appName)) appName = "agent";
        // Each download of the same appName targets the same file name, e.g. agent.apk when the
        // extra is missing.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(appName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        long id = downloadManager.enqueue(request);
        String md5 = intent.getStringExtra("md5");
        // A missing md5 is stored as "", so the receiver treats it as no check.
        downloads.put(id, md5 == null ? "" : md5);
        PromptHelperB.displayMessage(this, "开始下载新版本");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Lower-case hex MD5 of the downloaded file, "" when it cannot be read. */
    private String md5Of(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return "";
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes each byte an unsigned value and %02x pads it, so byte 10
                // gives "0a" and -1 gives "ff"; 16 bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e("DownloadService", "cannot check " + uri, e);
            return "";
        }
    }
}
