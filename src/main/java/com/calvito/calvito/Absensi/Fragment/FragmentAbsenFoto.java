/*
 * Shows the signed-in user's shift and today's check-in and check-out times, and opens the selfie
 * camera screen. When the page becomes visible it starts two independent requests: getData() loads
 * the user's group (ListRegu) to fill the shift name and hours and, if geofencing is on, shows a
 * button that opens a map of the allowed area; getData(String) loads the month's attendance
 * records and picks today's entry. The attendance load runs again on swipe-to-refresh and whenever
 * an AbsenQR event reaches the default EventBus. The fragment registers on the bus in onCreateView
 * and unregisters in onDestroy, and both loaders rely on the views and strDate set up in
 * onCreateView.
 */
package com.calvito.calvito.Absensi.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Camera.MainActivity;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AbsenQRService.AbsenQR;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.AttendenceModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Details;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Success;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.MapDialog;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentAbsenFoto.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentAbsenFoto#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentAbsenFoto extends Fragment implements EasyPermissions.PermissionCallbacks {

    private Button btnSelfie, btnLocation;
    private ProgressBar pBar;
    private APIInterfacesRest apiInterface;
    private View root;
    private TextView txtJamMasuk,txtJamPulang,txtHariIni,txtShift,tvJamMasuk,tvJamPulang;
    /**
     * Latest group response; the location button's click listener reads coordinates from this
     * field at click time, so a later getData() call changes what the map shows.
     */
    private ListRegu lstRegu;

    /**
     * Indonesian locale, used so the header shows Indonesian day and month names.
     */
    private Locale id = new Locale("in", "ID");
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Month offset added to the current month when building the "yyyy-MM" key; it stays 0 in the
     * code here, so every query is for the current month.
     */
    private int monthcalculate = 0;
    /**
     * Builds the month key sent to the attendance API, for example a March date formats as
     * "yyyy-03" with the year filled in.
     */
    private DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
    /**
     * Month key computed once in onCreateView and reused by setUserVisibleHint.
     */
    private String strDate;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public FragmentAbsenFoto() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentAbsenFoto.
     */
    public static FragmentAbsenFoto newInstance(String param1, String param2) {
        FragmentAbsenFoto fragment = new FragmentAbsenFoto();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // onCreateView can run again while the fragment lives, but unregistering only happens in
        // onDestroy; EventBus throws if the same subscriber registers twice, so the check prevents
        // that.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_absen_foto_redesign, container, false);
        btnSelfie = root.findViewById(R.id.btnSelfie);
        btnLocation = root.findViewById(R.id.btLocation);

        pBar = root.findViewById(R.id.progressBar);

        txtJamMasuk = root.findViewById(R.id.txtJamMasuk);
        txtJamPulang = root.findViewById(R.id.txtJamPulang);
        txtShift = root.findViewById(R.id.txtShift);
        txtHariIni = root.findViewById(R.id.txtHariIni);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        tvJamMasuk = root.findViewById(R.id.tvJamMasukfoto);
        tvJamPulang = root.findViewById(R.id.tvJamPulangfoto);

        // The header date always uses Jakarta time, whatever the device time zone is.
        SimpleDateFormat dfDate = new SimpleDateFormat("EEEE, dd MMMM yyyy", id);
        dfDate.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

        txtHariIni.setText(dfDate.format(new Date()).toString());

        // The month key uses the device's default calendar and zone, unlike the header date.
        GregorianCalendar CC = new GregorianCalendar();
        CC.add(Calendar.MONTH, monthcalculate);

        strDate = dateFormat2.format(CC.getTime()) + "";

        // A pull refresh reloads only the attendance times, not the shift; getData(String) clears
        // the spinner in both of its callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // reload attendance for the current month
            GregorianCalendar CC1 = new GregorianCalendar();
            CC1.add(Calendar.MONTH, monthcalculate);

            String date = dateFormat2.format(CC1.getTime()) + "";

            getData(date+"");
        });

        // Opens the camera activity with request code 999, the same code used after a permission
        // grant.
        btnSelfie.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), MainActivity.class), 999);
        });

        return root;
    }

    /**
     * Each time the page becomes visible, both loaders run again. They run in parallel, so neither
     * waits for the other's labels to be filled.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if(isVisibleToUser){
            getData();
            getData(strDate);
        }

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Loads the user's group and shift. A non-cancelable loading dialog blocks the screen until
     * either callback dismisses it.
     */
    private void getData(){
        LottieAlertDialog pd = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        pd.setCancelable(false);
        pd.show();

        // A fresh client is built with the current user's token on every call, so a changed token
        // is picked up.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getMyListRegu();
        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                pd.dismiss();
                lstRegu = response.body();
                if(lstRegu != null){
                    // The status code is compared as text. A body with any other code leaves every
                    // label and the location button unchanged.
                    if(lstRegu.getStatusCode().toString().equalsIgnoreCase("200")){
                        // Only a flag of exactly 1 shows the location button; otherwise its
                        // visibility is left as the layout set it.
                        if(lstRegu.getSuccess().getMyGroup().getStatus_geofencing() == 1){
                            btnLocation.setVisibility(View.VISIBLE);
                            btnLocation.setOnClickListener(v -> {
                                MapDialog mapDialog = new MapDialog(getActivity());
                                // Latitude and longitude arrive as strings and are parsed to
                                // doubles; the group's radius is passed to the map dialog together
                                // with the centre point.
                                mapDialog.showMapDialogAbsensi(new LatLng(Double.parseDouble(lstRegu.getSuccess().getMyGroup().getLatitude()), Double.parseDouble(lstRegu.getSuccess().getMyGroup().getLongitude())), lstRegu.getSuccess().getMyGroup().getRadius());
                            });
                        }

                        // Shift sources in priority order: the personal shift, then the group's
                        // shift, then just the shift name with "0" for both hours.
                        if(lstRegu.getSuccess().getPersonelShift() != null){
                            // Any exception while filling the personal shift labels is swallowed,
                            // leaving the labels as they were.
                            try {
                                txtShift.setText(lstRegu.getSuccess().getPersonelShift().getName());
                                txtJamMasuk.setText(lstRegu.getSuccess().getPersonelShift().getStart_time());
                                txtJamPulang.setText(lstRegu.getSuccess().getPersonelShift().getEnd_time());
                            } catch (Exception e) {
                            }
                        }else{
                            if(lstRegu.getSuccess().getMyGroup().getShift() != null) {
                                txtShift.setText(lstRegu.getSuccess().getMyGroup().getShift().getName());
                                txtJamMasuk.setText(lstRegu.getSuccess().getMyGroup().getShift().getStart_time());
                                txtJamPulang.setText(lstRegu.getSuccess().getMyGroup().getShift().getEnd_time());
                            } else {
                                txtJamMasuk.setText("0");
                                txtJamPulang.setText("0");
                                txtShift.setText(lstRegu.getSuccess().getShiftName());
                            }
                        }
                    }
                }
                else {
                    try {
                        // When there is no parsed body, the error body is read and shown in a
                        // toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(),"Login Failed ,  " +response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(),"Login Failed, " +response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                // The dialog is dismissed first so a network failure never leaves the screen
                // blocked.
                pd.dismiss();
                try {
                    Toast.makeText(getActivity(),"Maaf koneksi bermasalah" , Toast.LENGTH_LONG).show();
                    call.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Forwards the uri to the hosting activity, and does nothing once the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes attaching fail with
        // a RuntimeException.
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
        // Drops the reference so the fragment no longer points at the detached activity.
        mListener = null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once permission is granted, the camera screen opens the same way as from the selfie
        // button.
        startActivityForResult(new Intent(getActivity(), MainActivity.class), 999);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    // Loads the attendance of the given month ("yyyy-MM") and shows today's check-in/out times
    private void getData(String date){

        // Loads every attendance record of the given month and copies today's times into the two
        // time labels.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<AttendenceModel> call = apiInterface.getAttendence(date);
        call.enqueue(new Callback<AttendenceModel>() {
            @Override
            public void onResponse(Call<AttendenceModel> call, Response<AttendenceModel> response) {

                AttendenceModel attendenceModel = response.body();

                if(attendenceModel != null){
                    if(attendenceModel.getStatusCode().toString().equalsIgnoreCase("200")){
                        // Today's day of the month as two digits, for example the 7th gives "07".
                        // Only the day is compared with each record, because the month is already
                        // fixed by the query.
                        Date date = Calendar.getInstance().getTime();
                        DateFormat dateFormat = new SimpleDateFormat("dd");
                        String strDate = dateFormat.format(date);
                        int countShift = attendenceModel.getSuccess().size();
                        String shift = txtShift.getText().toString();
                        if (countShift > 1) {
                            shift = txtShift.getText().toString() + " & " + "TJ";
                        }

                        // If several records match today, later ones overwrite the labels written
                        // by earlier ones.
                        for(Success success : attendenceModel.getSuccess()){
                            // Only records with status ATTENDANCE are read; their details field is
                            // a JSON string parsed with Gson.
                            if(success.getStatus().equalsIgnoreCase("ATTENDANCE")){
                                Details details = new Gson().fromJson(success.getDetails(), Details.class);
                                if(details != null) {
                                    if(AppUtil.getDateFromStringFormat(details.getAttendanceForDateTime()).equalsIgnoreCase(strDate)){
                                        try {
                                            // A null or unparsable check-in value lands in the
                                            // catch and leaves the label unchanged.
                                            if(!details.getPresentAt().isEmpty()){
                                                String timeIn = details.getPresentAtProjectDateTime();
                                                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                                // Joda parses the full date-time but keeps only the
                                                // time of day.
                                                LocalTime timeTemp = format.parseLocalTime(timeIn);
                                                // drop the milliseconds part
                                                String timeFormat = timeTemp.toString();
                                                int lastIndex = timeFormat.lastIndexOf('.');
                                                String timeFinish = timeFormat.substring(0,lastIndex);
                                                tvJamMasuk.setText(timeFinish);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A separate try block means a failed check-in parse does
                                        // not stop the check-out time from showing.
                                        try {
                                            if(!details.getLeavingAt().isEmpty()){
                                                String timeIn = details.getLeavingAtProjectDateTime();
                                                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                                LocalTime timeTemp = format.parseLocalTime(timeIn);
                                                String timeFormat = timeTemp.toString();
                                                int lastIndex = timeFormat.lastIndexOf('.');
                                                String timeFinish = timeFormat.substring(0,lastIndex);
                                                tvJamPulang.setText(timeFinish);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // On an error response, the status_detail field of the JSON error body is
                        // shown; if reading or parsing fails, the raw body is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.get("status_detail").toString();
                        Toast.makeText(getContext(),message , Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            // isAdded() guards the toast, since the response may arrive after the
                            // fragment has left its activity.
                            if(isAdded()){
                                Toast.makeText(getContext(),"Login Failed, " +response.errorBody().string(), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                //cek refresh
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<AttendenceModel> call, Throwable t) {

                //cek refresh
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    // The toast and cancel are skipped when the fragment is no longer attached.
                    if(isAdded()){
                        Toast.makeText(getContext(),"Maaf koneksi bermasalah" , Toast.LENGTH_LONG).show();
                        call.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread for every AbsenQR event on the default bus and reloads the current
     * month's attendance; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendanceCreated(AbsenQR absenQR) {

        GregorianCalendar CC1 = new GregorianCalendar();
        CC1.add(Calendar.MONTH, monthcalculate);

        String date = dateFormat2.format(CC1.getTime()) + "";

        getData(date+"");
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so the bus no longer delivers
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
