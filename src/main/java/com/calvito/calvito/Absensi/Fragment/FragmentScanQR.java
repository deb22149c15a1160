/*
 * Shows the user's shift and today's check-in and check-out times, and records attendance by QR
 * code. When the fragment becomes visible it starts two independent REST calls. One fetches the
 * ListRegu response, copies its geofence settings into the cached user profile and fills the shift
 * labels. The other fetches the month's attendance records and shows today's times. A scan result
 * from BarcodeReaderActivity goes through onActivityResult to sendData; a successful response
 * opens a confirmation dialog whose OK button reloads attendance, as do swipe-to-refresh and
 * AbsenQR events on EventBus.
 */
package com.calvito.calvito.Absensi.Fragment;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Absensi.Camera.PictureActivity;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AbsenQRService.AbsenQR;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.AttendenceModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Details;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Success;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroup;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.GeofenceUtil.GeoEvent;
import com.calvito.calvito.Utility.GeofenceUtil.GeofenceBroadcastReceiver;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.barcode_reader.BarcodeReaderActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FragmentScanQR extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code handed to startActivityForResult when the barcode reader is launched; the
     * result arrives in onActivityResult.
     */
    private final static int BARCODE_READER_ACTIVITY_REQUEST = 1208;
    private View root;
    private OnFragmentInteractionListener mListener;
    /**
     * Body of the most recent sendData response, overwritten on every reply, including null
     * bodies.
     */
    AbsenQR attendanceResponse;
    private APIInterfacesRest apiInterface;
    /**
     * Locale "in"/"ID" is Java's legacy code for Indonesian, so formatters built with it print
     * Indonesian day and month names.
     */
    private Locale id = new Locale("in", "ID");
    private TextView txtHariIni, txtInformasi;
    private TextClock txtJam;
    /**
     * Latest ListRegu body; the location button's click lambda reads this field at click time, so
     * a newer getData() response changes the coordinates the map shows.
     */
    private ListRegu lstRegu;
    private TextView txtJamMasuk, txtJamPulang;
    private TextView txtShift, tvJamMasuk, tvJamPulang;
    private String mParam1;
    private String mParam2;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Month offset added to the current date before building the attendance key; nothing in this
     * class changes it from 0, so every attendance request covers the current month.
     */
    private int monthcalculate = 0;
    /**
     * Produces the month key sent to getAttendence, a four-digit year and two-digit month joined
     * by a hyphen, in the device's default time zone.
     */
    private DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
    private String strDate;
    private Button btnQr,btnLocation;

    // GEOFENCE
    /**
     * Provides access to the Geofencing API.
     */
    private GeofencingClient geofencingClient;
    /**
     * The list of geofences.
     */
    List<Geofence> geofenceList = new ArrayList<>();
    /**
     * Used when requesting to add or remove geofences.
     */
    PendingIntent geofencePendingIntent;
    // unique id to identify the geofence
    public static final String GEOFENCE_REQ_ID = "my_geofence";

    public FragmentScanQR() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentScanQR.
     */
    public static FragmentScanQR newInstance(String param1, String param2) {
        FragmentScanQR fragment = new FragmentScanQR();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_absen_scan_qr_redesign, container, false);
        // onCreateView can run again on the same instance when its view is recreated, and EventBus
        // throws if a subscriber registers twice, hence the guard; onDestroy does the matching
        // unregister.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        btnQr = (Button) root.findViewById(R.id.btnQr);
        btnLocation = (Button) root.findViewById(R.id.btLocation);
        txtJamMasuk = (TextView) root.findViewById(R.id.txtJamMasuk);
        txtJamPulang = (TextView) root.findViewById(R.id.txtJamPulang);
        txtShift = (TextView) root.findViewById(R.id.txtShift);
        txtJam = (TextClock) root.findViewById(R.id.txtJam);
        tvJamMasuk = (TextView) root.findViewById(R.id.tvJamMasukqr);
        tvJamPulang = (TextView) root.findViewById(R.id.tvJamPulangqr);
        txtInformasi = root.findViewById(R.id.textView2);

        swipeRefreshLayout =(SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
        // TextClock falls back to the 24-hour pattern when the 12-hour one is null, so the clock
        // shows HH:mm:ss whatever the device's 12/24-hour setting.
        txtJam.setFormat12Hour(null);
        txtJam.setFormat24Hour("HH:mm:ss");
        txtHariIni = (TextView) root.findViewById(R.id.txtHariIni);

        // The month key is recomputed on each refresh rather than reused from strDate, so a
        // refresh after a month boundary asks for the new month; getData(String) stops the spinner
        // in both callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            GregorianCalendar now = new GregorianCalendar();
            now.add(Calendar.MONTH, monthcalculate);
            getData("" + dateFormat2.format(now.getTime()));
        });


        // Today's date is formatted in Asia/Jakarta time regardless of the device zone, and only
        // once, when the view is created.
        SimpleDateFormat dateFormatIndonesia = new SimpleDateFormat("EEEE, dd MMMM yyyy", id);
        TimeZone tz = TimeZone.getTimeZone("Asia/Jakarta");
        dateFormatIndonesia.setTimeZone(tz);
        txtHariIni.setText(dateFormatIndonesia.format(new Date()).toString());

        btnQr.setOnClickListener(v -> {
            // The scanned text comes back to onActivityResult under the "barcode" extra.
            Intent intent = BarcodeReaderActivity.getLaunchIntent(getContext(), true, false);
            intent.putExtra("from","absen");
            startActivityForResult(intent, BARCODE_READER_ACTIVITY_REQUEST);
        });

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both loads start together when the page becomes visible and complete in any order; they
        // write to different views, so ordering does not matter.
        if(isVisibleToUser){
            getData();

            GregorianCalendar now = new GregorianCalendar();
            now.add(Calendar.MONTH, monthcalculate);
            strDate = "" + dateFormat2.format(now.getTime());
            getData(strDate);
        }
        // The superclass is told about visibility only after the loads are queued.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getData() {
        // A new API client is built on every call with the token from the cached user profile, so
        // a refreshed token is picked up next time.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> callRegu;
        callRegu = apiInterface.getMyListRegu();
            callRegu.enqueue(new Callback<ListRegu>() {
                @Override
                public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                    lstRegu = response.body();

                    if (lstRegu != null) {
                        // Success is judged by the statusCode field in the body compared as the
                        // string "200", not by the HTTP status alone.
                        if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {

                            Timber.e("status geofencing from web: %s", lstRegu.getSuccess().getMyGroup().getStatus_geofencing());
                            // set status geofencing
                            UserModel userModel = AppController.getUserProfile();
                            // Group fields are overwritten with the server's geofence status,
                            // coordinates and radius, and the profile is stored back through
                            // setUserProfile so later reads from AppController see these values.
                            Group group = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup();
                            group.setStatus_geofencing(lstRegu.getSuccess().getMyGroup().getStatus_geofencing());
                            group.setLatitude(lstRegu.getSuccess().getMyGroup().getLatitude());
                            group.setLongitude(lstRegu.getSuccess().getMyGroup().getLongitude());
                            group.setRadius(lstRegu.getSuccess().getMyGroup().getRadius());

                            userModel.getSuccess().getUser().getPersonnel().setGroup(group);
                            AppController.setUserProfile(userModel);
                            Timber.e("status geofencing from local : %s", AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getStatus_geofencing());

                            // show the attendance area on a map when geofencing is active
                            if (lstRegu.getSuccess().getMyGroup().getStatus_geofencing() == 1) {

                                // Only status 1 makes the button visible and gives it a listener;
                                // other values leave its visibility as the layout set it.
                                btnLocation.setVisibility(View.VISIBLE);

                                // Latitude and longitude arrive as strings and are parsed on every
                                // click; the radius is passed to the map dialog as is.
                                btnLocation.setOnClickListener(v ->
                                        new MapDialog(getActivity()).showMapDialogAbsensi(
                                                new LatLng(Double.parseDouble(lstRegu.getSuccess().getMyGroup().getLatitude()),
                                                        Double.parseDouble(lstRegu.getSuccess().getMyGroup().getLongitude())
                                                ), lstRegu.getSuccess().getMyGroup().getRadius())
                                );
                            }

                            // Stores the fresh group (with its shift) as the app-wide cached group
                            // list so other screens see the same shift.
                            if (lstRegu.getSuccess().getMyGroup().getShift() != null) {
                                AppController.setListRegu(lstRegu);
                            }

                            // Shift labels follow a precedence: a personnel-specific shift wins,
                            // then the group's shift, and otherwise the times show "0" with the
                            // plain shift name.
                            if (lstRegu.getSuccess().getPersonelShift() != null) {
                                try {
                                    txtShift.setText(lstRegu.getSuccess().getPersonelShift().getName());
                                    // An exception partway through leaves the earlier labels set
                                    // and is swallowed.
                                    txtJamMasuk.setText(lstRegu.getSuccess().getPersonelShift().getStart_time());
                                    txtJamPulang.setText(lstRegu.getSuccess().getPersonelShift().getEnd_time());
                                } catch (Exception e) {
                                }

                            } else {
                                    if (lstRegu.getSuccess().getMyGroup().getShift() != null) {
                                        try {

                                            txtShift.setText(lstRegu.getSuccess().getMyGroup().getShift().getName());
                                            txtJamMasuk.setText(lstRegu.getSuccess().getMyGroup().getShift().getStart_time());
                                            txtJamPulang.setText(lstRegu.getSuccess().getMyGroup().getShift().getEnd_time());
                                        } catch (Exception exception) {
                                            Log.e("exception", exception.getLocalizedMessage());
                                        }
                                    } else {
                                        // Neither shift object exists, so placeholder times are
                                        // shown.
                                        txtJamMasuk.setText("0");
                                        txtJamPulang.setText("0");
                                        txtShift.setText(lstRegu.getSuccess().getShiftName());

                                }
                            }
                        }
                    } else {
                        // A null body means a non-2xx reply; the raw error body text is put into
                        // the toast.
                        JSONObject jObjError = null;
                        try {
                            jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getContext(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            try {
                                Toast.makeText(getContext(), "Login Failed" + ", " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                            } catch (IOException eIO) {
                                eIO.printStackTrace();
                            }
                        }

                    }


                }

                @Override
                public void onFailure(Call<ListRegu> call, Throwable t) {
                    try {
                        Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                        call.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    /**
     * Forwards to the host activity; onActivityResult calls it with a null Uri before sending the
     * scan.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, so attaching to any other context fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {

        // A scan counts only when the reader returns MenuAbsensi.QR_RESULT_OK; the host is
        // notified first, then the scanned text is submitted.
        if (resultCode == MenuAbsensi.QR_RESULT_OK) {
            String qrCode = intentData.getStringExtra("barcode");

            onButtonPressed(null);
            sendData(qrCode);

            return;
        }
    }

    private void sendData(final String qr) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        // The device's UTC offset is sent as whole hours; for UTC+7 the offset is 25,200,000 ms,
        // which toHours turns into 7 and then "7". toHours truncates, so 19,800,000 ms (UTC+5:30)
        // becomes "5".
        DateTimeZone timeZone = DateTimeZone.getDefault();
        Long datetime = DateTime.now().getMillis();
        long offsetInMilliseconds = timeZone.getOffset(datetime);
        long hours = TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds);
        String timezone = Long.toString(hours);

        Call<AbsenQR> call;
        // The scanned text and the hour-offset string are the request's two arguments.
        call = apiInterface.absenQR(qr, timezone);
        call.enqueue(new Callback<AbsenQR>() {
            @Override
            public void onResponse(Call<AbsenQR> call, Response<AbsenQR> response) {

                attendanceResponse = response.body();
                if (attendanceResponse != null) {
                    // A 200 body opens the confirmation dialog; a non-null body with any other
                    // code leads to no message on screen.
                    if (attendanceResponse.getStatusCode().toString().equalsIgnoreCase("200")) {
                        showCustomDialog(qr,attendanceResponse);
                    } else {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } else {

                    // For an error reply the status_detail field of the error JSON is toasted; if
                    // that JSON cannot be read or lacks the field, the fallback toast carries the
                    // raw error text.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.errorBody().string());
                        Object status_detail;
                        status_detail = jsonObject.get("status_detail");
                        Toast.makeText(getContext(), status_detail.toString(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getContext(), "Maaf Koneksi Bermasalah" + ", " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException eIO) {
                            eIO.printStackTrace();
                        }


                    }
                }

            }

            @Override
            public void onFailure(Call<AbsenQR> call, Throwable t) {
                // The toast is shown only while the fragment is attached, since it needs a
                // Context.
                if (isAdded())
                    Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });

    }

    /**
     * Builds and shows the success dialog from dialog_light, using the scanned text to pick the
     * message and the response's statusDetail as the second line.
     */
    private void showCustomDialog(String qr, AbsenQR attendanceResponse) {
        final Dialog dialog = new Dialog(getActivity());
        // set custom dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_light);
        dialog.setCancelable(true);

        // Attributes are copied before showing and applied after dialog.show(), so WRAP_CONTENT
        // replaces the size the window takes when shown.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // When either resource string equals PKSS, ignoring case, the message depends on whether
        // the scanned text starts with 'i'; every other build shows one generic message.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type))
                || "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))) {

            if (qr.charAt(0) == 'i') {
                TextView half = (TextView) dialog.findViewById(R.id.txtKeterangan);
                half.setText("Scan QR Code Apel Pagi Berhasil");
            } else {
                TextView half = (TextView) dialog.findViewById(R.id.txtKeterangan);
                half.setText("Scan QR Code Apel Malam Berhasil");
            }
        } else {
            TextView half = (TextView) dialog.findViewById(R.id.txtKeterangan);
            half.setText("Absen dengan QR Code berhasil");
        }

        // set the custom dialog components - text, image and button
        TextView txtPilihAbsen = (TextView) dialog.findViewById(R.id.txtPilihAbsen);

        // The server's statusDetail text from the AbsenQR body is shown as is.
        txtPilihAbsen.setText(attendanceResponse.getStatusDetail());


        //Set Tanggal

        SimpleDateFormat dateFormatIndonesia = new SimpleDateFormat("EEEE, dd MMMM yyyy", id);
        TimeZone tz = TimeZone.getTimeZone("Asia/Jakarta");
        dateFormatIndonesia.setTimeZone(tz);
        TextView txtTanggal = dialog.findViewById(R.id.txtTanggal);
        txtTanggal.setText(dateFormatIndonesia.format(new Date()));

        TextView txtName = dialog.findViewById(R.id.txtName);
        // Name and photo come from the cached profile, not from the attendance response.
        txtName.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());

        ImageView imgView = (ImageView) dialog.findViewById(R.id.imgProfile);
        ImageUtil.displayImage(imgView, AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(), null);

        AppCompatButton dialogButton = (AppCompatButton) dialog.findViewById(R.id.btnOk);
        // OK reloads the month's attendance so the check-in or check-out time appears, then
        // closes; since the dialog is cancelable, closing it with back skips this reload.
        dialogButton.setOnClickListener(v -> {
            GregorianCalendar now = new GregorianCalendar();
            now.add(Calendar.MONTH, monthcalculate);
            getData("" + dateFormat2.format(now.getTime()));
            dialog.dismiss();
        });
        dialog.show();
        dialog.getWindow().setAttributes(params);

    }

    /**
     * Loads the attendance records for the given month key and puts today's check-in and check-out
     * times into tvJamMasuk and tvJamPulang.
     */
    private void getData(String date) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<AttendenceModel> call = apiInterface.getAttendence(date);
        call.enqueue(new Callback<AttendenceModel>() {
            @Override
            public void onResponse(Call<AttendenceModel> call, Response<AttendenceModel> response) {

                AttendenceModel attendenceModel = response.body();
                if (attendenceModel != null) {
                    if (attendenceModel.getStatusCode().toString().equalsIgnoreCase("200")) {

                        // Today's day of month as two digits in the device zone, such as "05", is
                        // compared with what AppUtil.getDateFromStringFormat returns for each
                        // record's date.
                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd");
                        String currentDateandTime = sdf.format(currentTime);
                        if (attendenceModel.getSuccess().size() > 1) {
                            String weekdayName = new StringBuilder().append(txtShift.getText().toString()).append(" & ").append("TJ").toString();
                        }


                        for (Success ls : attendenceModel.getSuccess()) {
                            // Only records whose status is "ATTENDANCE" are used; their details
                            // are a JSON string that Gson turns into Details, and a null result is
                            // skipped.
                            if (ls.getStatus().equalsIgnoreCase("ATTENDANCE")) {

                                Details mydetails = new Gson().fromJson(ls.getDetails(), Details.class);

                                // When several records match today, later ones overwrite the
                                // labels set by earlier ones.
                                if (mydetails != null && AppUtil.getDateFromStringFormat(mydetails.getAttendanceForDateTime())
                                        .equalsIgnoreCase(currentDateandTime)) {
                                    String time = "";
                                    try {
                                        // Check-in and check-out sit in separate try blocks, so a
                                        // missing or unparsable check-in does not stop the
                                        // check-out time from showing.
                                        if (!mydetails.getPresentAt().isEmpty()) {
                                            time=  mydetails.getPresentAtProjectDateTime();
                                            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                            // Only the time part of the yyyy-MM-dd HH:mm:ss value
                                            // is kept; for 07:45:30, LocalTime.toString() gives
                                            // "07:45:30.000" and cutting at the last '.' leaves
                                            // "07:45:30".
                                            LocalTime localTime = fmt.parseLocalTime(time);
                                            String trimmedTime = localTime.toString().substring(0, localTime.toString().lastIndexOf('.'));
                                            tvJamMasuk.setText(trimmedTime);
                                        }
                                    } catch (Exception E) {
                                        E.printStackTrace();
                                    }
                                    try {
                                        if (!mydetails.getLeavingAt().isEmpty()) {
                                            // Same parsing as the check-in time, using the leaving
                                            // timestamp.
                                            time=  mydetails.getLeavingAtProjectDateTime();
                                            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                            LocalTime localTime = fmt.parseLocalTime(time);
                                            String trimmedTime = localTime.toString().substring(0, localTime.toString().lastIndexOf('.'));
                                            tvJamPulang.setText(trimmedTime);
                                        }
                                    } catch (Exception E) {
                                        E.printStackTrace();
                                    }

                                }
                            }


                        }

                    }


                } else {
                    // Error replies show the status_detail field; if it cannot be read, the raw
                    // error body is shown, but only while attached.
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        Object status_detail;
                        status_detail = jObjError.get("status_detail");
                        Toast.makeText(getContext(), status_detail.toString(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            if (isAdded())
                                Toast.makeText(getContext(), "Login Failed" + ", " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException eIO) {
                            eIO.printStackTrace();
                        }

                    }
                }

                // The spinner is cleared after every response, whatever the outcome, because the
                // refresh listener never stops it itself.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AttendenceModel> call, Throwable t) {
                // Failures clear the spinner too, before any toast, so it never stays spinning.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                try {
                    if (isAdded()) {
                        Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                        call.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one circular geofence built from the group's string coordinates and radius, watching
     * enter and exit; every entry uses GEOFENCE_REQ_ID, so repeated calls add entries with the
     * same id.
     */
    public void addGeofences(MyGroup data) {
        geofenceList.add(new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(GEOFENCE_REQ_ID)

                // Set the circular region of this geofence.
                .setCircularRegion(
                        Double.parseDouble(data.getLatitude()),
                        Double.parseDouble(data.getLongitude()),
                        data.getRadius()
                )

                // The geofence never expires.
                .setExpirationDuration(Geofence.NEVER_EXPIRE)

                // trigger geofence ENTER and EXIT events
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)

                // Create the geofence.
                .build()
        );
    }

    /**
     * The request is built from geofenceList as it stands when called, so geofences must be added
     * first.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(geofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * The PendingIntent is created once with request code 0 and cached, so add and remove calls
     * target the same registration.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        Intent intent = new Intent(getContext(), GeofenceBroadcastReceiver.class);
        // We use FLAG_UPDATE_CURRENT so that we get the same pending intent back when calling
        // addGeofences() and removeGeofences().
        return geofencePendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes every geofence registered with the cached PendingIntent; listeners are bound to the
     * host activity, and any exception thrown while issuing the call is printed, not rethrown.
     */
    private void removeGeofencing() {
        try {


            geofencingClient.removeGeofences(getGeofencePendingIntent())
                    .addOnSuccessListener(getActivity(), v -> {
                        Log.e(FragmentScanQR.class.getSimpleName(), "remove geofencing");
                    })
                    .addOnFailureListener(getActivity(), e -> {
                        Log.e(PictureActivity.class.getSimpleName(), "failed remove geofencing");
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen in its allowed-to-scan state: info text set, button enabled and shown gray.
     */
    private void can_scan_qr() {
        txtInformasi.setText(R.string.geofence_scan_qr);
        btnQr.setEnabled(true);
        btnQr.setBackgroundColor(Color.GRAY);


    }

    /**
     * Puts the screen in its blocked state: info text set and button disabled in the colorfontsiap
     * color.
     */
    private void cant_scan_qr() {
        txtInformasi.setText(R.string.geofence_cant_scan_qr);
        btnQr.setEnabled(false);
        btnQr.setBackgroundColor(getResources().getColor(R.color.colorfontsiap));

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Any AbsenQR posted on EventBus reloads the month's attendance on the main thread,
     * recomputing the month key at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendanceCreated(AbsenQR attendanceResponse) {
        GregorianCalendar now = new GregorianCalendar();
        now.add(Calendar.MONTH, monthcalculate);
        getData("" + dateFormat2.format(now.getTime()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; unregistering here instead of in
        // onDestroyView keeps events flowing while only the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeoEvent(GeoEvent geoEvent) {
    }


}
