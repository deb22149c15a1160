/*
 * Lists the permission requests returned by getMyListApproval, sorted into approved, rejected,
 * in-process and all, and shows the group picked in a spinner. Tapping a row opens
 * DetailPermission, and the button opens CreateIjin. Loads run on a spinner selection, a swipe,
 * when the fragment becomes visible and on any Permission event from EventBus. Each successful
 * load rebuilds every group and a new adapter through initComponent. All requests share one
 * OkHttpClient, so onDestroy can cancel those still pending. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.calvito.calvito.Absensi.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvito.calvito.Absensi.Activity.CreateIjin;
import com.calvito.calvito.Absensi.Activity.DetailPermission;
import com.calvito.calvito.Absensi.Adapter.AdapterListAttendenceMyApproval;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Permission.CreatePermission.Permission;
import com.calvito.calvito.ModelService.Permission.ListMyPermission.ListMyPermission;
import com.calvito.calvito.ModelService.Permission.ListMyPermission.MyPermission;
import com.calvito.calvito.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentIjin#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentIjin extends Fragment  {
    /**
     * Set from the host in onAttach and cleared in onDetach; onButtonPressed forwards only while
     * it is set.
     */
    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnIjin;
    ProgressDialog progressDialog;
    APIInterfacesRest apiInterface;
    /**
     * Last response body, kept after the callback; it is null when the call did not succeed.
     */
    ListMyPermission lstReport;
    Spinner spinnnerKategori;
    private AdapterListAttendenceMyApproval mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    View root;

    /**
     * Groups rebuilt from scratch by initComponent on every load; the spinner's selection decides
     * which one is shown.
     */
    private List<MyPermission> dataSemua;
    private List<MyPermission> dataApprove;
    private List<MyPermission> dataReject;
    private List<MyPermission> dataProgress;
    /**
     * One client shared by every getData call, so onDestroy can cancel all of this fragment's
     * pending requests at once through its dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentIjin.
     */
    public static FragmentIjin newInstance(String param1, String param2) {
        FragmentIjin fragment = new FragmentIjin();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentIjin() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // EventBus throws if the same subscriber is registered twice, so this check prevents that
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_ijin, container, false);

        btnIjin=(Button)root.findViewById(R.id.btnPengajuanIjin);


        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);

        // The adapter is null until the first load succeeds. Clearing it empties the list while
        // the request runs, and initComponent later replaces the adapter anyway.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(mAdapter!=null)
                {mAdapter.clear();}

                getData();



            }
        });

        // Only opens CreateIjin; no result is read back here.
        btnIjin.setOnClickListener((v)->{
            Intent intent=new Intent(getActivity(), CreateIjin.class);
            startActivity(intent);
        });

        spinnnerKategori=root.findViewById(R.id.spinner2);
        // Any selection triggers a full reload, including the spinner's initial one when it is
        // first laid out. The chosen group is applied only when the data returns, in
        // initComponent.
        spinnnerKategori.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return root;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails when the fragment attaches, not later
        // in onButtonPressed.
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

    /**
     * Must run after onCreateView, because it reads views from root and the spinner's current
     * selection.
     */
    private void initComponent(List<MyPermission> lst)
    {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);


        dataSemua = new ArrayList<>();
        dataApprove = new ArrayList<>();
        dataProgress = new ArrayList<>();
        dataReject = new ArrayList<>();

        // Each record is sorted as follows. A non-empty approvedAt puts it in approved and a
        // non-empty declinedAt in rejected. If neither was set, a non-empty createdAt puts it in
        // progress. Every match also adds it to the all list. Example: approvedAt set and
        // declinedAt empty gives approved plus all once; both set gives approved, rejected and all
        // twice; none of the three set leaves it out of every list.
        for (int i=0;i< lst.size();i++) {
            MyPermission objData = lst.get(i);

            int status=0;
            if(objData.getApprovedAt()!=null && !objData.getApprovedAt().equalsIgnoreCase(""))
            {
                dataApprove.add(objData);
                dataSemua.add(objData);
                status++;
            }
            if(objData.getDeclinedAt()!=null && !objData.getDeclinedAt().toString().equalsIgnoreCase(""))
            {
                dataReject.add(objData);
                dataSemua.add(objData);
                status++;

            }

            if(objData.getCreatedAt()!=null && !objData.getCreatedAt().toString().equalsIgnoreCase("") && status<1)
            {
                dataProgress.add(objData);
                dataSemua.add(objData);

            }


        }

        // The selected item's text is compared with string resources, ignoring case, so the
        // spinner entries must be exactly those strings. Any other entry falls through to
        // dataSemua.
        if(spinnnerKategori.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.permission_approved)))
        {
            mAdapter = new AdapterListAttendenceMyApproval(getActivity(), dataApprove);
            recyclerView.setAdapter(mAdapter);
        }
        else if(spinnnerKategori.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.permission_rejected)))
        {
            mAdapter = new AdapterListAttendenceMyApproval(getActivity(), dataReject);
            recyclerView.setAdapter(mAdapter);
        }
        else if(spinnnerKategori.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.permission_on_process)))
        {
            mAdapter = new AdapterListAttendenceMyApproval(getActivity(), dataProgress);
            recyclerView.setAdapter(mAdapter);
        }
        else{
            mAdapter = new AdapterListAttendenceMyApproval(getActivity(), dataSemua);
            recyclerView.setAdapter(mAdapter);
        }

        // obj is cast to Parcelable and sent under the key "data", so the listed items must be
        // Parcelable, or the tap throws ClassCastException.
        mAdapter.setOnItemClickListener((view, obj, position) -> {

            Intent intent=new Intent(getActivity(), DetailPermission.class);
            intent.putExtra("data",(Parcelable) obj);
            startActivity(intent);
        });


    }

    private void getData()
    {
        // A new Retrofit interface is built for every call, around the shared cancelable client
        // and the token stored at that moment.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);

        Call<ListMyPermission> call = apiInterface.getMyListApproval();
        call.enqueue(new Callback<ListMyPermission>() {
            @Override
            public void onResponse(Call<ListMyPermission> call, Response<ListMyPermission> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Retrofit returns a null body for non-success responses, so the else branch
                // handles error replies by reading errorBody.
                lstReport=response.body();
                if(lstReport!=null)
                {
                    // The status code is compared as text. Any value other than 200 leaves the
                    // current list unchanged and shows no message.
                    if(lstReport.getStatusCode().toString().equalsIgnoreCase("200") )
                    {
                        initComponent(lstReport.getSuccess().getMyPermissions());
                    }

                }
                else {

                    try {
                        // Shows the server's status_detail if the error body is JSON with that
                        // field; otherwise the catch shows the raw error text.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Terjadi kesalahan "+jObjError.get("status_detail").toString(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Terjadi kesalahan "+response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListMyPermission> call, Throwable t) {
                // isCanceled separates calls stopped by onDestroy from real failures; only real
                // failures stop the swipe indicator and show the connection message.
                if (call.isCanceled()) {
                    return;
                }
                if(swipeRefreshLayout.isRefreshing())
                {
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                    call.cancel();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onStart() {

        super.onStart();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        // A list that arrives after the screen is gone has no resources to read; its cancelled
        // call's onFailure does nothing.
        cancelableClient.dispatcher().cancelAll();
    }

    /**
     * Delivered on the main thread because it clears the adapter and starts a load that updates
     * views. Any posted Permission event triggers it while the fragment is registered, between
     * onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertPermission(Permission createPermission) {
        if(mAdapter!=null)
        {mAdapter.clear();}

        getData();
    }

    /**
     * Reloads every time the fragment becomes visible. No clear is needed, because initComponent
     * installs a new adapter built from the fresh lists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
