/*
 * Loads the cameras of the signed-in user's project and group, then shows them a page at a time.
 * getData fills cctvList once and shows page 0; the Prev and Next buttons call showPage, which
 * keeps the current index in page, rebuilds the adapter with that page's slice and updates the
 * counter text and button states. Tapping a camera passes it as "data" to CctvZoomActivity.
 */
package com.calvito.calvito.Cctv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Cctv.utility.CctvUtility;
import com.calvito.calvito.ModelService.Cctv.CctvBean;
import com.calvito.calvito.ModelService.Cctv.ResponseCctv;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cameras of the user's project and group (GET api/cctv), SPAN_COUNT to a page as CctvUtility
 * splits them. Tapping a camera opens it in CctvZoomActivity.
 */
public class CctvActivity extends AppCompatActivity {

    /**
     * Cameras per page; with the two-column grid, four gives a two by two page.
     */
    static final int SPAN_COUNT = 4;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtPage;
    private Button btnPrev, btnNext;
    private List<CctvBean> cctvList = new ArrayList<>();
    /**
     * Index of the page on screen, starting at 0; showPage is its only writer and the buttons step
     * it by one.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cctv);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.cctv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        txtPage = findViewById(R.id.txtPage);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        // Two columns; the page size comes from SPAN_COUNT, not from this column count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        btnPrev.setOnClickListener(v -> showPage(page - 1));
        btnNext.setOnClickListener(v -> showPage(page + 1));

        getData();
    }

    private void getData() {
        Group group = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup();
        // Without a group, or with a missing id, 0 is sent in place of the project and group ids.
        int projectId = group == null || group.getProject_id() == null ? 0 : group.getProject_id();
        int groupId = group == null || group.getId() == null ? 0 : group.getId();
        APIInterfacesRest apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getListCctv(projectId, groupId).enqueue(new Callback<DTOList<ResponseCctv>>() {
            @Override
            public void onResponse(Call<DTOList<ResponseCctv>> call, Response<DTOList<ResponseCctv>> response) {
                // The spinner is hidden whatever the outcome, in both callbacks.
                progressBar.setVisibility(View.GONE);
                // The body's own status code must be 200; any other reply shows the server's
                // detail text, or the connection message when there is no body.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Copied into a new list, so the response object is not the list that gets
                    // paged.
                    cctvList = new ArrayList<>(response.body().getSuccess());
                    showPage(0);
                } else {
                    Toast.makeText(CctvActivity.this, response.body() != null ? response.body().getStatusDetail() : getString(R.string.koneksi_bermasalah), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DTOList<ResponseCctv>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CctvActivity.this, R.string.koneksi_bermasalah, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPage(int index) {
        // The page count is worked out again on every call, from the current list and page size.
        int total = CctvUtility.getPageTotal(cctvList, SPAN_COUNT);
        page = index;
        // A new adapter is built for each page instead of changing the old one.
        recyclerView.setAdapter(new CctvAdapter(CctvUtility.pagingCCTV(SPAN_COUNT, index, cctvList)));
        // An empty list shows the "no cameras" text; otherwise the page is shown from 1, so index
        // 1 of 3 reads "2 / 3".
        txtPage.setText(total == 0 ? getString(R.string.cctv_kosong) : (index + 1) + " / " + total);
        // On the first page Prev is off, and on the last page Next is off: with a total of 3,
        // index 2 disables Next. With a total of 0 both stay off, because 0 is not below -1.
        btnPrev.setEnabled(index > 0);
        btnNext.setEnabled(index < total - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class CctvAdapter extends RecyclerView.Adapter<CctvAdapter.Holder> {
        private final List<CctvBean> items;

        CctvAdapter(List<CctvBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cctv, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CctvBean cctv = items.get(position);
            holder.txtName.setText(cctv.getName());
            holder.txtDescription.setText(cctv.getDescription());
            // The tapped camera goes to CctvZoomActivity as the "data" extra.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(CctvActivity.this, CctvZoomActivity.class).putExtra("data", cctv)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView txtName, txtDescription;

            Holder(View v) {
                super(v);
                txtName = v.findViewById(R.id.txtName);
                txtDescription = v.findViewById(R.id.txtDescription);
            }
        }
    }
}
