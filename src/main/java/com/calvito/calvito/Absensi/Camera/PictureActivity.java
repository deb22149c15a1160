/*
 * Shows the photo held in MainActivity.bitmap and sends it, with the location and attendance type,
 * to the server as an attendance record. onViewReady checks location permission and GPS, and
 * setGPS stores the last known position in the latitude and longitude fields. When the group has
 * geofencing on, checkInRadius and onGeoEvent show or hide the OK button. Pressing OK opens a
 * confirmation whose Yes calls sendData, which uploads a multipart request. On success,
 * showCustomDialog returns result 666 and posts the response on EventBus. An error with code 100
 * offers doForceAttendanceIn, which sends the same data to a second endpoint.
 */
package com.calvito.calvito.Absensi.Camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.github.florent37.rxgps.RxGps;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.maps.model.LatLng;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AbsenQRService.AbsenQR;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Base.BaseGeoActivity;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.GeofenceUtil.GeoEvent;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.Utility.Parser;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

import timber.log.Timber;

public class PictureActivity extends BaseGeoActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Folder under external storage root where saveImage writes copies; the upload path uses
     * createTempFile instead.
     */
    private static final String IMAGE_DIRECTORY = "/CustomImage/";
    APIInterfacesRest apiInterface;
    /**
     * Loading dialog, built once in onViewReady through setProgressDialog; sendData and
     * doForceAttendanceIn show it, and every response or failure callback dismisses it.
     */
    LottieAlertDialog confirmationDialog;
    LottieAlertDialog progressDialog;
    /**
     * Empty until the last-location fix in setGPS arrives; the send methods read them at send
     * time, so a send before a fix carries whatever is stored then.
     */
    String latitude = "", longitude = "";
    /**
     * Read from the "tipeabsen" intent extra, sent as the first form field, compared with "in" to
     * pick the success text, and returned as "tipe" in the result intent.
     */
    public String TIPEABSEN = "";
    private ImageView imageView;
    private Button btnOk, btnCancel;
    private TextView txtInfoGeofence;

    PendingIntent mGeoPendingIntent;
    private GeofencingClient geofencingClient;

    /**
     * Last response body from either upload; null when the server answered with an error status.
     */
    AbsenQR attendance;
    /**
     * Request code shared by the permission request and the EasyPermissions callbacks, which act
     * only when it matches.
     */
    private int locationRequest = 1445;

    public void setProgressDialog() {
        progressDialog = new LottieAlertDialog.Builder(PictureActivity.this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        // Not cancelable, so the user cannot dismiss the spinner while an upload is in flight and
        // press OK again.
        progressDialog.setCancelable(false);
    }

    /**
     * btnOk is disabled before this is called, so the No handler must re-enable it; outside
     * touches are blocked so that No or Yes are the only ways out.
     */
    public void setConfirmationDialog() {
        new EZDialog.Builder(PictureActivity.this)
                .setTitle("Mengirim Data")
                .setTitleTextColor(getResources().getColor(R.color.white))
                .setMessage("Apakah data sudah benar dan ingin dikirim ?")
                .setPositiveBtnText("Ya")
                .setNegativeBtnText("Tidak")
                .setHeaderColor(getResources().getColor(R.color.colorfontsiap))
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {
                        // The button stays disabled until the upload callback re-enables it, which
                        // stops a second send being started during the request.
                        sendData();
                    }
                })
                .OnNegativeClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {
                        btnOk.setEnabled(true);
                    }
                })
                .build();
    }

    public void setConfirmationSuccess() {
        new EZDialog.Builder(PictureActivity.this)
                .setTitle("SUCCESS")
                .setMessage("Mengirim Data Berhasil ?")
                .setPositiveBtnText("Ok")
                .setHeaderColor(Color.parseColor("#f44242"))
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Location setup starts first, but the fix arrives asynchronously on the main thread, so
        // the view fields assigned below are set before checkInRadius touches them.
        try {
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                // The answer comes back through onPermissionsGranted or onPermissionsDenied with
                // locationRequest as the code.
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.request_loc_permission), locationRequest, perms);
            } else {
                try {
                    GPSTracker gpsTracker = new GPSTracker(this);
                    if (!gpsTracker.canGetLocation()) {

                        // The alert has no cancel path; the user can only go to location settings.
                        showSettingsGPSAlert();

                    } else {
                        setGPS();
                    }
                } catch (Exception e) {
                    Timber.e("gps tracker : %s", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        TIPEABSEN = getIntent().getStringExtra("tipeabsen");
        imageView = findViewById(R.id.img);

        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        txtInfoGeofence = findViewById(R.id.txtInfoGeofence);

        setProgressDialog();

        btnCancel.setOnClickListener(view -> finish());

        btnOk.setOnClickListener(view -> {

            btnOk.setEnabled(false);
            setConfirmationDialog();
        });


        // Rotating by -90 for preview matches the 270-degree rotation applied before upload, since
        // both turn the image a quarter turn counter-clockwise.
        imageView.setImageBitmap(rotateImage(MainActivity.bitmap, -90));
    }

    /**
     * Reads the last known location off the main thread and handles it on the main thread, where
     * it is safe to touch the buttons.
     */
    public void setGPS() {
        RxGps rxGps = new RxGps(this);

        rxGps.lastLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    Timber.e("%s", AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getStatus_geofencing());
                    // The radius check runs only when the group's geofencing flag equals 1; with
                    // any other value OK stays as laid out and the coordinates are still stored.
                    if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getStatus_geofencing() == 1) {
                        Timber.e("geofencing is ON");
                        checkInRadius(location);
                    }

                    // Stored as strings because they are sent as text/plain form fields.
                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                }, throwable -> {
                    // Both error branches are empty, so a missing permission or missing Play
                    // Services leaves latitude and longitude unchanged.
                    if (throwable instanceof RxGps.PermissionException) {

                    } else if (throwable instanceof RxGps.PlayServicesNotAvailableException) {

                    }
                });
    }

    /**
     * OK is allowed only when the group radius is strictly greater than the value withinRadius
     * returns for this fix; with radius 100 and 100 returned, the user counts as outside.
     */
    private void checkInRadius(Location location) {

        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getRadius() > AppController.withinRadius(location)) {
            btnOk.setEnabled(true);
            txtInfoGeofence.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setEnabled(false);
            btnOk.setVisibility(View.GONE);
            txtInfoGeofence.setVisibility(View.VISIBLE);


            // Group coordinates arrive as strings and are parsed here; a non-numeric value makes
            // parseDouble throw.
            double latitude = Double.parseDouble(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getLatitude());
            double longitude = Double.parseDouble(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getLongitude());
            int radius = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getRadius();
            MapDialog mapDialog = new MapDialog(PictureActivity.this);

            LatLng curent = new LatLng(location.getLatitude(), location.getLongitude());
            // The map shows the group centre, the current position and the radius circle; its
            // button ends the activity, so an out-of-radius user cannot stay on this screen to
            // send.
            mapDialog.showMapDialogAbsensi(new LatLng(latitude, longitude), curent, radius, view -> finish());
        }
    }

    /**
     * Returns a new bitmap turned by angle degrees with filtering; on any exception it falls back
     * to the unrotated source.
     */
    public Bitmap rotateImage(Bitmap source, float angle) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return source;
    }

    /**
     * Writes the bitmap as JPEG quality 90 to a millisecond-named file in IMAGE_DIRECTORY. It
     * registers the file with the media scanner and returns its absolute path, or "" on an
     * IOException.
     */
    public String saveImage(Bitmap myBitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // mkdirs runs once inside the log call and again below; the second call is a no-op
            // once the folder exists.
            Log.d("dirrrrrr", "" + wallpaperDirectory.mkdirs());
            wallpaperDirectory.mkdirs();
        }

        try {
            Long date =  Calendar.getInstance().getTimeInMillis();
            File f = new File(wallpaperDirectory, date + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            if (Build.VERSION.SDK_INT >= 8) {
                // Lets gallery apps index the new file without a rescan of storage.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            }
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Fills the success dialog from the server response: the status detail, the user's name and
     * photo, today's date, and the time parsed from successTime.
     */
    private void showCustomDialog(String successTime, AbsenQR attendance) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_light);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());
        wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Date is written in the Indonesian locale and the Asia/Jakarta zone, whatever the
        // device's own locale and zone.
        Locale localeID = new Locale("in", "ID");
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy", localeID);

        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        TextView txtTanggal = (TextView) dialog.findViewById(R.id.txtTanggal);
        txtTanggal.setText(sdf.format(new Date()));


        TextView txtKeterangan = (TextView) dialog.findViewById(R.id.txtKeterangan);
        // The type-specific text is used if either resource string equals "pkss" ignoring case;
        // then "in" gets the PAGI text and any other type the MALAM text.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type)) || "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))) {
            if (TIPEABSEN.equalsIgnoreCase("in")) {
                txtKeterangan.setText("FOTO APEL PAGI BERHASIL");
            } else {
                txtKeterangan.setText("FOTO APEL MALAM BERHASIL");
            }
        } else {
            txtKeterangan.setText("ABSEN FOTO BERHASIL");
        }
        TextView txtPilihAbsen = (TextView) dialog.findViewById(R.id.txtPilihAbsen);
        txtPilihAbsen.setText(attendance.getStatusDetail());
        TextView txtName = (TextView) dialog.findViewById(R.id.txtName);
        txtName.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
        TextView txtJam = (TextView) dialog.findViewById(R.id.txtJam);
        txtJam.setText(AppUtil.getTimeFromStringFormat(successTime));
        ImageView imgProfile = (ImageView) dialog.findViewById(R.id.imgProfile);
        com.calvito.calvito.Utility.ImageUtil.displayImage(imgProfile, AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(), null);
        AppCompatButton btnOk = (AppCompatButton) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent result = new Intent();
                result.putExtra("tipe", TIPEABSEN);
                // Result code 666 with the "tipe" extra is what the calling screen receives.
                setResult(666, result);
                finish();

                // finish() only schedules teardown, so the response is still posted to EventBus
                // subscribers after it.
                EventBus.getDefault().post(attendance);
            }
        });

        dialog.show();
        // Attributes are copied from the dialog window and applied after show(), giving a
        // WRAP_CONTENT window size.
        dialog.getWindow().setAttributes(wlmp);
    }

    /**
     * Uploads the current photo as a normal attendance; on error code 100 it offers the force path
     * instead.
     */
    private void sendData() {
        progressDialog.show();

        // MainActivity.bitmap is static state filled by the capture screen; the same bitmap shown
        // in the preview is what gets uploaded.
        Bitmap bmp = com.calvito.calvito.Utility.ImageUtil.rotateBitmap(MainActivity.bitmap, 270);
        File file = createTempFile(bmp);

        try {
            // Compressor shrinks the JPEG further; if it throws, the uncompressed temp file is
            // sent instead.
            file = new Compressor(this)
                    .compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = com.calvito.calvito.Utility.AppUtil.FiletoByteArray(file);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(), reqFile);


        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        // Offset of the default zone at this instant, including daylight saving, in milliseconds.
        final long timeZoneOffsetMillis = DateTimeZone.getDefault().getOffset(DateTime.now().getMillis());

        long millis = timeZoneOffsetMillis;
        String time = "0";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // toHours truncates, so UTC+7 gives 25,200,000 ms and "7", while UTC+5:30 gives
            // 19,800,000 ms and "5".
            time = Long.toString(TimeUnit.MILLISECONDS.toHours(millis));
        }
        int tzoffset = TimeZone.getDefault().getRawOffset();
        if (Build.VERSION.SDK_INT >= 9) {
            TimeUnit.HOURS.convert(tzoffset, TimeUnit.MILLISECONDS);
        }

        Call<AbsenQR> call;
        // Form fields are type, latitude, longitude, the photo part named "photo", and the hour
        // offset, in the order absenPhoto declares them.
        call = apiInterface.absenPhoto(
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(TIPEABSEN)),
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(latitude)),
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(longitude)),
                photo,
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(time)));


        call.enqueue(new Callback<AbsenQR>() {
            @Override
            public void onResponse(Call<AbsenQR> call, Response<AbsenQR> response) {
                progressDialog.dismiss();
                // OK is re-enabled on every response, so the user can retry after an error.
                btnOk.setEnabled(true);
                attendance = response.body();

                if (attendance != null) {
                    // A 2xx body is treated as success only when its own status code reads "200";
                    // any other code only shows its status detail as a toast.
                    if (attendance.getStatusCode().toString().equalsIgnoreCase("200")) {
                        showCustomDialog(attendance.getSuccess(), attendance);
                    } else {
                        Toast.makeText(PictureActivity.this, attendance.getStatusDetail(), Toast.LENGTH_SHORT).show();

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response.body().toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                }
                // For a non-2xx response the body is null, so the branch above only dismisses the
                // spinner and the message comes from the error body here.
                if (!response.isSuccessful()) {
                    String errorResponse;
                    try {
                        errorResponse = Parser.apiErrorParserToString(response.errorBody());
                        JSONObject errorJson = new JSONObject(errorResponse);
                        // getString and getJSONObject throw when status_detail or errors is
                        // missing, and the catch only logs, so such errors show no message.
                        String message = errorJson.getString("status_detail");
                        JSONObject errorsJson = errorJson.getJSONObject("errors");
                        // A missing Code becomes 0; only 100 opens the force dialog, and every
                        // other code shows status_detail as a toast.
                        String errorCode = String.valueOf(errorsJson.optInt("Code", 0));
                        if (errorCode.equalsIgnoreCase("100")) {
                            showForceAttendanceIn(PictureActivity.this, message);
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AbsenQR> call, Throwable t) {
                progressDialog.dismiss();
                btnOk.setEnabled(true);
                Toast.makeText(PictureActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // Marks the call canceled after a network failure; the callback already handled
                // the error.
                call.cancel();


            }
        });
    }

    /**
     * A null value is sent as an empty text/plain part rather than leaving the field out.
     */
    public RequestBody toRequestBody(String value) {
        if (value == null) {
            value = "";
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Re-encodes image bytes as JPEG: quality 90 for input up to 1000 bytes and 50 above that, so
     * 800 bytes use 90 and 2000 use 50.
     */
    public static byte[] compressCapture(byte[] capture, int ratio) {
        Log.e(PictureActivity.class.getSimpleName(), String.valueOf(capture.length));
        int compressRatio = 90;
        if (capture.length > 1000) {
            compressRatio = 50;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(capture, 0, capture.length);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressRatio, byteArrayOutputStream);

        capture = byteArrayOutputStream.toByteArray();

        return capture;
    }

    /**
     * Writes the bitmap as JPEG quality 80 to a millisecond-named file in the app's external
     * pictures folder. On a write error the exception is only printed and the File object is
     * returned anyway.
     */
    private File createTempFile(Bitmap bitmap) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.jpeg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bitmapdata = bos.toByteArray();
        //write the bytes in file
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles geofence transitions on the main thread; events that are not successful leave the
     * buttons as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeoEvent(GeoEvent event) {
        if (event.isSuccess()) {
            Log.e(PictureActivity.class.getSimpleName(), "id :" + event.getId());
            switch (event.getId()) {
                // Ids 1 and 4 allow sending; id 2 and any unlisted id hide OK and show the
                // geofence notice.
                case 1:
                    //enter
                    btnOk.setEnabled(true);
                    txtInfoGeofence.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //exit
                    btnOk.setEnabled(false);
                    btnOk.setVisibility(View.GONE);
                    txtInfoGeofence.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    //radius enter
                    btnOk.setEnabled(true);
                    btnOk.setVisibility(View.VISIBLE);
                    txtInfoGeofence.setVisibility(View.GONE);
                    break;

                default:
                    txtInfoGeofence.setVisibility(View.VISIBLE);
                    btnOk.setEnabled(false);
                    btnOk.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onResult(@NonNull Status status) {

    }


    /**
     * Not cancelable and offers only the settings button, so the user leaves it by opening
     * location settings.
     */
    public void showSettingsGPSAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Alert GPS Off!");

        alertDialog.setMessage("Mohon Aktifkan GPS Anda ");

        alertDialog.setPositiveButton(getResources().getString(R.string.activate), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same GPS check as onViewReady, run once the permission is granted after the request made
        // there.
        if (requestCode == locationRequest) {
            try {
                GPSTracker gpsTracker = new GPSTracker(this);
                if (!gpsTracker.canGetLocation()) {

                    showSettingsGPSAlert();

                } else {
                    setGPS();
                }
            } catch (Exception e) {
                Timber.e("gps tracker : %s", e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == locationRequest) {
            // The alert's button asks again, so denying keeps bringing the user back to the
            // permission request while it is still missing.
            showSettingsLocationPermissionAlert();
        }
    }

    public void showSettingsLocationPermissionAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Permission Location!");

        alertDialog.setMessage("Mohon Berikan izin untuk mengakses Lokasi anda");

        alertDialog.setPositiveButton(getResources().getString(R.string.activate), (dialog, which) -> {
            try {
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.request_loc_permission), locationRequest, perms);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    /**
     * Shown only for error code 100 from sendData. The force button closes the dialog and resends
     * through doForceAttendanceIn; close only dismisses it, and btnOk is already enabled again by
     * then.
     */
    private void showForceAttendanceIn(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.force_attendance_in_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        Button btForceAttendanceIn = dialogView.findViewById(R.id.btForceAttendanceIn);
        Button close = dialogView.findViewById(R.id.close);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        btForceAttendanceIn.setOnClickListener(view -> {
            dialog.dismiss();
            doForceAttendanceIn();
        });

        close.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Repeats sendData's image preparation and form fields but calls forceAbsenPhoto. Its errors
     * only show the parsed error body, so it never opens the force dialog again.
     */
    private void doForceAttendanceIn() {
        progressDialog.show();

        // Same rotation and temp-file steps as sendData, so both paths upload the same image.
        Bitmap bmp = com.calvito.calvito.Utility.ImageUtil.rotateBitmap(MainActivity.bitmap, 270);
        File file = createTempFile(bmp);

        try {
            file = new Compressor(this)
                    .compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = com.calvito.calvito.Utility.AppUtil.FiletoByteArray(file);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(), reqFile);


        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        final long timeZoneOffsetMillis = DateTimeZone.getDefault().getOffset(DateTime.now().getMillis());

        long millis = timeZoneOffsetMillis;
        String time = "0";

        // Same truncated hour offset as sendData, e.g. "7" for UTC+7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            time = Long.toString(TimeUnit.MILLISECONDS.toHours(millis));
        }
        int tzoffset = TimeZone.getDefault().getRawOffset();
        if (Build.VERSION.SDK_INT >= 9) {
            TimeUnit.HOURS.convert(tzoffset, TimeUnit.MILLISECONDS);
        }

        Call<AbsenQR> call;
        call = apiInterface.forceAbsenPhoto(
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(TIPEABSEN)),
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(latitude)),
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(longitude)),
                photo,
                toRequestBody(com.calvito.calvito.Utility.AppUtil.replaceNull(time)));


        call.enqueue(new Callback<AbsenQR>() {
            @Override
            public void onResponse(Call<AbsenQR> call, Response<AbsenQR> response) {
                progressDialog.dismiss();
                btnOk.setEnabled(true);
                attendance = response.body();

                if (attendance != null) {
                    // Success handling matches sendData: status "200" opens the success dialog,
                    // anything else shows the status detail.
                    if (attendance.getStatusCode().toString().equalsIgnoreCase("200")) {
                        showCustomDialog(attendance.getSuccess(), attendance);
                    } else {
                        Toast.makeText(PictureActivity.this, attendance.getStatusDetail(), Toast.LENGTH_SHORT).show();

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response.body().toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                }
                if (!response.isSuccessful()) {
                    // A non-2xx response has a null body, so this toast is the only message the
                    // user gets for it.
                    Toast.makeText(mContext, Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AbsenQR> call, Throwable t) {
                progressDialog.dismiss();
                btnOk.setEnabled(true);
                Toast.makeText(PictureActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();


            }
        });
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_picture_redesign;
    }
}
