/*
 * Uploads reports that were saved offline for the logged-in personnel to the server as multipart
 * forms, from a WorkManager worker, then clears their local traces once the server accepts them.
 * doWork checks the saved login flag and starts SendToServerTask. That task reads each pending
 * ReportOffline with its ReportAttachment rows, turns every attachment into a compressed image
 * file and enqueues a Retrofit call. When the server answers with status code 200, the callback
 * stamps the send time and starts updateReportOfflineSyncToTrue, which saves the row, deletes the
 * uploaded files recorded in attachmentFile, then calls deleteWhenFinish to remove the source
 * images and the database rows.
 */
package com.calvito.calvito.Laporan.Worker;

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
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.ModelService.Report.CreateReport.CreateReport;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SendReportWorker extends Worker {
    /**
     * Key under which doWork puts its text result in the output Data.
     */
    private static final String WORK_RESULT = "work_result";
    private APIInterfacesRest apiInterfacesRest;
    private CalvitoDatabase calvitoDatabase;
    private ReportAttachmentDAO reportAttachmentDAO;
    private ReportOfflineDAO reportOfflineDAO;
    private Context context;
    /**
     * Maps a report id to the compressed files uploaded for it; SendToServerTask fills the entry
     * just before enqueuing the call, and updateReportOfflineSyncToTrue reads the same entry after
     * a successful send to delete those files.
     */
    private HashMap<Integer,List<File>> attachmentFile = new HashMap<>();

    List<File> fileMustDeleted = new ArrayList<>();


    /**
     * @param context   The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public SendReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // The DAOs are taken once from the app-wide database and shared by the background tasks
        // and callbacks below.
        this.context = context;
        calvitoDatabase = AppController.getAppDataBase();
        reportAttachmentDAO = calvitoDatabase.getReportAttachmentDAO();
        reportOfflineDAO = calvitoDatabase.getReportOfflineDAO();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Send the pending reports to the server.

        boolean isLogin = AppUtil.getSetting(context,"isLogin","0").equalsIgnoreCase("1");

        // The login flag is stored as the text "1"; any other value, including the default "0"
        // when nothing is saved, fails the work without sending anything.
        if(isLogin){
            // The task is only started here, so doWork returns success at once while the uploads
            // and their callbacks complete later on other threads.
            new SendToServerTask().execute();

            // Create the output of the work
            Data outputData = new Data.Builder()
                    .putString(WORK_RESULT, "Jobs Finished")
                    .build();

            // Return the output
            return Result.success(outputData);
        }else{
            return Result.failure();
        }

    }

    /**
     * Runs the whole upload loop off the calling thread; each report gets its own form and its own
     * asynchronous call.
     */
    private class SendToServerTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                Timber.e("trying send to server");

                // Reads the personnel id from the cached profile; an exception anywhere in this
                // chain lands in the outer catch, and no report is sent.
                int personnelId = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();

                // Only reports stored for this personnel id are picked up.
                List<ReportOffline> listReport = reportOfflineDAO.getAllReport(personnelId);
                Timber.e("message not yet sended : %s",listReport.size());
                for (ReportOffline report : listReport){
                    // The client is rebuilt for every report with the token from the current
                    // profile.
                    apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

                    Timber.e("message : %s",report.getMessage());


                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);

                    builder.addFormDataPart("category_id",String.valueOf(report.getCategoryId()));
                    builder.addFormDataPart("subject",report.getSubject());
                    builder.addFormDataPart("message",report.getMessage());
                    builder.addFormDataPart("created_at",report.getDate());

                    // If adding danru_only throws, the exception is only logged and the form goes
                    // out without that field.
                    try {
                        builder.addFormDataPart("danru_only",report.getDanru_only());
                    }catch (Exception ex){
                        Timber.e(ex.getLocalizedMessage());
                    }


                    // Latitude decides for both coordinates: they are sent together or not at all.
                    if(report.getLatitude() != null){
                        builder.addFormDataPart("longitude",report.getLongitude());
                        builder.addFormDataPart("latitude",report.getLatitude());
                    }

                    // The attachment rows are stored on the report so that deleteWhenFinish can
                    // find them after the send succeeds.
                    List<ReportAttachment> listAttachment = reportAttachmentDAO.getReportAttachment(report.getId());
                    report.setListAttachment(listAttachment);
                    List<File> fileList = new ArrayList<>();
                    Bitmap photo;
                    boolean attachmentFailed = false;

                    for (ReportAttachment attachment : listAttachment){

                        try {
                            // When getIsBase64 is 1, attachmentUrl names an internal-storage file
                            // holding base64 text; otherwise it is parsed as a content or file
                            // URI.
                            if(report.getIsBase64() == 1){
                                //read base64 to bitmap from internal storage
                                String string64 = ImageUtil.readFromFile(context, attachment.getAttachmentUrl());
                                byte[] decodedString = Base64.decode(string64, Base64.DEFAULT);
                                photo = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            }else{
                                //read from uri
                                photo = ImageUtil.getBitmapFromUri(context, Uri.parse(attachment.getAttachmentUrl()));
                            }


                            // The bitmap is written to a new file and then compressed; if
                            // compression throws, the uncompressed file is sent instead.
                            File file = ImageUtil.bitmapToFile(context, photo);
                            try {
                                file = new Compressor(context)
                                        .compressToFile(file);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // Every image is added under the same "attachments[]" name, so the
                            // server receives them as one array.
                            builder.addFormDataPart("attachments[]",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file));
                            fileList.add(file);
                        }catch (Exception ex){
                            Timber.e("SendToServerTask %s",ex.getMessage());
                            attachmentFailed = true;
                        }

                    }

                    // A report with an unreadable attachment stays pending rather than being sent
                    // without it.
                    if(attachmentFailed){
                        continue;
                    }

                    // The file list is stored before the call is enqueued so that the success
                    // cleanup can look it up by report id.
                    attachmentFile.put(report.getId(),fileList);
                    MultipartBody multipartBody = builder.build();

                    // enqueue returns at once; the loop moves on to the next report without
                    // waiting for this response.
                    apiInterfacesRest.sendReport(multipartBody).enqueue(new Callback<CreateReport>() {
                        @Override
                        public void onResponse(Call<CreateReport> call, Response<CreateReport> response) {
                            // A report counts as sent only when the HTTP call succeeds and the
                            // body's status code is 200; any other body code leaves it pending,
                            // with no message.
                            if(response.isSuccessful()){
                                if(response.body().getStatusCode() == 200){

                                    Timber.e("send to server success");
                                    // A send status of 1 marks the row as sent before it is saved.
                                    report.setSendStatus(1);

                                    // The send time is stored as display text: two-digit day,
                                    // short month name in the device locale, four-digit year, then
                                    // 24-hour time.
                                    String outputPattern = "dd MMM yyyy, HH:mm";
                                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
                                    String outputDateStr = outputFormat.format(new Date());
                                    report.setSendTime(outputDateStr);
                                    // The database work goes to a background task because Retrofit
                                    // delivers this callback on the main thread.
                                    new updateReportOfflineSyncToTrue(report).execute();
                                    createNotification("Laporan "+report.getSubject(),"Sudah terkirim ke server");
                                }
                            }else {

                                // The error body is read line by line and parsed as JSON; its
                                // status_detail text is shown as a toast, and any read or parse
                                // error is only logged.
                                InputStream responseBody = response.errorBody().byteStream();
                                BufferedReader rd = new BufferedReader(new InputStreamReader(responseBody));
                                StringBuilder sb = new StringBuilder();

                                String line;
                                try {
                                    while ((line = rd.readLine()) != null) {
                                        sb.append(line).append('\n');
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    JSONObject jObjError = new JSONObject(sb.toString());
                                    String statusDetail = jObjError.getString("status_detail");


                                    Toast.makeText(context, ""+statusDetail, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Timber.e(e.getLocalizedMessage());
                                }



                            }

                        }

                        @Override
                        public void onFailure(Call<CreateReport> call, Throwable t) {
                            // A network failure is only logged; the row is untouched, so the
                            // report is tried again on a later run.
                            Timber.e("send to server failed : %s",t.getLocalizedMessage());
                        }
                    });
                }
            }catch (Exception ex){
                // Any exception thrown while building or enqueuing a form ends the loop, leaving
                // that report and all later ones for a later run.
                ex.printStackTrace();
            }

            return null;
        }
    }



    /**
     * Finishes a report that the server accepted: it saves the sent state, deletes the upload
     * files, then removes the source images and rows.
     */
    private class updateReportOfflineSyncToTrue extends AsyncTask<Void,Void,Void>{

        ReportOffline reportOffline;
        updateReportOfflineSyncToTrue(ReportOffline reportOffline) {
            this.reportOffline = reportOffline;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The row is first updated with its send status and time, and then deleted at the end
            // by deleteWhenFinish.
            reportOfflineDAO.update(reportOffline);

            //remove internal storage
            for(File file : attachmentFile.get(reportOffline.getId())){
                Timber.e("file list = %s",file.getAbsolutePath());
                Timber.e("file name = %s",file.getName());
                ImageUtil.deleteImageFile(file);

                //remove external storage
                File toPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),file.getName());
                Timber.e("file path = %s",toPath.getPath());
                Timber.e("file path = %s",toPath.getAbsolutePath());
                ImageUtil.deleteImageFile(toPath);
            }



            deleteWhenFinish(reportOffline.getListAttachment(),reportOffline);
            return null;
        }




    }

    /**
     * Removes the source images of a sent report, then its attachment rows, then the report row;
     * with an empty list, only the report row is deleted. For base64 attachments it tries several
     * locations, each inside its own try, so that a failure in one step does not stop the next.
     */
    private void deleteWhenFinish(List<ReportAttachment> listAttachment,ReportOffline reportOffline) {

        for(ReportAttachment attachment : listAttachment){
            //delete file inside data
            Timber.e("isBase64 : %s",reportOffline.getIsBase64());

            if(reportOffline.getIsBase64() == 1){

                ImageUtil.deleteImageFile(context.getFileStreamPath(attachment.getAttachmentUrl()));

                try {
                    boolean deleted = context.deleteFile(attachment.getAttachmentUrl());
                    Timber.e("delete status : %s",deleted);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try {
                    String filesDir = context.getFilesDir().getAbsolutePath();

                    Timber.e("filesDir : %s",filesDir);

                    File f = new File(filesDir,attachment.getAttachmentUrl());
                    ImageUtil.deleteImageFile(f);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try {
                    File file = new File(context.getExternalFilesDir(""),attachment.getAttachmentUrl());
                    Timber.e("string64 : %s",file.getAbsolutePath());


                    ImageUtil.deleteImageFile(file);

                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try {
                    // Opening the name in MODE_PRIVATE creates or truncates a file of that name
                    // and writes an empty string to it.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(attachment.getAttachmentUrl(), Context.MODE_PRIVATE));
                    outputStreamWriter.write("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // URI-based attachments are removed through their URI.
                ImageUtil.deleteImageFileFromUri(Uri.parse(attachment.getAttachmentUrl()));
            }

            //delete from table
            reportAttachmentDAO.delete(attachment);
        }
        //delete row
        reportOfflineDAO.delete(reportOffline);
    }

    /**
     * Raises a high-priority notification that opens SplashScreen in a cleared task. The channel
     * id is the package name, and on Android O and later the channel plays the bundled raw sound
     * with alarm usage.
     */
    private void createNotification(String title,String messageBody) {

        Intent intent = new Intent(context,SplashScreen.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0
                , intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Casting the uptime in milliseconds gives each notification its own id, so a new one
        // replaces an earlier one only when both are raised in the same millisecond.
        int notificationId = (int) SystemClock.uptimeMillis();
        String channelID = context.getPackageName();
        // Below Android N the importance is 0, but this value is only used when a channel is
        // created, which happens on Android O and later.
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : 0;
        Uri sound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.standar);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, channelID);
            notificationCompat.setAutoCancel(true);
            notificationCompat.setContentTitle(title);
            notificationCompat.setPriority(Notification.PRIORITY_HIGH);
            notificationCompat.setSound(sound);
            notificationCompat.setContentIntent(pendingIntent);
            notificationCompat.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            notificationCompat.setContentText(messageBody);
            notificationCompat.setSmallIcon(getNotificationIcon(notificationCompat));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification builtNotification = notificationCompat.build();
                    // FLAG_ONLY_ALERT_ONCE is set on the built notification because the builder
                    // was not asked for it.
                    builtNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

                   // Channels exist only on Android O and later; on older versions the builder's
                   // priority and sound take effect instead.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM).build();
                        NotificationChannel channel = new NotificationChannel(channelID, "Sample one", importance);
                        channel.setSound(sound, audioAttributes);
                        notificationManager.createNotificationChannel(channel);
                    }

                 if (null != notificationManager) {
                        notificationManager.notify(notificationId, builtNotification);
                    }
    }
    /**
     * On Lollipop and later this also sets the builder's accent colour as a side effect, and it
     * always returns the launcher mipmap as the small icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0x036085 : 0xffffff;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(color);
        }
        //change this with your own icon
        return R.mipmap.ic_launcher;
    }
    /**
     * Only calls the superclass; a SendToServerTask that has already started keeps running.
     */
    @Override
    public void onStopped() {
        super.onStopped();
    }

}
