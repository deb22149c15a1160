/*
 * Shows one month of ViewTukarJaga records from the getTukarJagaDigantikan endpoint in a
 * RecyclerView, using the activity_absen_regu layout with its toolbar hidden and its column labels
 * changed. The month is held as monthcalculate, an offset from the current month. The arrows
 * change it, and both the visible label and the yyyy-MM request value are rebuilt from it. Every
 * load goes through getData, which shows a blocking loading dialog, sends the request with the
 * stored user token and, on success, hands the rows to the current adapter's addAll, so each
 * caller empties the adapter first. Loads start when the view is created, on either arrow, on a
 * swipe and when the fragment becomes visible again.
 */
package com.calvito.calvito.Absensi.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Adapter.AdapterViewTukarJaga;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.AttendenceGroupModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.TukarJaga.ViewTukarJaga;
import com.calvito.calvito.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDigantikan extends Fragment {
    private Toolbar toolbar;
    ImageView imgLeft, imgRight;
    TextView txtMonth;
    /**
     * Number of months away from the current month: 0 is this month, -1 the month before and 2 two
     * months ahead. It has no bounds, and Calendar.add carries any value across years, so -12
     * gives the same month one year earlier.
     */
    int monthcalculate = 0;
    private SwipeRefreshLayout swipeRefreshLayout;

    private AdapterViewTukarJaga mAdapter;
    private RecyclerView recyclerView;
    /**
     * Label format with the full month name and year. A SimpleDateFormat built from a pattern
     * alone uses the device's default locale, so the month name follows the device language.
     */
    DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    /**
     * Request format: a four-digit year, a dash and a two-digit month, sent to the server as the
     * month parameter.
     */
    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
    /**
     * The month shown: set in onCreateView and by the arrows, so becoming visible again reloads
     * the month currently shown.
     */
    private String getDataParams;
    /**
     * Replaced by a new dialog on every getData call; the callbacks dismiss whichever dialog this
     * field holds when the response arrives.
     */
    LottieAlertDialog progressDialog;
    AttendenceGroupModel login;

    private TextView txtLabelShift,txtLabelTanggal,txtLabelMasuk,txtLabelPulang,txtLabelDigantikan;


    APIInterfacesRest apiInterface;


    /*Filtering*/
    private SearchableSpinner spProject;
    private TextView tvLabelGroup;
    private SearchableSpinner spGroup;
    private List<String> projects=new ArrayList<>();
    private List<String> groups=new ArrayList<>();
    private HashMap<Integer,Project> projectHashMap=new HashMap<>();
    private HashMap<Integer,Group> groupHashMap=new HashMap<>();
    private String strProject,strGroup;

    private int groupId;
    /**
     * Every request in this class sends this value and nothing here changes it, so page 1 is the
     * only page requested.
     */
    private int page=1;
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;
    private View layoutRO;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //inflate layout
        View rootView = inflater.inflate(R.layout.activity_absen_regu,container,false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The layout's toolbar is not used on this screen. Below, the entry and exit columns are
        // hidden and the txtLembur view is relabelled with the digantikan string.
        toolbar.setVisibility(View.GONE);

        imgLeft = (ImageView) rootView.findViewById(R.id.imgLeft);
        imgRight = (ImageView) rootView.findViewById(R.id.imgRight);
        txtMonth = (TextView) rootView.findViewById(R.id.txtMonth);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        txtMonth.setText(getCurrentDate());

        txtLabelMasuk = (TextView) rootView.findViewById(R.id.txtMasuk);
        txtLabelMasuk.setVisibility(View.GONE);
        txtLabelPulang = (TextView) rootView.findViewById(R.id.txtPulang);
        txtLabelPulang.setVisibility(View.GONE);
        txtLabelDigantikan = (TextView) rootView.findViewById(R.id.txtLembur);
        txtLabelDigantikan.setText(getResources().getString(R.string.digantikan));
        txtLabelDigantikan.setVisibility(View.VISIBLE);

        txtLabelShift = (TextView) rootView.findViewById(R.id.txtShift);
        txtLabelShift.setVisibility(View.VISIBLE);
        txtLabelTanggal = (TextView) rootView.findViewById(R.id.txtTanggal);
        txtLabelTanggal.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        imgLeft.setOnClickListener(v -> {
            // The offset must change before the label and the query are built, because
            // getpreviousmonth and the calendar below both read monthcalculate.
            monthcalculate-=1;
            txtMonth.setText(getpreviousmonth());
            GregorianCalendar cal = new GregorianCalendar();
            cal.add(Calendar.MONTH, monthcalculate);
            String month_date = dateFormat2.format(cal.getTime());

            // The left arrow installs a fresh empty adapter before clearing, while the right arrow
            // only clears the existing one. Either way the list is empty before getData adds the
            // new month's rows.
            setupAdapterList(new ArrayList<>());
            mAdapter.clear();
            getDataParams=""+month_date;
            getData(page,""+month_date);
        });

        imgRight.setOnClickListener(v -> {
            monthcalculate+=1;
            txtMonth.setText(getnextmonth());
            GregorianCalendar cal = new GregorianCalendar();
            cal.add(Calendar.MONTH, monthcalculate);
            String month_date = dateFormat2.format(cal.getTime());
            mAdapter.clear();
            getDataParams=""+month_date;
            getData(page,""+month_date);
        });


        // Initial load for offset 0, the current month. setupAdapterList has to run first, because
        // getData's callback writes into mAdapter and the arrow and swipe handlers clear it.
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, monthcalculate);
        String month_date = dateFormat2.format(cal.getTime());

        setupAdapterList(new ArrayList<>());
        getDataParams=""+month_date;
        getData(page,""+month_date);

        // Reloads the month currently shown by recomputing the yyyy-MM value from monthcalculate.
        // That value already equals getDataParams, so the field needs no update here.
        swipeRefreshLayout.setOnRefreshListener(() -> {

            mAdapter.clear();
            GregorianCalendar cal1 = new GregorianCalendar();
            cal1.add(Calendar.MONTH, monthcalculate);
            String month_date1 = dateFormat2.format(cal1.getTime());
            mAdapter.clear();
            getData(page,""+month_date1);

        });




        return rootView;
    }



    /**
     * Visibility can be signalled before onCreateView has run; the view then makes its own first
     * load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && mAdapter != null) {
            // The list was already loaded with the view: it is emptied first so that rows are not
            // appended twice.
            mAdapter.clear();
            getData(page,getDataParams);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setupAdapterList(List<ViewTukarJaga> lstLeave)
    {
        // Builds a new adapter around the given list and attaches it, replacing any previous
        // adapter; item taps do nothing on this screen.
        mAdapter = new AdapterViewTukarJaga(getActivity(), lstLeave,1);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((view, obj, position) -> {});
    }
    /**
     * getCurrentDate, getnextmonth and getpreviousmonth all format today's date shifted by
     * monthcalculate, so they return the same text for the same offset. The arrow handlers get the
     * new month only because they change the offset before calling. Example: at offset -1, each
     * returns the previous month's name and year.
     */
    public String getCurrentDate() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, monthcalculate);
        return  "" + dateFormat.format(cal.getTime());
    }
    private String getnextmonth() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, monthcalculate);
        return  "" + dateFormat.format(cal.getTime());
    }

    private String getpreviousmonth() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, monthcalculate);
        return  "" + dateFormat.format(cal.getTime());
    }

    private void getData(int page,String bulantahun)
    {

        // A new non-cancelable dialog for each request blocks the screen until one of the
        // callbacks dismisses it.
        progressDialog=new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);

        progressDialog.show();

        // The Retrofit interface is rebuilt for each call, so each request carries whatever token
        // the user profile holds at that moment.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        // bulantahun is the yyyy-MM string built from dateFormat2.
        Call<DTOList<ViewTukarJaga>> call2 = apiInterface.getTukarJagaDigantikan(page,bulantahun);
        call2.enqueue(new Callback<DTOList<ViewTukarJaga>>() {
            @Override
            public void onResponse(Call<DTOList<ViewTukarJaga>> call, Response<DTOList<ViewTukarJaga>> response) {
                // The swipe indicator is stopped whatever the outcome, so another swipe can start
                // a new load.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    // Rows are added only when the body's status code is 200 and the list has at
                    // least one row. Any other code, or an empty list, leaves the list empty and
                    // shows no message.
                    if(response.body().getStatusCode()==200 && response.body().getSuccess().size()>0)
                    {
                        mAdapter.addAll(response.body().getSuccess());
                    }
                }
                else if (getActivity() != null)
                    {
                    try {
                        // Shows the server's status_detail field from the JSON error body. If the
                        // body is not JSON or lacks that field, the catch shows the raw body text
                        // instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                        String message=jObjError.get("status_detail").toString();
                        Toast.makeText(getActivity(), message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Terjadi Kesalahan, "+response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            progressDialog.dismiss();
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<ViewTukarJaga>> call, Throwable t) {
                // Network failures and unreadable responses end here. The swipe indicator and
                // dialog are cleared as they are for a response, then a generic connection message
                // is shown.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Koneksi Bermasalah, ",Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();
            }
        });


    }



}
