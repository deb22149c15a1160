/*
 * Shows a bottom sheet that loads report categories from the API into a spinner and returns the
 * chosen one to the screen that opened it. setupDialog inflates the layout, starts the fetch under
 * a blocking progress dialog, reads the "position" and "type" arguments and wires the listeners.
 * The response callback fills the spinner and preselects a category. The selection listener keeps
 * the chosen item in a field, and the submit button posts it as a SearchCategory event on the
 * default EventBus. Touches outside the sheet stay disabled until loading ends, and onDestroyView
 * cancels any pending request.
 */
package com.calvito.calvito.Laporan.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BottomSheetCategoryList extends BottomSheetDialogFragment {
    private Spinner spinnerCategory;
    /**
     * Replaced by the response body on success; spinner indices map one to one onto this list
     * because the adapter labels are built from it in the same order.
     */
    private List<PermissionCategory> kategori = new ArrayList<>();
    private SpinnerAdapter spinnerAdapter;
    private Button btSubmit;
    private PermissionCategory category;
    private Bundle bundle;
    /**
     * position holds the category id passed in, not an index; pos is the spinner index found for
     * that id and stays 0 when nothing matches.
     */
    private int position,pos;
    private String from;
    private ProgressDialog progressDialog;
    private Call<List<PermissionCategory>> call;

    private BottomSheetBehavior.BottomSheetCallback BehaviourCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            // Dragging the sheet fully down hides it, so the fragment is dismissed to keep it from
            // lingering invisibly.
            if (i == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View v = View.inflate(getContext(), R.layout.bottomsheet_report_category, null);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Mohon Tunggu Sebentar");
        progressDialog.setCancelable(false);
        dialog.setContentView(v);
        // Outside touches are blocked while the category list loads; hideLoading turns them back
        // on.
        dialog.setCanceledOnTouchOutside(false);
        spinnerCategory = (Spinner) v.findViewById(R.id.spCategoryReportList);
        btSubmit = (Button) v.findViewById(R.id.btShowFilter);
        bundle = getArguments();
        // Retrofit on Android delivers callbacks on the main thread, so the callback cannot run
        // before setupDialog returns and reads position below.
        getCategoryList();

        if (bundle != null){
            position = bundle.getInt("position",0);
            from = bundle.getString("type");
        }
        btSubmit.setOnClickListener(v1 -> {
            // Nothing is posted until the spinner has reported a selection, which only happens
            // after the adapter is set from a successful response.
            if (category != null){
                SearchCategory searchCategory = new SearchCategory();
                searchCategory.setCode(category.getCode());
                searchCategory.setId(category.getId());
                searchCategory.setName(category.getName());
                searchCategory.setDescription(category.getDescription());
                // The type argument is passed back unchanged so receivers can tell which screen
                // asked for the category.
                searchCategory.setType(from);
                EventBus.getDefault().post(searchCategory);
                dismiss();
            }

        });
        // After setContentView the inflated view sits inside the sheet's coordinator child, whose
        // layout params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) v.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(BehaviourCallback);
        }
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Works only because kategori is the same list the adapter labels came from.
                category =  kategori.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getCategoryList(){
        showLoading();
        APIInterfacesRest apiService = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        call = apiService.getReportCategory();
        call.enqueue(new Callback<List<PermissionCategory>>() {
            @Override
            public void onResponse(Call<List<PermissionCategory>> call, Response<List<PermissionCategory>> response) {
                // Retrofit gives a null body for non-2xx responses, which sends control to the
                // error branch.
                kategori = response.body();
                if(kategori != null){
                    ArrayList<String> sCategory = new ArrayList<String>();
                    // Example: ids [3, 7, 9] with position 7 set pos to 1. If the same id appears
                    // twice, the later index wins.
                    for(int a=0; a<kategori.size(); a++ ){
                        sCategory.add(kategori.get(a).getName());
                        // preselect the category whose id matches the passed position
                        if (kategori.get(a).getId() == position){
                            pos = a;
                        }
                    }
                    spinnerAdapter = new ArrayAdapter(getContext(),R.layout.spinner_item,sCategory);
                    ((ArrayAdapter) spinnerAdapter).setDropDownViewResource(R.layout.spinner_item);
                    spinnerCategory.setAdapter(spinnerAdapter);
                    if (bundle != null){
                        // Without arguments the spinner keeps its default first item.
                        spinnerCategory.setSelection(pos);
                    }

                }else{
                    String errorBody = null;
                    try{
                        errorBody = response.errorBody().string();
                        JSONObject jsonError = new JSONObject(errorBody);
                        Toast.makeText(getContext(),"Failed retreive data ,  "+errorBody,Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        try {
                            // If JSON parsing failed after the body was read, the text already
                            // read is reused. The body is read again only when the first read
                            // failed.
                            String message = errorBody != null ? errorBody : response.errorBody().string();
                            Toast.makeText(getContext(),"Failed retreive data, "+message,Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }
                }
                // Runs after both the success and the error branch, so the progress dialog closes
                // either way.
                hideLoading();
            }

            @Override
            public void onFailure(Call<List<PermissionCategory>> call, Throwable t) {
                // A call cancelled with the sheet has no dialog left to update.
                if (call.isCanceled()) {
                    return;
                }
                // A real network failure leaves the adapter unset, so submit stays inert and the
                // user can only close the sheet.
                hideLoading();
                Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void showLoading(){
        progressDialog.show();
    }

    private void hideLoading(){
        // The check avoids dismissing a progress dialog that is not showing.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // getDialog() is non-null here: the request is cancelled when the sheet's view goes.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // call is null only if the view is destroyed before setupDialog ran. A cancelled call
        // reaches onFailure, which returns early.
        if (call != null) {
            call.cancel();
        }
    }

}
