/*
 * Fetches the ViewTukarJaga records of one month from getTukarJagaMenggantikan and shows them in a
 * RecyclerView. The arrow buttons move a month offset held in monthcalculate. Each move rebuilds
 * two strings from today's date plus that offset: a "MMMM yyyy" label and a "yyyy-MM" request key.
 * It then empties the shared adapter and calls getData. Swipe-to-refresh and the fragment becoming
 * visible again reload the same month. getData shows a blocking loading dialog, calls the API with
 * the stored user token, and either appends the returned rows to mAdapter or toasts the error.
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMenggantikan extends Fragment {

    /**
     * Header labels of the shared attendance layout; onCreateView makes them visible, and the
     * overtime column is relabelled for this list.
     */
    private TextView txtLabelMasuk, txtLabelPulang, txtLabelMenggantikan, txtLabelShift, txtLabelTanggal, txtMonth, tvLabelGroup;
    private ImageView imgLeft, imgRight;
    private RecyclerView recyclerView;
    APIInterfacesRest apiInterface;
    AttendenceGroupModel login;
    LottieAlertDialog progressDialog;

    private SwipeRefreshLayout swipeRefreshLayout;

    private AdapterViewTukarJaga mAdapter;
    private View layoutRO;

    // month offset relative to the current month
    int monthcalculate = 0;

    /**
     * The "yyyy-MM" key of the month currently shown; setUserVisibleHint reloads with it, so every
     * arrow click must update it.
     */
    private String getDataParams;

    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    private Toolbar toolbar;

    private SearchableSpinner spProject, spGroup;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private String strProject, strGroup;
    private int groupId;
    /**
     * Page number sent with each request; the shown code never changes it, so only the first page
     * is requested.
     */
    private int page = 1;

    /**
     * dateFormat builds the visible month label, while dateFormat2 builds the API month key, for
     * example a four-digit year, a dash and a two-digit month.
     */
    DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared attendance layout is reused here, so its toolbar is hidden and the column
        // labels are set up below.
        View view = inflater.inflate(R.layout.activity_absen_regu, container, false);


        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        imgLeft = view.findViewById(R.id.imgLeft);
        imgRight = view.findViewById(R.id.imgRight);
        txtMonth = view.findViewById(R.id.txtMonth);

        txtLabelMasuk = view.findViewById(R.id.txtMasuk);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);

        txtLabelMasuk.setVisibility(View.VISIBLE);
        txtLabelPulang = view.findViewById(R.id.txtPulang);
        txtLabelPulang.setVisibility(View.VISIBLE);
        txtLabelMenggantikan = view.findViewById(R.id.txtLembur);
        txtLabelMenggantikan.setText(getResources().getString(R.string.menggantikan));
        txtLabelMenggantikan.setVisibility(View.VISIBLE);
        txtLabelShift = view.findViewById(R.id.txtShift);
        txtLabelShift.setVisibility(View.VISIBLE);
        txtLabelTanggal = view.findViewById(R.id.txtTanggal);
        txtLabelTanggal.setVisibility(View.VISIBLE);

        txtMonth.setText(getCurrentDate());
        recyclerView = view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        imgLeft.setOnClickListener(v -> {
            // The offset is changed before the label and key are built, because both are derived
            // from it rather than from the previous label.
            monthcalculate--;
            // Rows of the old month are dropped first, because onResponse only appends.
            mAdapter.clear();
            txtMonth.setText(getpreviousmonth());
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.add(GregorianCalendar.MONTH, monthcalculate);
            String month = dateFormat2.format(gregorianCalendar.getTime());

            getDataParams = ""+month;
            getData(page, "" + month);
        });

        imgRight.setOnClickListener(v -> {
            monthcalculate++;
            mAdapter.clear();
            txtMonth.setText(getnextmonth());
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.add(GregorianCalendar.MONTH, monthcalculate);
            String month = dateFormat2.format(gregorianCalendar.getTime());

            getDataParams = ""+month;
            getData(page, "" + month);
        });

        // Initial load with offset 0, the current month; getDataParams is seeded here so a later
        // visibility reload has a key.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.add(GregorianCalendar.MONTH, monthcalculate);
        String month = dateFormat2.format(gregorianCalendar.getTime());

        getDataParams = ""+month;

        getData(page, getDataParams);

        // The adapter is created after getData is enqueued. This is still in time, because
        // Retrofit delivers the callback on the main thread only after onCreateView has returned.
        setupAdapterList(new ArrayList<>());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offset is unchanged, so this rebuilds the same key as getDataParams and
                // reloads the month on screen after clearing it.
                mAdapter.clear();
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.add(GregorianCalendar.MONTH, monthcalculate);
                String month = dateFormat2.format(gregorianCalendar.getTime());
                getData(page, ""+month);
            }
        });
        return view;
    }

    /**
     * This reloads with getDataParams, the month shown (the arrows update it).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && mAdapter != null) {
            // The list was already loaded with the view: it is emptied first so that rows are not
            // appended twice.
            mAdapter.clear();
            getData(page, getDataParams);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Replaces the adapter bound to the list; getData and the click handlers all work on whichever
     * adapter this assigned last. Item clicks do nothing.
     */
    public void setupAdapterList(List<ViewTukarJaga> data) {
        mAdapter = new AdapterViewTukarJaga(getActivity(), data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, obj, position) -> {
        });
    }

    /**
     * Adds the month offset to today and formats it as the label. For example, an offset of -1 in
     * March gives "February" with its year. Adding to the month field keeps the correct month even
     * on the 31st, because the day is clamped to the target month's length.
     */
    public String getCurrentDate() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.MONTH, monthcalculate);
        return "" + dateFormat.format(calendar.getTime());
    }

    /**
     * Identical to getCurrentDate; the caller has already incremented monthcalculate, so this
     * yields the new label.
     */
    private String getnextmonth() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.MONTH, monthcalculate);
        return "" + dateFormat.format(calendar.getTime());
    }

    /**
     * Identical to getCurrentDate; the caller has already decremented monthcalculate before
     * calling it.
     */
    private String getpreviousmonth() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.MONTH, monthcalculate);
        return "" + dateFormat.format(calendar.getTime());
    }

    private void getData(int page, String month) {

        // A new non-cancelable dialog is built on every call and stored in the field. Both
        // callbacks dismiss whichever dialog the field holds at that time.
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A client is built per request from the logged-in user's token, so this needs a loaded
        // user profile.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<ViewTukarJaga>> callListMenggantikan = apiInterface.getTukarJagaMenggantikan(page, month);
        callListMenggantikan.enqueue(new Callback<DTOList<ViewTukarJaga>>() {
            @Override
            public void onResponse(Call<DTOList<ViewTukarJaga>> call, Response<DTOList<ViewTukarJaga>> response) {
                // The dialog and the refresh spinner are cleared first, so they stop on every
                // outcome, including an empty or failed result.
                progressDialog.dismiss();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful()){
                    // Rows are added only when the body's own status code is 200 and the list is
                    // non-empty; any other successful body leaves the list as cleared.
                    if (response.body().getStatusCode() == 200){
                        if (response.body().getSuccess().size()>0){
                            mAdapter.addAll(response.body().getSuccess());
                        }
                    }
                } else if (getActivity() != null) {
                    try{
                        // Expects a JSON error body with a status_detail field, whose text is
                        // shown to the user.
                        JSONObject error = new JSONObject(response.errorBody().string());
                        String strStatus_detail = error.get("status_detail").toString();
                        Toast.makeText(getActivity(),  strStatus_detail, Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        // Fallback when the body is not that JSON: the raw body text is shown
                        // after a generic prefix.
                        try{
                            Toast.makeText(getActivity(),  "Terjadi Kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            progressDialog.dismiss();
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<ViewTukarJaga>> call, Throwable t) {
                // Network or conversion failure: the same cleanup as onResponse runs, then a
                // generic connection message appears if the fragment is still attached.
                progressDialog.dismiss();
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),  "Koneksi Bermasalah, ", Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();
            }
        });
    }

}
