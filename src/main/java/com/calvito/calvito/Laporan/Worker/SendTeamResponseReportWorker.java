/*
 * Uploads team response reports that were saved offline for the logged-in personnel, from a
 * WorkManager worker, and marks each one as sent once the server accepts it. doWork checks the
 * login flag and starts SendToServerTask, which builds one multipart form per unsent
 * ReportTeamResponseOffline, adds each attachment as a compressed image and enqueues a Retrofit
 * call. On success the callback sets the send status, saves the row on a background thread and
 * raises a notification that opens SplashScreen. This worker only updates rows; it deletes neither
 * rows nor image files.
 */
package com.calvito.calvito.Laporan.Worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SendTeamResponseReportWorker extends Worker {

    /**
     * Key under which doWork puts its text result in the output Data.
     */
    private static final String WORK_RESULT = "work_result";
    private APIInterfacesRest apiInterfacesRest;
    private CalvitoDatabase calvitoDatabase;
    private ReportTeamResponseAttachmentDAO reportAttachmentDAO;
    /**
     * Despite its name, this DAO serves the team response report table.
     */
    private ReportTeamResponseDAO reportOfflineDAO;
    private Context context;


    /**
     * @param context   The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public SendTeamResponseReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        calvitoDatabase = AppController.getAppDataBase();
        reportAttachmentDAO = calvitoDatabase.getReportTeamResponseAttachmentDAO();
        reportOfflineDAO = calvitoDatabase.getReportTeamResponseDAO();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Send the pending team response reports to the server.

        boolean isLogin = AppUtil.getSetting(context,"isLogin","0").equalsIgnoreCase("1");

        // The work goes ahead only when the stored login flag is "1"; otherwise it fails without
        // sending anything.
        if(isLogin){
            // doWork returns success as soon as the task is started, before any upload has
            // finished.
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
     * Nothing here catches exceptions except the compression step, so an exception from the
     * profile, the database or an attachment ends the task, and the remaining reports wait for a
     * later run.
     */
    private class SendToServerTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            Timber.e("trying send to server");

            // The personnel id from the cached profile selects which stored reports are sent.
            int personnelId = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();

            // Only rows the DAO reports as not yet sent are loaded.
            List<ReportTeamResponseOffline> listReport = reportOfflineDAO.getNotYetSendedReport(personnelId);
            for (ReportTeamResponseOffline item : listReport){
                // The client is rebuilt for every report with the current profile token.
                apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Numeric and flag fields are sent as text through String.valueOf.
                builder.addFormDataPart("category_id",String.valueOf(item.getCategoryId()));
                builder.addFormDataPart("area_penjagaan",item.getAreaPenjagaan());
                builder.addFormDataPart("keberadaan_petugas_jaga",String.valueOf(item.getKeberadaanPetugas()));
                builder.addFormDataPart("nama_petugas",item.getNamaPetugas());
                builder.addFormDataPart("penampilan",String.valueOf(item.getPenampilan()));
                builder.addFormDataPart("kebersihan_ruangan",String.valueOf(item.getKebersihanRuangan()));
                builder.addFormDataPart("kondisi_atm",String.valueOf(item.getKondisiAtm()));
                builder.addFormDataPart("sikap_petugas",String.valueOf(item.getSikapPetugas()));
                builder.addFormDataPart("aktivitas_kantor",item.getAktivitasKantor());
                builder.addFormDataPart("hasil_temuan_keterangan",item.getHasilTemuan());
                // Latitude decides for both coordinates: they are sent together or not at all.
                if(item.getLatitude() != null){
                    builder.addFormDataPart("latitude",item.getLatitude());
                    builder.addFormDataPart("longitude",item.getLongitude());
                }
                Bitmap photo;
                // These attachments are always read as URIs; there is no base64 path here.
                List<ReportTeamResponseAttachment> listAttachment = reportAttachmentDAO.getReportAttachment(item.getId());
                for (ReportTeamResponseAttachment attachment : listAttachment){
                    photo = ImageUtil.getBitmapFromUri(context, Uri.parse(attachment.getAttachmentUrl()));
                    // The bitmap is written to a file and then compressed; if compression throws,
                    // the uncompressed file is sent instead.
                    File file = ImageUtil.bitmapToFile(context, photo);
                    try {
                        file = new Compressor(context)
                                .compressToFile(file);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // All images share the "attachments[]" part name, so the server receives them
                    // as one array.
                    builder.addFormDataPart("attachments[]",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file));
                }
                MultipartBody multipartBody = builder.build();

                // The call is asynchronous; the loop continues with the next report at once.
                apiInterfacesRest.sendTeamResponseReport(multipartBody).enqueue(new Callback<DTO<CreateReportTeamResponse>>() {
                    @Override
                    public void onResponse(Call<DTO<CreateReportTeamResponse>> call, Response<DTO<CreateReportTeamResponse>> response) {
                        // The row is marked only when the HTTP call succeeds and the body's status
                        // code is 200; any other response leaves it unsent, with no message.
                        if(response.isSuccessful() && response.body().getStatusCode() == 200){
                            Timber.e("send to server success");
                            item.setSendStatus(1);
                            // Retrofit calls back on the main thread, where Room refuses queries,
                            // so the update runs on a background thread.
                            AsyncTask.execute(() -> reportOfflineDAO.update(item));
                            // The message names the guarded area so that separate reports can be
                            // told apart in the notification shade.
                            createNotification("Laporan Team Response","Laporan Team Response di "+ item.getAreaPenjagaan()+" Sudah terkirim ke server");
                        }
                    }

                    @Override
                    public void onFailure(Call<DTO<CreateReportTeamResponse>> call, Throwable t) {
                        // The failure is only logged; the row keeps its unsent status and is
                        // picked up by a later run.
                        Timber.e("send to server failed");
                    }
                });
            }
            return null;
        }
    }

    /**
     * Shows a high-priority notification that opens SplashScreen in a cleared task, using the
     * package name as channel id and the bundled raw sound with alarm usage on Android O and
     * later.
     */
    private void createNotification(String title,String messageBody) {

        Intent intent = new Intent(context,SplashScreen.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0
                , intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The uptime in milliseconds serves as the notification id, so separate sends produce
        // separate notifications instead of replacing one another.
        int notificationId = (int) SystemClock.uptimeMillis();
        String channelID = context.getPackageName();
        // The importance falls back to 0 below Android N, but it is only read when a channel is
        // created, on Android O and later.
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
        // FLAG_ONLY_ALERT_ONCE is added to the built notification directly, not through the
        // builder.
        builtNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        // The channel and its sound are set only on Android O and later; older versions rely on
        // the builder's priority and sound.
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
     * Sets the builder's accent colour on Lollipop and later as a side effect and always returns
     * the launcher mipmap as the small icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0x036085 : 0xffffff;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(color);
        }
        //change this with your own icon
        return R.mipmap.ic_launcher;
    }
}
