/*
 * Checks a server for a newer APK and takes it through download and install. init builds the
 * singleton and the update folder, and checkForUpdate sends the GetAndroidVersion request.
 * processUpdateUrl then either offers an already-downloaded APK for install or posts a
 * notification whose tap starts a DownloadManager download. The download id and URL go to Shared
 * because the download-complete broadcast reaches onReceive on an instance made with the
 * no-argument constructor. That instance rebuilds the folder path, then offers the finished file
 * for install or deletes a failed one.
 */
package ir.fenmetia.visman.update;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.utils.DeviceUtils;
import ir.fenmetia.visman.utils.Shared;
import ir.fenmetia.visman.utils.UIUtils;

import java.io.File;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class UpdateManager extends BroadcastReceiver {

    private static final String KEY_UPDATING = "key-updating";
    private static final String KEY_UPDATE_DOWNLOAD_ID = "update-download-id";
    private static final String KEY_UPDATE_URL = "key-update-url";
    /**
     * Set only by init, so getInstance returns null until init has run.
     */
    private static UpdateManager instance;
    /**
     * Static and reassigned by every initial call; it ends with a separator so file names can be
     * appended directly.
     */
    public static String UPDATE_DIR;
    private Context context;
    /**
     * Holds the URL from the last successful response and is read again when the notification is
     * tapped, which may be long after it was set.
     */
    private static String UPDATE_URL = "";

    private UpdateManager(Context context) {
        initial(context);
    }

    /**
     * Lets Android create the receiver itself; such an instance has no context or folder until
     * onReceive calls initial.
     */
    public UpdateManager() {

    }

    private void initial(Context context) {
        this.context = context;
        UPDATE_DIR = context.
                getExternalFilesDir(null) + File.separator + "update files" + File.separator;
        File folder = new File(UPDATE_DIR);
        if (!folder.exists())
            folder.mkdirs();
    }

    public void checkForUpdate() {
        // Builds flagged AppStoreVersion never contact the server.
        if(App.AppStoreVersion)
            return;

        try {
            RequestCore requestCore = new RequestCore(new SoapObject(), "GetAndroidVersion", false);

            requestCore.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String response) {
                    // A response that isn't JSON or lacks IsSuccess or Body throws here and is
                    // only printed, so no update follows.
                    try {

                        JSONObject obj = new JSONObject(response);

                        boolean isSuccess = obj.getBoolean("IsSuccess");

                        if (isSuccess) {
                            UPDATE_URL = obj.getString("Body");
                            processUpdateUrl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onFailedToAccessInternet() {
                }
            });
            requestCore.sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processUpdateUrl() {
        // Example: with a cached 3540.apk and a server URL ending in 35_40.apk, 3540 >= 3540, so
        // the cached file is installed. With a server URL ending in 35_60.apk the else branch
        // downloads instead.
        String apkPath = getCachedApkPath();
        // 3531 is the version code of the installed build; a cached APK older than the server's
        // version is passed over for a download of the newer one.
        if (apkPath != null && getUrlApkVersion(apkPath) > 3531
                && getUrlApkVersion(apkPath) >= getUrlApkVersion(UPDATE_URL)) {
            DeviceUtils.requestApkInstall(context, apkPath);
        } else if (getUrlApkVersion(UPDATE_URL) > 3531) {
            // The broadcast reaches only the receiver registered below on the application context,
            // which handles one START_DOWNLOAD_KEY and then unregisters itself.
            Intent intent2 = new Intent("START_DOWNLOAD_KEY");
            final PendingIntent startDownloadKey = PendingIntent.getBroadcast(context, 0, intent2, 0);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("START_DOWNLOAD_KEY");
            BroadcastReceiver pendingintentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String intentAction = intent.getAction();
                    if (intentAction.equals("START_DOWNLOAD_KEY")) {
                        // The file is named after the digits of the server version (35_40 becomes
                        // 3540.apk), so getCachedApkPath and onReceive can parse it back.
                        String DOWN_PATH = UPDATE_DIR + getUrlApkVersion(UPDATE_URL) + ".apk";
                        setDownloadUrl(UPDATE_URL);
                        long downId = showDownloadNotification(context.getString(R.string.update_name),
                                context.getString(R.string.update_inProgress), UPDATE_URL, DOWN_PATH, 1);

                        // Stored so that onReceive can rebuild the same DOWN_PATH and look up this
                        // download.
                        setDownloadId(downId);
                        setDownloadUrl(UPDATE_URL);
                        context.getApplicationContext().unregisterReceiver(this);
                    }
                }

            };
            context.getApplicationContext().registerReceiver(pendingintentReceiver, intentFilter);
            UIUtils.showNotification(context, context.getString(R.string.update_name),
                    context.getString(R.string.update_start),
                    startDownloadKey, (int) System.currentTimeMillis());
        }
    }

    /**
     * Returns the newest file above 3531, or null when there is none or the folder can't be
     * listed. Files whose names give -1 are deleted along the way: with 3540.apk, 3560.apk and
     * notes.txt, notes.txt is deleted and 3560.apk is returned.
     */
    private String getCachedApkPath() {
        File updateFolder = new File(UPDATE_DIR);
        String path = null;
        int currVersion = 3531;
        File[] files = updateFolder.listFiles();
        if (files == null)
            return null;
        for (File apkName : files) {
            int version = getUrlApkVersion(apkName.getAbsolutePath());
            if (version == -1)
                apkName.delete();
            else {
                if (currVersion < version) {
                    currVersion = version;
                    path = apkName.getAbsolutePath();
                }
            }
        }
        return path;
    }

    public static int getUrlApkVersion(String url) {
        String ver;
        try {
            // Takes the text between the last '/' and the last '.', removes underscores and parses
            // it, so updates/35_40.apk gives 3540. A null URL, a missing '.', a '.' before the
            // last '/' or non-numeric text all end in -1.
            ver = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            return Integer.valueOf(ver.replace("_", ""));
        } catch (Exception e) {
            return -1;
        }
    }

    public static UpdateManager getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public static void init(Context context) {
        instance = new UpdateManager(context);
    }

    public long getDownloadId() {
        return Shared.getInstance().getLong(KEY_UPDATE_DOWNLOAD_ID, -1);
    }

    public void setDownloadId(long id) {
        Shared.getInstance().setLong(KEY_UPDATE_DOWNLOAD_ID, id);
    }

    public String getDownloadUrl() {
        return Shared.getInstance().getString(KEY_UPDATE_URL, "");
    }

    public void setDownloadUrl(String url) {
        Shared.getInstance().setString(KEY_UPDATE_URL, url);
    }

    private long showDownloadNotification(String title, String description, String downloadUrl, String DOWN_PATH
            , int flag) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDescription(description);
        request.setDestinationUri(Uri.fromFile(new File(DOWN_PATH)));
        // The flag is set before enqueue, and onReceive clears it when the complete broadcast
        // comes.
        setIsUpdating(true);
        return downloadManager.enqueue(request);
    }

    public static void setIsUpdating(boolean isUpdating) {
        Shared.getInstance().setBoolean(KEY_UPDATING, isUpdating);
    }

    public static boolean isUpdating() {
        return Shared.getInstance().getBoolean(KEY_UPDATING, false);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        initial(context);

        String intentAction = intent.getAction();

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intentAction)) {
            // -1 is getDownloadId's default, meaning no download has been stored.
            final long downloadId = getDownloadId();
            String updateUrl = getDownloadUrl();

            final String DOWN_PATH = UPDATE_DIR + getUrlApkVersion(updateUrl) + ".apk";
            if (downloadId == -1)
                return;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // Filtering on all five statuses matches the stored id whatever its state.
            query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);
            setIsUpdating(false);

            Cursor c = downloadManager.query(query);

            // An empty cursor skips the switch, and the cursor is closed either way.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                switch (status) {
                    case (DownloadManager.STATUS_SUCCESSFUL):
                        Intent intent2 = new Intent("DOWNLOAD_KEY");
                        final PendingIntent notifDataPendingIntent = PendingIntent.getBroadcast(context, 0, intent2, 0);

                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("DOWNLOAD_KEY");
                        // A tap on the notification broadcasts DOWNLOAD_KEY; this one-shot
                        // receiver then requests install of DOWN_PATH and unregisters itself.
                        BroadcastReceiver pendingintentReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                String intentAction = intent.getAction();
                                if (intentAction.equals("DOWNLOAD_KEY")) {
                                    DeviceUtils.requestApkInstall(context, DOWN_PATH);
                                    context.getApplicationContext().unregisterReceiver(this);
                                }
                            }
                        };
                        context.getApplicationContext().registerReceiver(pendingintentReceiver, intentFilter);
                        UIUtils.notifyUser(context, context.getString(R.string.update_finished),
                                context.getString(R.string.update_clickForInstall),
                                (int) System.currentTimeMillis(), true, notifDataPendingIntent);
                        break;
                    case (DownloadManager.STATUS_FAILED):
                        // Removes any partial file, since a name like 3540.apk would otherwise be
                        // picked up by getCachedApkPath as a finished update.
                        if (new File(DOWN_PATH).exists())
                            new File(DOWN_PATH).delete();
                        UIUtils.notifyUser(context, context.getString(R.string.update_name),
                                context.getString(R.string.update_downloadFailed),
                                (int) System.currentTimeMillis(), true);
                        break;
                    // Unfinished states do nothing, and the updating flag has already been cleared
                    // above.
                    case (DownloadManager.STATUS_PAUSED):
                    case (DownloadManager.STATUS_PENDING):
                    case (DownloadManager.STATUS_RUNNING):
                    default:
                        break;
                }
            }
            c.close();

        }
    }

}
