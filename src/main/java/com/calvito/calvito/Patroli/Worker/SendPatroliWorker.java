/*
 * Uploads locally stored patrol check records that are not yet synced, as a background job, and
 * then clears each record that the server accepts. doWork checks the stored login setting and
 * starts a background task. For each unsynced record of the current personnel, that task builds a
 * multipart form from the record's fields, its duty ids and its attachments, each attachment
 * turned into a compressed image file. Each form is sent asynchronously; on a 200 status the reply
 * is posted on the EventBus, the record is updated on another background task, its attachments and
 * the record are deleted, and a notification is shown. The job reports success as soon as the task
 * is started, before any upload has finished.
 */
package com.calvito.calvito.Patroli.Worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.PatrolScanQR;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SendPatroliWorker extends Worker {

    /**
     * Key under which doWork puts its fixed result text in the output Data.
     */
    private static final String WORK_RESULT = "work_result";
    private Context context;
    private CheckedTimeDAO checkedTimeDAO;
    private CheckedTimeDutyListDAO checkedTimeDutyListDAO;
    private CheckedTimeAttachmentDAO checkedTimeAttachmentDAO;
    /**
     * Filled by SendToServerTask with the compressed files built for each record, keyed by the
     * record's id rather than its local id.
     */
    private HashMap<Integer, List<File>> attachmentFile = new HashMap<>();
    private CalvitoDatabase calvitoDatabase;
    private APIInterfacesRest apiInterfacesRest;

    /**
     * The three DAOs are taken from the shared app database once per worker instance;
     * apiInterfacesRest stays null until sendToServer builds it.
     */
    public SendPatroliWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        calvitoDatabase = AppController.getAppDataBase();
        checkedTimeAttachmentDAO = calvitoDatabase.getCheckedTimeAttachmentDAO();
        checkedTimeDAO = calvitoDatabase.getCheckTimeDAO();
        checkedTimeDutyListDAO = calvitoDatabase.getCheckedTimeDutyListDAO();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Do the work here--in this case, upload the images.

        // Indicate whether the work finished successfully with the Result
        if (AppUtil.getSetting(context, "isLogin", "0").equalsIgnoreCase("1")) {
            // execute returns at once and the uploads run on the AsyncTask executor, so doWork
            // never waits for them.
            new SendToServerTask().execute();
        } else {
            return Result.failure();
        }

        // Success is reported whatever happens to the uploads, since none of them has finished at
        // this point.
        Data outputData = new Data.Builder()
                .putString(WORK_RESULT, "Jobs Finished")
                .build();
        return Result.success(outputData);
    }

    private void sendToServer(CheckedTime checkedTime, RequestBody requestBody) {
        Timber.e("sendToServer");
        // The client is rebuilt on each send with the token of the current user profile, so every
        // request uses the token held at send time.
        apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterfacesRest.createPatroliQROffline(requestBody).enqueue(new Callback<PatrolScanQR>() {
            @Override
            public void onResponse(Call<PatrolScanQR> call, Response<PatrolScanQR> response) {
                Timber.e("onResponse");
                // Only an HTTP success whose body also carries status code 200 counts; any other
                // reply, and onFailure, leave the local record as it was.
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        Timber.e("send patroli worker, on success");
                        EventBus.getDefault().post(response.body().getSuccess());
                        // The sync flag and server sync time are written, and then the record and
                        // its attachments removed, on a background task, because Room does not
                        // allow database work on the callback thread.
                        checkedTime.setStatusSync(1);
                        // The sync time stored locally is the one the server returns in the
                        // checked-at part of its reply.
                        checkedTime.setSync(response.body().getSuccess().getPatrolChecked().getCheckedAt().getSyncAt());
                        new updateCheckedTimeSyncToTrue(checkedTime).execute();
                        // The title names the zone taken from the server reply, not from the local
                        // record.
                        createNotification("Patroli di " + response.body().getSuccess().getPatrolChecked().getZone().getName(), "Sudah terkirim ke server");
                    }
                }
            }

            @Override
            public void onFailure(Call<PatrolScanQR> call, Throwable t) {
                Timber.e("onfailure");
            }
        });
    }

    private void createNotification(String aMessage, String message) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Using uptime in milliseconds, cast to int, as the id gives each send its own
        // notification, so later ones do not replace earlier ones.
        int notificationId = (int) SystemClock.uptimeMillis();
        String id = context.getPackageName();
        // Below Android N this stays 0, but it is only read when the channel is created, which
        // happens on O and above, so the channel always gets IMPORTANCE_HIGH.
        int importance = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        // The sound URI points at the raw "standar" resource of this package and is used both on
        // the builder and on the channel.
        String uriSound = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.standar;
        Uri alarmSound = Uri.parse(uriSound);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setAutoCancel(true);
        builder.setContentTitle(aMessage);
        // 1 is NotificationCompat.PRIORITY_HIGH, which older Android versions use in place of
        // channel importance.
        builder.setPriority(1);
        builder.setSound(alarmSound);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setContentText(message);
        builder.setSmallIcon(getNotificationIcon(builder));
        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            final AudioAttributes.Builder attrs = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            attrs.setUsage(AudioAttributes.USAGE_ALARM);
            AudioAttributes audioAttrs = attrs.build();

            // The channel id is the package name, so every notification from this worker shares
            // one channel.
            NotificationChannel mChannel = new NotificationChannel(
                    id, "Sample one",
                    importance
            );
            mChannel.setSound(alarmSound, audioAttrs);
            noti.createNotificationChannel(mChannel);
        }
        if (noti != null) {
            noti.notify(notificationId, notification);
        }
    }

    /**
     * On Lollipop and above this also sets the builder's accent color; the launcher icon is
     * returned in both cases.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(0x36085);
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Loads the image through MediaStore and rotates it by the rotation ImageUtil reads for the
     * URI. A rotation failure keeps the unrotated bitmap, and any load failure returns null.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            Bitmap bitmap;
            if (uri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                try {
                    bitmap = ImageUtil.rotateBitmap(bitmap, ImageUtil.getImageRotation(getApplicationContext(), uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the local copies of a synced record's attachments, deletes each attachment row, and
     * then deletes the record itself.
     */
    private void deleteWhenFinish(List<CheckedTimeAttachment> checkedTimeAttachmentList, CheckedTime checkedTime) {
        for (CheckedTimeAttachment checkedTimeAttachment : checkedTimeAttachmentList) {
            Timber.e("isBase64 : %s", checkedTimeAttachment.getIsBase64());
            // A base64 attachment's URL is a file name inside app storage. Each place it may live
            // is tried in its own try block, so a failure at one place does not stop the others.
            if (checkedTimeAttachment.getIsBase64() == 1) {
                ImageUtil.deleteImageFile(context.getFileStreamPath(checkedTimeAttachment.getAttachmentUrl()));
                try {
                    boolean status = context.deleteFile(checkedTimeAttachment.getAttachmentUrl());
                    Timber.e("delete status : %s", status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String filesDir = context.getFilesDir().getAbsolutePath();
                    Timber.e("filesDir : %s", filesDir);
                    File file = new File(filesDir, checkedTimeAttachment.getAttachmentUrl());
                    ImageUtil.deleteImageFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    File file = new File(context.getExternalFilesDir(""), checkedTimeAttachment.getAttachmentUrl());
                    Timber.e("string64 : %s", file.getAbsolutePath());
                    ImageUtil.deleteImageFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // As a last step, the name is opened for private writing and an empty string
                    // is written to it.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(checkedTimeAttachment.getAttachmentUrl(), Context.MODE_PRIVATE));
                    outputStreamWriter.write("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other attachments are stored as URIs and are deleted through that URI.
                ImageUtil.deleteImageFileFromUri(Uri.parse(checkedTimeAttachment.getAttachmentUrl()));
            }

            // The row is deleted whatever the outcome of the file deletions above.
            checkedTimeAttachmentDAO.delete(checkedTimeAttachment);
        }
        checkedTimeDAO.delete(checkedTime);
    }

    /**
     * Runs the database reads and form building off the worker thread. It only enqueues requests,
     * so its loop does not wait for any server reply.
     */
    private class SendToServerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Timber.e("doWork");
                // Any exception in this method, for example from reading the profile or decoding
                // an attachment, is caught once below and ends the whole loop, so later records
                // are not sent in this run.
                List<CheckedTime> checkedTimes = checkedTimeDAO.getAllCheckTimeNotSync(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                Timber.e("checkedTime: " + checkedTimes.size());
                for (CheckedTime checkedTime : checkedTimes) {
                    // Attachments and duty entries are linked to the record by its local id.
                    List<CheckedTimeAttachment> checkedTimeAttachmentList = checkedTimeAttachmentDAO.getCheckedTimeAttachmentByCheckedId(checkedTime.getLocal_id());
                    List<CheckedTimeDutyList> checkedTimeDutyLists = checkedTimeDutyListDAO.getCheckedTimeDutyListById(checkedTime.getLocal_id());

                    Timber.e(checkedTime.getMessage() + " attachmet list: " + checkedTimeAttachmentList.size());
                    Timber.e(checkedTime.getMessage() + " duty list: " + checkedTimeDutyLists.size());

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("zone_qr_code", checkedTime.getBarcode());
                    builder.addFormDataPart("subject", checkedTime.getSubject());
                    builder.addFormDataPart("message", checkedTime.getMessage());
                    builder.addFormDataPart("zone_checked_at", checkedTime.getZoneCheckedAt());

                    // Each duty id becomes one repeated "duty_id[]" part, so a record with three
                    // duties sends three parts in list order.
                    for (CheckedTimeDutyList checkedTimeDutyList : checkedTimeDutyLists) {
                        builder.addFormDataPart("duty_id[]", String.valueOf(checkedTimeDutyList.getId()));
                    }

                    List<File> fileList = new ArrayList<>();
                    for (CheckedTimeAttachment checkedTimeAttachment : checkedTimeAttachmentList) {
                        Bitmap bitmap;
                        // With isBase64 equal to 0 the URL is an image URI; otherwise it names a
                        // file whose text is base64 image data, which is read and decoded into a
                        // bitmap.
                        if (checkedTimeAttachment.getIsBase64() == 0) {
                            bitmap = getBitmapFromUri(Uri.parse(checkedTimeAttachment.getAttachmentUrl()));
                        } else {
                            byte[] decodedString = Base64.decode(ImageUtil.readFromFile(context, checkedTimeAttachment.getAttachmentUrl()), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }

                        File file = ImageUtil.bitmapToFile(context, bitmap);
                        try {
                            // If compression fails, the uncompressed file from bitmapToFile is
                            // sent instead.
                            file = new Compressor(context).compressToFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Every attachment is a repeated "attachments[]" part named after its
                        // file.
                        builder.addFormDataPart("attachments[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        fileList.add(file);
                    }
                    attachmentFile.put(checkedTime.getId(), fileList);

                    // Only latitude is checked; when it is present both coordinates are sent as
                    // given.
                    if (checkedTime.getLatitude() != null) {
                        builder.addFormDataPart("longitude", checkedTime.getLongitude());
                        builder.addFormDataPart("latitude", checkedTime.getLatitude());
                    }
                    // Each record is sent separately, so several requests can be in flight at once
                    // and their replies may arrive in any order.
                    sendToServer(checkedTime, builder.build());
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            return null;
        }
    }

    /**
     * Runs the local update and the deletions off the Retrofit callback thread, one task per
     * accepted record.
     */
    private class updateCheckedTimeSyncToTrue extends AsyncTask<Void, Void, Void> {
        CheckedTime checkedTime;

        updateCheckedTimeSyncToTrue(CheckedTime checkedTime) {
            this.checkedTime = checkedTime;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Writes the sync flag and server sync time that onResponse set on this object before
            // the task was started.
            checkedTimeDAO.update(checkedTime);
            // The attachments are read at the time of the reply: the local files and rows are
            // removed only after the server has accepted the record.
            deleteWhenFinish(checkedTimeAttachmentDAO.getCheckedTimeAttachmentByCheckedId(checkedTime.getLocal_id()), checkedTime);
            return null;
        }
    }

}
