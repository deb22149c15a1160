/*
 * When the sheet's view is created, it reads the preselection and source from the arguments,
 * starts an asynchronous fetch of all instruction categories and wires the submit button. The
 * fetch fills the spinner and the kategori list in the same order, so a spinner position is also
 * an index into kategori. The button turns that position into an event with the category name and
 * id, then closes the sheet.
 */
package com.calvito.calvito.Instruksi.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.ModelDummy.SearchCategoryInstruksi;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory.InstructionCategory;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory.ListInstruksiCategory;
import com.calvito.calvito.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet to filter the instruction lists by category. Arguments: "position" (zero-based
 * preselection, optional) and "from" (the asking screen, sent back as the event's source).
 * The pick is posted as a SearchCategoryInstruksi event.
 */
public class BottomSheetCategoryList extends BottomSheetDialogFragment {
    private Spinner spinnerCategory;
    /**
     * Empty until the fetch succeeds, so a tap on submit before then does nothing.
     */
    private List<InstructionCategory> kategori = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_instruction_category, container, false);
        spinnerCategory = v.findViewById(R.id.spCategoryInstructionList);
        Button btSubmit = v.findViewById(R.id.btShowFilter);
        // Missing arguments act as an empty bundle, giving position 0 and source "".
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        int position = bundle.getInt("position", 0);
        String from = bundle.getString("from", "");

        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class)
                .getAllInstructionCategory().enqueue(new Callback<ListInstruksiCategory>() {
            @Override
            public void onResponse(Call<ListInstruksiCategory> call, Response<ListInstruksiCategory> response) {
                // Skips a null body. It also skips a response that arrives after the sheet has
                // lost its context, when no adapter can be built.
                if (response.body() == null || getContext() == null) {
                    return;
                }
                kategori = response.body().getSuccess().getInstructionCategory();
                List<String> names = new ArrayList<>();
                for (InstructionCategory category : kategori) {
                    names.add(category.getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, names);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerCategory.setAdapter(adapter);
                // Example: with five categories, position 2 selects the third one. Position 7 is
                // ignored and the spinner stays on its first item.
                if (position >= 0 && position < names.size()) {
                    spinnerCategory.setSelection(position);
                }
            }

            @Override
            public void onFailure(Call<ListInstruksiCategory> call, Throwable t) {
                // A failure that arrives after detach shows no toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                }
            }
        });

        btSubmit.setOnClickListener(view -> {
            int i = spinnerCategory.getSelectedItemPosition();
            // The range check also rejects -1, which the spinner reports when it has no items. The
            // sheet closes only after a valid pick.
            if (i >= 0 && i < kategori.size()) {
                InstructionCategory category = kategori.get(i);
                EventBus.getDefault().post(new SearchCategoryInstruksi(from, category.getName(), category.getId()));
                dismiss();
            }
        });
        return v;
    }
}
