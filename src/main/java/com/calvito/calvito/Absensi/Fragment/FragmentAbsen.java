/*
 * Shows one month of the user's attendance records in a list fetched from a REST API, and opens a
 * detail dialog for a tapped record. The month offset in monthcalculate is shared by the arrow
 * buttons, swipe refresh, onResume, getmListener and the first load. Each of these adds the offset
 * to today's date, formats it as "yyyy-MM" and passes it to getData, which enqueues an
 * authenticated Retrofit call and rebuilds the adapter when the status code is 200. Tapping a row
 * runs showCustomDialog, which parses the record's details JSON with Gson and can open a map
 * (showLocation) or a photo (showPhotoDialog). The host context must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.calvito.calvito.Absensi.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.calvito.calvito.Absensi.Adapter.AdapterListAttendence;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.AttendenceModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Details;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.PhotoAttendance;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FragmentAbsen extends Fragment {


    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private AdapterListAttendence mAdapter;
    private OnFragmentInteractionListener mListener;
    private ImageView imgLeft, imgRight;
    private TextView txtMonth, txtLembur, txtShift;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Month offset from the current date: 0 is this month and -1 is last month. Every fetch and
     * label adds it to a fresh calendar, so the month is always worked out from today.
     * Calendar.add rolls the year over, so from January an offset of -2 gives November of the
     * previous year.
     */
    int monthcalculate = 0;
    /**
     * Holds the body of the most recent response; each getData response overwrites it.
     */
    private AttendenceModel login;
    private APIInterfacesRest apiInterface;
    /**
     * Label format for txtMonth; the month name follows the default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    /**
     * Format of the month parameter sent to the API, for example "yyyy-MM" turns the current date
     * plus the offset into year and two-digit month.
     */
    private DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
    View root;


    /**
     * Factory that puts both values into the arguments Bundle, which the framework keeps when it
     * recreates the fragment, unlike constructor arguments.
     */
    public static FragmentAbsen newInstance(String param1, String param2) {
        FragmentAbsen fragment = new FragmentAbsen();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so any setup must go
     * through arguments and not constructor parameters.
     */
    public FragmentAbsen() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // Refetches the selected month each time the fragment returns to the foreground. On first
        // display this runs after onCreateView has already fetched once, so two requests go out
        // for the same month.
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        getData(""+dateFormat2.format(calender.getTime()));
        super.onResume();
    }

    /**
     * Besides returning the listener, this triggers a fetch of the selected month, so every call
     * to it sends a request.
     */
    public OnFragmentInteractionListener getmListener() {
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        getData(""+dateFormat2.format(calender.getTime()));


        return mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_absen, container, false);
        // These views must be assigned before the first getData call below, because getData shows
        // progressBar and its callback reads swipeRefreshLayout.
        imgLeft= root.findViewById(R.id.imgLeft);
        imgRight= root.findViewById(R.id.imgRight);
        txtMonth= root.findViewById(R.id.txtMonth);
        swipeRefreshLayout= root.findViewById(R.id.swipeRefresh);
        txtLembur= root.findViewById(R.id.txtLembur);
        txtShift= root.findViewById(R.id.txtShift);
        progressBar= root.findViewById(R.id.progress_bar);
        // Uses the current monthcalculate, which is a field and so keeps its value if only the
        // view is recreated.
        txtMonth.setText(getCurrentDate());
        recyclerView = root.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // When the akpol_type string resource equals "pkss" (case ignored), txtLembur and txtShift
        // are hidden.
        if("pkss".equalsIgnoreCase(getString(R.string.akpol_type))){
            txtLembur.setVisibility(View.GONE);
            txtShift.setVisibility(View.GONE);

        }



        // The offset is decremented before the label and request are built, because
        // getpreviousmonth and the calendar below both read monthcalculate.
        imgLeft.setOnClickListener(v->{
            monthcalculate--;
            txtMonth.setText(getpreviousmonth());
            GregorianCalendar calender = new GregorianCalendar();
            calender.add(Calendar.MONTH, monthcalculate);
            getData(""+dateFormat2.format(calender.getTime()));
        });

        // Mirror of the left arrow: the offset goes up first, then the label and request use the
        // new value.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthcalculate++;
                txtMonth.setText(getnextmonth());
                GregorianCalendar calender = new GregorianCalendar();
                calender.add(Calendar.MONTH, monthcalculate);
                String str = dateFormat2.format(calender.getTime());
                getData(""+str);
            }
        });

        // First load for the selected month when the view is created.
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        getData(""+dateFormat2.format(calender.getTime()));

        return root;
    }

    /**
     * Runs on each successful response and builds a new adapter that replaces the old one. It also
     * reinstalls the swipe and item listeners, so no refresh listener exists until the first
     * successful load.
     */
    private void setupAdapterList(List<com.calvito.calvito.ModelService.Attendence.AttendenceService.Success> users){
        mAdapter = new AdapterListAttendence(getActivity(), users);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Empties the list while the request is in flight; the response then replaces the
            // adapter anyway.
            mAdapter.clear();
            GregorianCalendar calender = new GregorianCalendar();
            calender.add(Calendar.MONTH, monthcalculate);
            getData(""+dateFormat2.format(calender.getTime()));

        });
        // A tap opens the detail dialog for the record at that row.
        mAdapter.setOnItemClickListener((v, obj, position) -> {
            showCustomDialog(obj);
        });
    }


    /**
     * Formats today plus the current offset as "MMMM yyyy".
     */
    private String getCurrentDate(){
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        return dateFormat.format(calender.getTime());
    }

    /**
     * Same computation as getCurrentDate. It shows the next month only because the right-arrow
     * handler increments monthcalculate before calling it.
     */
    private String getnextmonth(){
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        return dateFormat.format(calender.getTime());
    }

    /**
     * Same computation as getCurrentDate. It shows the previous month only because the left-arrow
     * handler decrements monthcalculate first.
     */
    private String getpreviousmonth(){
        GregorianCalendar calender = new GregorianCalendar();
        calender.add(Calendar.MONTH, monthcalculate);
        return dateFormat.format(calender.getTime());
    }

    /**
     * Forwards the Uri to the host only while the fragment is attached; mListener is null after
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes the attach fail with a
        // RuntimeException.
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
        // Drops the host reference so the detached fragment no longer points at the activity.
        mListener = null;
    }

    /**
     * Fetches the records for the month given as "yyyy-MM". It needs a loaded user profile in
     * AppController and a created view, since progressBar is used at once.
     */
    private void getData(String date) {
        progressBar.setVisibility(View.VISIBLE);

        // The token is read and a client is built on every call, so a token that changed since the
        // last request is used.
        String authToken = AppController.getUserProfile().getSuccess().getToken();
        apiInterface = APIClient.getClientWithApi(authToken).create(APIInterfacesRest.class);

        Call<AttendenceModel> call;
        call = apiInterface.getAttendence(date);

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so views can be touched directly.
        call.enqueue(new Callback<AttendenceModel>() {
            @Override
            public void onResponse(Call<AttendenceModel> call,
                                   Response<AttendenceModel> response) {

                progressBar.setVisibility(View.GONE);
                // Stops the pull-to-refresh spinner whichever way the response turned out.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Get result of multiple objects from rest api
                login = response.body();
                // Retrofit gives a null body for non-2xx HTTP responses, which sends control to
                // the error body path. A non-null body whose status code is not "200" shows
                // nothing and leaves the old list in place.
                if (login != null) {
                    // The status code is compared as text, so this works whether the model holds
                    // it as a number or a string.
                    if (login.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // Bind data for adapter
                        setupAdapterList(login.getSuccess());
                    }
                }else{
                    //mengubah response menjadi JSON Object
                    JSONObject jObjError = null;
                    String errorText = "";
                    try {
                        // The error body is expected to be JSON with a "status_detail" key. A
                        // missing body, invalid JSON or a missing key lands in the catch, which
                        // shows a generic message plus the raw error text.
                        errorText = response.errorBody().string();
                        jObjError = new JSONObject(errorText);
                        String msgError = jObjError.get("status_detail").toString();
                        Toast.makeText(getContext(), msgError, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            // isAdded keeps the toast from running after the fragment has left its
                            // activity, when getContext would be null.
                            if(isAdded()) {
                                Toast.makeText(getContext(), "Terjadi Kesalahan, " + errorText, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }}


            @Override
            public void onFailure(Call<AttendenceModel> call, Throwable t) {
                // Reached for network errors and failures to convert the response; the progress
                // bar and spinner are cleared as in onResponse.
                progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    if(isAdded()) {
                        Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                        call.cancel();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills a detail dialog from one record plus the session data in AppController. The status
     * picks the branch: ATTENDANCE and REPLACEMENT parse the details JSON for times, methods,
     * shift and project. ABSENT, PERMISSION and any other status hide the transaction number and
     * show only a status label.
     */
    private void showCustomDialog(com.calvito.calvito.ModelService.Attendence.AttendenceService.Success att) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail_absen);
        dialog.setCancelable(true);

        ImageButton ibLocation =dialog.findViewById(R.id.ibLocation);
        ImageButton ibOutLocation =dialog.findViewById(R.id.ibOutLocation);

        // Both location buttons start hidden and are shown only in the ATTENDANCE branch, when the
        // matching time and latitude exist.
        ibLocation.setVisibility(View.GONE);
        ibOutLocation.setVisibility(View.GONE);

        // The window attributes are copied here but applied only after dialog.show() at the end;
        // full width and wrap-content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txtTanggal= dialog.findViewById(R.id.txtTanggal);
        TextView txtBulan= dialog.findViewById(R.id.txtBulan);
        TextView txtDanruRegu= dialog.findViewById(R.id.txtDanruRegu);
        TextView txtNoTransaction= dialog.findViewById(R.id.txtNoTransaction);
        TextView txtProject= dialog.findViewById(R.id.txtProject);
        TextView txtGroup= dialog.findViewById(R.id.txtGroup);
        TextView txtShift= dialog.findViewById(R.id.txtShift);
        TextView txtTahun= dialog.findViewById(R.id.txtTahun);
        TextView txtStatus= dialog.findViewById(R.id.txtStatus);
        TextView txtJamMasuk= dialog.findViewById(R.id.txtJamMasuk);
        TextView txtJamPulang= dialog.findViewById(R.id.txtJamPulang);
        TextView txtJamUpdate= dialog.findViewById(R.id.txtJamUpdate);
        ImageView iconmasuk= dialog.findViewById(R.id.iconmasuk);
        TextView txtpresentby= dialog.findViewById(R.id.txtpresentby);
        ImageView iconkeluar= dialog.findViewById(R.id.iconkeluar);
        TextView txtleavingby= dialog.findViewById(R.id.txtleavingby);

        // The shift row is hidden when either the septimpti_type or the polisi string resource
        // equals "pkss", ignoring case.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type)) ||
                "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))){
            dialog.findViewById(R.id.labelShift).setVisibility(View.GONE);
            txtShift.setVisibility(View.GONE);
        }


        // Day, month and year are split out of the record date by AppUtil.
        txtTanggal.setText(AppUtil.getDateFromStringDetailAttendance(att.getDate()));
        txtBulan.setText(AppUtil.getMonthFromStringDetailAttendance(att.getDate()));
        txtTahun.setText(AppUtil.getYearFromStringDetailAttendance(att.getDate()));

        // tampilkan nama personil dan nik
        TextView txtName= dialog.findViewById(R.id.txtName);
        TextView txtnik= dialog.findViewById(R.id.txtNik);

        // Name and NIK come from the logged-in user's profile, not from the record.
        txtName.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
        txtnik.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getNik());

        // cari nama danru di anggota regu
        String DanruName = "";
        // Scans the group members and keeps the name of the last one whose position code is
        // "DANRU". The field stays empty when there is no group data or no such member.
        if (AppController.getListRegu().getSuccess() != null) {
            for (MyGroupMember items : AppController.getListRegu().getSuccess().getMyGroupMembers()) {
                if (items.getPosition().getCode().equalsIgnoreCase("DANRU")) {
                    DanruName = items.getCompleteName();
                }
            }
        }
        txtDanruRegu.setText(DanruName);

        // Tenant project name as a default; the attendance branches replace it with the details
        // project name when that is present.
        txtProject.setText(AppController.getUserProfile().getSuccess().getTenant().getProjectName());

        txtGroup.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getName());

        // Shows the raw status first; every branch below replaces it with a resource string where
        // it applies.
        txtStatus.setText(att.getStatus());

        // The status match ignores case, so "attendance" also takes this branch.
        if(att.getStatus().equalsIgnoreCase("ATTENDANCE")){

            if(att.getDetails()!=null){
                Gson gson = new Gson();
                // getDetails holds a JSON string, which Gson maps onto Details.
                Details attendenceDetails = gson.fromJson(att.getDetails(), Details.class);

                txtNoTransaction.setText(attendenceDetails.getNoTransaction());

                // parseLocalTime keeps only the time of day, and LocalTime.toString gives
                // "HH:mm:ss.SSS". Cutting at the last '.' therefore turns "… 07:45:10" into
                // "07:45:10.000" and then "07:45:10".
                DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

                // offset zona waktu perangkat dalam jam
                DateTimeZone dtz = DateTimeZone.getDefault();
                long currentMillis = DateTime.now().getMillis();
                long offsetInMilliseconds = dtz.getOffset(currentMillis);
                String offsetHours = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds));

                // The check-in time is shown only when getPresentAt has more than one character,
                // but the text is parsed from getPresentAtProjectDateTime.
                if(attendenceDetails.getPresentAt()!=null) {
                    if(attendenceDetails.getPresentAt().length() > 1){
                        txtJamMasuk.setText(dateStringFormat.parseLocalTime(attendenceDetails.getPresentAtProjectDateTime()).toString().substring(0, dateStringFormat.parseLocalTime(attendenceDetails.getPresentAtProjectDateTime()).toString().lastIndexOf('.')));
                        // Once a check-in time exists, the status label becomes the hadir
                        // resource.
                        txtStatus.setText(getResources().getString(R.string.hadir));

                        // Only the latitude is checked here; showLocation parses both coordinates
                        // with Double.parseDouble, so both must be numeric strings.
                        if(attendenceDetails.getPresentLatitude()!=null) {
                            ibLocation.setVisibility(View.VISIBLE);
                            ibLocation.setOnClickListener(v -> {
                                showLocation(attendenceDetails.getPresentLatitude(), attendenceDetails.getPresentLongitude(),
                                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
                            });

                        }
                    }
                }

                if(attendenceDetails.getLeavingAt()!=null) {
                    // Same rule as check-in: a leaving time longer than one character is shown
                    // from the project date-time and sets the hadir status.
                    if(attendenceDetails.getLeavingAt().length() > 1) {
                        txtJamPulang.setText(dateStringFormat.parseLocalTime(attendenceDetails.getLeavingAtProjectDateTime()).toString().substring(0, dateStringFormat.parseLocalTime(attendenceDetails.getLeavingAtProjectDateTime()).toString().lastIndexOf('.')));
                        txtStatus.setText(getResources().getString(R.string.hadir));


                        // The leaving location button appears only when a leaving latitude exists;
                        // its click shows the point with the user's name as the marker title.
                        if (attendenceDetails.getLeavingLatitude() != null) {
                            ibOutLocation.setVisibility(View.VISIBLE);
                            ibOutLocation.setOnClickListener(v -> {
                                showLocation(attendenceDetails.getLeavingLatitude(), attendenceDetails.getLeavingLongitude(),
                                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
                            });
                        }
                    }

                }
                // The method text is set first and then compared exactly, in lower case, with "qr"
                // and "photo". Any other value longer than one character is shown as "-".
                if(attendenceDetails.getPresentBy()!=null) {
                    if(attendenceDetails.getPresentBy().length() > 1){
                        txtpresentby.setText(""+attendenceDetails.getPresentBy());

                        if((txtpresentby.getText().toString()).equals("qr")){
                            iconmasuk.setImageResource(R.drawable.qr_code_besar);
                            txtpresentby.setText("QR");
                        }
                        else if((txtpresentby.getText().toString()).equals("photo")){
                            iconmasuk.setImageResource(R.drawable.photo_camera);
                            txtpresentby.setText("Kamera");
                            // Every photo entry with attendFor "in" sets the click listeners on
                            // the icon and label. Since each call replaces the previous listener,
                            // the last matching photo is the one shown.
                            for (PhotoAttendance photoAttendance: attendenceDetails.getPhotoAttendanceList()) {
                                if(photoAttendance.getAttendFor().equalsIgnoreCase("in")){

                                    View.OnClickListener photoInAttendanceImageListener = view -> {
                                        showPhotoDialog(photoAttendance.getPhotoUrl());
                                    };
                                    iconmasuk.setOnClickListener(photoInAttendanceImageListener);
                                    txtpresentby.setOnClickListener(photoInAttendanceImageListener);
                                }
                            }
                        }
                        else{
                            txtpresentby.setText("-");
                        }
                    }

                }

                // Same handling for the leaving method, using photo entries marked "out" and the
                // leaving icon and label.
                if(attendenceDetails.getLeavingBy()!=null) {
                    if(attendenceDetails.getLeavingBy().length() > 1){
                        txtleavingby.setText(""+attendenceDetails.getLeavingBy());

                        if((txtleavingby.getText().toString()).equals("qr")){
                            iconkeluar.setImageResource(R.drawable.qr_code_besar);
                            txtleavingby.setText("QR");
                        }
                        else if((txtleavingby.getText().toString()).equals("photo")){
                            iconkeluar.setImageResource(R.drawable.photo_camera);
                            txtleavingby.setText("Kamera");

                            for (PhotoAttendance photoAttendance: attendenceDetails.getPhotoAttendanceList()) {
                                // If several photos are marked "out", the last one in the list
                                // ends up on the click listeners.
                                if(photoAttendance.getAttendFor().equalsIgnoreCase("out")){

                                    View.OnClickListener photoOutAttendanceImageListener = view -> {
                                        showPhotoDialog(photoAttendance.getPhotoUrl());
                                    };
                                    iconkeluar.setOnClickListener(photoOutAttendanceImageListener);
                                    txtleavingby.setOnClickListener(photoOutAttendanceImageListener);
                                }
                            }
                        }
                        else{
                            txtleavingby.setText("-");
                        }
                    }
                }

                // kalau sudah di map ke model Details dan sudah mendapatkan ShiftName maka gunakan
                // pada kolom txtShift
                if (att.getShift() != null) {
                    // The label has the form "[name] HH:mm - HH:mm", taking the first five
                    // characters of each time, so "08:00:00" becomes "08:00".
                    if (att.getShift().getStart_time() != null) {
                        try {
                            // An end time that is null or shorter than five characters throws
                            // here, and the catch falls back to the plain shift name.
                            txtShift.setText("[" + att.getShift().getName() + "] " + att.getShift().getStart_time().substring(0, 5) + " - " + att.getShift().getEnd_time().substring(0, 5));
                        }catch (Exception e){
                            Timber.e(e.getLocalizedMessage());
                            txtShift.setText(att.getShiftName());
                        }
                    }
                    else {
                        // With no start time the plain shift name is shown.
                        txtShift.setText(att.getShiftName());
                    }
                }

                // A project name in the details replaces the tenant project name set earlier.
                if(attendenceDetails.getProject()!=null) {
                    if(attendenceDetails.getProject().getName()!=null) {
                        txtProject.setText("" + attendenceDetails.getProject().getName());
                    }
                }


            }
        }
        else if(att.getStatus().equalsIgnoreCase("REPLACEMENT")){
            // Follows the ATTENDANCE branch but sets the replacement status and never shows the
            // location buttons.
            if(att.getDetails()!=null){

                Gson gson = new Gson();
                Details attendenceDetails = gson.fromJson(att.getDetails(), Details.class);

                txtNoTransaction.setText(attendenceDetails.getNoTransaction());

                // As in ATTENDANCE, the times are shown as the project time, without any zone
                // shift.
                DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

                // offset zona waktu perangkat dalam jam
                DateTimeZone dtz = DateTimeZone.getDefault();
                long currentMillis = DateTime.now().getMillis();
                long offsetInMilliseconds = dtz.getOffset(currentMillis);
                String offsetHours = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds));

                if(attendenceDetails.getPresentAt()!=null) {
                    // The length is checked on the project date-time itself here, not on
                    // getPresentAt as in ATTENDANCE.
                    if(attendenceDetails.getPresentAtProjectDateTime().length() > 1) {
                        // The milliseconds are cut off as in the ATTENDANCE branch.
                        txtJamMasuk.setText(dateStringFormat.parseLocalTime(attendenceDetails.getPresentAtProjectDateTime()).toString().substring(0, dateStringFormat.parseLocalTime(attendenceDetails.getPresentAtProjectDateTime()).toString().lastIndexOf('.')));
                        txtStatus.setText(getResources().getString(R.string.replacement));

                       
                    }
                }

                if(attendenceDetails.getLeavingAt()!=null) {
                    // The leaving time is shown when its project date-time has more than one
                    // character, and the status becomes the replacement resource.
                    if(attendenceDetails.getLeavingAtProjectDateTime().length() > 1) {
                        txtJamPulang.setText(dateStringFormat.parseLocalTime(attendenceDetails.getLeavingAtProjectDateTime()).toString().substring(0, dateStringFormat.parseLocalTime(attendenceDetails.getLeavingAtProjectDateTime()).toString().lastIndexOf('.')));
                        txtStatus.setText(getResources().getString(R.string.replacement));


                    }

                }


                // Method labels and photo listeners work exactly as in the ATTENDANCE branch.
                if(attendenceDetails.getPresentBy()!=null) {
                    if(attendenceDetails.getPresentBy().length() > 1){
                        txtpresentby.setText(""+attendenceDetails.getPresentBy());

                        if((txtpresentby.getText().toString()).equals("qr")){
                            iconmasuk.setImageResource(R.drawable.qr_code_besar);
                            txtpresentby.setText("QR");
                        }
                        else if((txtpresentby.getText().toString()).equals("photo")){
                            iconmasuk.setImageResource(R.drawable.photo_camera);
                            txtpresentby.setText("Kamera");
                            for (PhotoAttendance photoAttendance: attendenceDetails.getPhotoAttendanceList()) {
                                if(photoAttendance.getAttendFor().equalsIgnoreCase("in")){

                                    View.OnClickListener photoInAttendanceImageListener = view -> {
                                        showPhotoDialog(photoAttendance.getPhotoUrl());
                                    };
                                    iconmasuk.setOnClickListener(photoInAttendanceImageListener);
                                    txtpresentby.setOnClickListener(photoInAttendanceImageListener);
                                }
                            }
                        }
                        else{
                            txtpresentby.setText("-");
                        }
                    }

                }

                // Leaving method handled as in ATTENDANCE; for "photo" the last entry marked "out"
                // provides the listener.
                if(attendenceDetails.getLeavingBy()!=null) {
                    if(attendenceDetails.getLeavingBy().length() > 1){
                        txtleavingby.setText(""+attendenceDetails.getLeavingBy());

                        if((txtleavingby.getText().toString()).equals("qr")){
                            iconkeluar.setImageResource(R.drawable.qr_code_besar);
                            txtleavingby.setText("QR");
                        }
                        else if((txtleavingby.getText().toString()).equals("photo")){
                            iconkeluar.setImageResource(R.drawable.photo_camera);
                            txtleavingby.setText("Kamera");

                            for (PhotoAttendance photoAttendance: attendenceDetails.getPhotoAttendanceList()) {
                                if(photoAttendance.getAttendFor().equalsIgnoreCase("out")){

                                    View.OnClickListener photoOutAttendanceImageListener = view -> {
                                        showPhotoDialog(photoAttendance.getPhotoUrl());
                                    };
                                    iconkeluar.setOnClickListener(photoOutAttendanceImageListener);
                                    txtleavingby.setOnClickListener(photoOutAttendanceImageListener);
                                }
                            }
                        }
                        else{
                            txtleavingby.setText("-");
                        }
                    }
                }

                // kalau sudah di map ke model Details dan sudah mendapatkan ShiftName maka gunakan
                // pada kolom txtShift
                if (att.getShift() != null) {
                    if (att.getShift().getStart_time() != null) {
                        // Unlike the ATTENDANCE branch, nothing is shown when the start time is
                        // null.
                        try {
                            txtShift.setText("[" + att.getShift().getName() + "] "+ att.getShift().getStart_time().substring(0, 5) + " - " + att.getShift().getEnd_time().substring(0, 5));
                        }catch (Exception e){
                            Timber.e(e.getLocalizedMessage());
                            txtShift.setText(att.getShiftName());
                        }
                    }
                }
                // The details project name replaces the tenant project name when it is present.
                if(attendenceDetails.getProject()!=null) {
                    if(attendenceDetails.getProject().getName()!=null) {
                        txtProject.setText("" + attendenceDetails.getProject().getName());
                    }
                }

            }


        }
        else if(att.getStatus().equalsIgnoreCase("ABSENT")){
            // For ABSENT, the transaction number and its label are hidden and the mangkir resource
            // is shown in upper case.
            txtNoTransaction.setVisibility(View.GONE);
            dialog.findViewById(R.id.labelNoTransaction).setVisibility(View.GONE);
            txtStatus.setText(""+getResources().getString(R.string.mangkir).toUpperCase());
        }

        else if(att.getStatus().equalsIgnoreCase("PERMISSION")){
            // PERMISSION hides the same fields and shows the izin resource in upper case.
            txtNoTransaction.setVisibility(View.GONE);
            dialog.findViewById(R.id.labelNoTransaction).setVisibility(View.GONE);
            txtStatus.setText(""+getResources().getString(R.string.izin).toUpperCase());
        }
        else{
            // Any other status hides the transaction fields and shows the absent resource as
            // written, without upper-casing.
            txtNoTransaction.setVisibility(View.GONE);
            dialog.findViewById(R.id.labelNoTransaction).setVisibility(View.GONE);
            txtStatus.setText(""+getResources().getString(R.string.absent));

        }


        Button ok = dialog.findViewById(R.id.btnOk);

        ok.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        // The attributes are set after show() so the width and height from above are applied to
        // the displayed window.
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    /**
     * Shows one point on a map in a dialog. lat and lng must parse as doubles, or
     * Double.parseDouble throws before the map is requested.
     */
    private void showLocation(String lat, String lng, String username) {
        //custom dialog
         Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag keeps the screen behind the map dialog undimmed.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(R.layout.map_dialog);
        MapView mapView = dialog.findViewById(R.id.map);

        // The Maps SDK is initialised before the MapView inside the dialog is used.
        MapsInitializer.initialize(getActivity());

        // A MapView outside an activity layout gets no lifecycle calls of its own, so onCreate and
        // onResume are forwarded here by hand.
        mapView.onCreate(dialog.onSaveInstanceState());
        mapView.onResume();// needed to get the map to display immediately

        // menentukan lat long
        LatLng someLatLng = new LatLng(Double.parseDouble(lat),
                Double.parseDouble(lng));

        // Once the map is ready, the camera centres on the point at zoom 16, zoom buttons are
        // turned on and a marker titled with the user's name is placed.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(someLatLng, 16));
                UiSettings settings = googleMap.getUiSettings();
                settings.setZoomControlsEnabled(true);
                //set title marker
                googleMap.addMarker(new MarkerOptions().position(someLatLng).title(username));

            }
        });

        Button dialogButton = (Button) dialog.findViewById(R.id.btTutup);
        // Tutup button dismisses the map dialog.
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Opens the attendance photo at photoUrl in a zoomable PhotoView inside a dialog. The URL is
     * logged at error level.
     */
    private void showPhotoDialog(String photoUrl) {
        Timber.e("photoURL : " + photoUrl);
        //custom dialog

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_full_screen_image);

        dialog.setCancelable(true);

        PhotoView photoInAttendanceImage = dialog.findViewById(R.id.iv_photo);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        // The layout's progress bar is hidden at once; Picasso loads the image asynchronously into
        // the view.
        progressBar.setVisibility(View.GONE);
        // Load photo
        Picasso.get()
                .load(photoUrl)
                .into(photoInAttendanceImage);

        dialog.show();
        // Wrap-content size is applied after show() so the dialog window takes these attributes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

    }

    /**
     * The host activity implements this to receive the Uri passed to onButtonPressed; onAttach
     * requires it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
