/*
 * Takes the instruction from the "data" extra, keeps it in the static selectionInstruction, shows
 * its subject as the title and fetches the instruction by id. A statusCode of 200 in the body
 * fills the adapter, which starts empty, with the details for each person. Any other answer, or a
 * failed call, shows a toast and leaves the list empty.
 */
package com.calvito.calvito.Instruksi.ListInstructionPersonnel;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.AdapterListPersonnelInstruction;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionById;
import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionPersonnelDetailsBean;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recipients of an instruction the user sent ("data"), with their read state, start and end.
 * A tap opens the instruction with that person's feedback (through selectionInstruction).
 */
public class ListInstructionActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and is replaced each time the screen is created. Any
     * code that reads it sees the instruction opened here most recently, or null before the first
     * one.
     */
    public static InstruksiModelDummy selectionInstruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_instruction);
        // Set so that the Parcelable can be rebuilt with the app's class loader when the extra is
        // read.
        getIntent().setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
        // There is no null check, so a missing extra makes the setTitle call throw.
        selectionInstruction = getIntent().getParcelableExtra("data");
        getSupportActionBar().setTitle(selectionInstruction.getPerihal());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list appears at once; rows arrive only through addItems.
        AdapterListPersonnelInstruction adapter = new AdapterListPersonnelInstruction(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class)
                .getInstructionById(selectionInstruction.getId())
                .enqueue(new Callback<DTO<InstructionById>>() {
                    @Override
                    public void onResponse(Call<DTO<InstructionById>> call, Response<DTO<InstructionById>> response) {
                        // The decision rests on the statusCode inside the body, not on the HTTP
                        // status. Example: an HTTP 200 answer whose body has statusCode 404 shows
                        // the server error toast.
                        if (response.body() != null && response.body().getStatusCode() == 200) {
                            adapter.addItems(new ArrayList<InstructionPersonnelDetailsBean>(
                                    response.body().getSuccess().getInstructions().getInstructionPersonnelDetailsList()));
                        } else {
                            Toast.makeText(ListInstructionActivity.this, "Terjadi Kesalahan Server", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DTO<InstructionById>> call, Throwable t) {
                        // A call that fails with no response at all shows the connection toast
                        // instead, and the list stays empty.
                        Toast.makeText(ListInstructionActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
