/*
 * Shows the details of one patrol zone check fetched from the server by id, and lets a permitted
 * user send an approval feedback for it. onCreate reads the "id" extra, binds the views and the
 * toolbar, then getDetailData requests the patrol. On a non-null body, initComponent fills the
 * texts, the duty checkboxes, the attachment slider and the maps button, and chooses which
 * approval controls to show from the logged-in profile and any existing feedback. The Ok button
 * runs sendData, which posts an "approved" feedback; a 200 reply opens a dialog whose close button
 * returns to MenuPatroli. One non-cancelable progress dialog is shared by both requests, and a
 * Handler runnable advances the image slider until onDestroy removes it.
 */
package com.calvito.calvito.Patroli.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.maps.model.LatLng;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;
import com.calvito.calvito.ModelService.Patroli.Feedback.Feedback;
import com.calvito.calvito.ModelService.Patroli.NotifPatrol.DutyListBean;
import com.calvito.calvito.ModelService.Patroli.NotifPatrol.NotifPatrol;
import com.calvito.calvito.ModelService.Patroli.NotifPatrol.PatrolBean;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.Utility.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailInfoZonaNotif extends AppCompatActivity {
    APIInterfacesRest apiInterface;
    Feedback kategori;
    /**
     * Patrol id from the intent; it is passed as a string to the fetch and parsed with
     * Integer.parseInt in sendData, so it must hold digits before Ok is pressed.
     */
    String id;
    LottieAlertDialog progressDialog;
    EditText txtMessage, txtSubject;
    LinearLayout llApprovedBy;
    TextView txtApprovedBy, txtMessageApprovedBy,txtJam;
    LinearLayout layoutDanru, patrolilist;
    TextView txtZona, txtPerihal, txtKeterangan2, txtTanggal, txtBulan;
    Button btnMaps;
    private ViewPager viewPager;
    private LinearLayout layout_dots;
    /**
     * Held in a field so the slider loop can re-post itself and onDestroy can remove it; the
     * Handler is created with the activity, on the main thread's looper.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    private AdapterImageSlider adapterImageSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info_zona);
        // Built once and shared by getDetailData and sendData; setCancelable(false) keeps the user
        // from dismissing it while a request is in flight.
        progressDialog = new LottieAlertDialog.Builder(DetailInfoZonaNotif.this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        txtSubject = findViewById(R.id.txtSubject);
        txtMessage = findViewById(R.id.txtMessage);
        // If the extra is absent, id stays null and is still passed on to getDetailData below.
        if (getIntent().getStringExtra("id")!= null){
            id = getIntent().getStringExtra("id");

        }

        llApprovedBy = findViewById(R.id.llApprovedBy);
        txtApprovedBy = findViewById(R.id.txtApprovedBy);
        txtMessageApprovedBy = findViewById(R.id.txtMessageApprovedBy);
        layoutDanru = findViewById(R.id.layoutdanru);

        txtZona = findViewById(R.id.txtZona);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan2 = findViewById(R.id.txtKeterangan2);
        txtTanggal = findViewById(R.id.txtTanggal);
        txtBulan = findViewById(R.id.txtBulan);
        txtJam = findViewById(R.id.txtJam);
        patrolilist = findViewById(R.id.patrolilist);
        btnMaps = findViewById(R.id.btnMaps);
        layout_dots = findViewById(R.id.layout_dots);
        viewPager = findViewById(R.id.pager);

        initToolbar();
        getDetailData(id);
        // The click does not wait for the detail to load; sendData reads only id and the two text
        // fields, not the fetched patrol.
        findViewById(R.id.btnOk).setOnClickListener(view -> {
            sendData(id);
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The home case has no break and falls into default, so finish() is followed by the
            // superclass call in both paths.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("INFO ZONA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every getter in the chain from item down to the zone is dereferenced without a null check,
     * so the response must carry the full nested patrol.
     */
    private void initComponent(NotifPatrol item) {
        txtZona.setText(item.getSuccess().getPatrol().getPatrolPersonnel().getZone().getName());
        txtPerihal.setText(item.getSuccess().getPatrol().getSubject());
        txtKeterangan2.setText(item.getSuccess().getPatrol().getMessage());
        // The same zoneCheckedAt string goes through three AppUtil formatters, one each for the
        // date, month and time views.
        txtTanggal.setText(AppUtil.getDateFromStringFormat(item.getSuccess().getPatrol().getZoneCheckedAt()));
        txtBulan.setText(AppUtil.getMonthFromStringFormatMMM(item.getSuccess().getPatrol().getZoneCheckedAt()));
        txtJam.setText(AppUtil.getSimpleHourtimeFromStringFormat(item.getSuccess().getPatrol().getZoneCheckedAt()));


        showDutylist(item.getSuccess().getPatrol().getDutyList());
        showAttachments(item.getSuccess().getPatrol());

        // The button works only when both coordinate strings are non-empty; they are parsed with
        // Double.parseDouble on tap, e.g. "-6.2" and "106.8" give LatLng(-6.2, 106.8).
        if (!item.getSuccess().getPatrol().getLatitude().isEmpty() && !item.getSuccess().getPatrol().getLongitude().isEmpty()) {
            // Captured in a local so the click lambda uses this patrol's coordinates.
            PatrolBean finalItem = item.getSuccess().getPatrol();
            btnMaps.setOnClickListener(view -> {
                MapDialog mapDialog = new MapDialog(DetailInfoZonaNotif.this);
                mapDialog.showMapDialog(new LatLng(Double.parseDouble(finalItem.getLatitude()), Double.parseDouble(finalItem.getLongitude())),getResources().getString(R.string.lokasiAnda));
            });
        } else {
            btnMaps.setVisibility(View.GONE);
        }

        // Read-only case: a position level other than 1 and no roUser. For example, level 2 with
        // roUser null lands here, while level 1, or level 2 with roUser set, takes the else branch
        // that may allow approving.
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() != 1 &&
                AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() ==  null){
            findViewById(R.id.btnOk).setVisibility(View.GONE);
            layoutDanru.setVisibility(View.GONE);
            // Only the first feedback (index 0) is shown, with its message and the approver's
            // complete name.
            if(item.getSuccess().getPatrol().getFeedbacks().size() > 0){
                findViewById(R.id.btnOk).setVisibility(View.GONE);
                llApprovedBy.setVisibility(View.VISIBLE);
                txtMessageApprovedBy.setText(item.getSuccess().getPatrol().getFeedbacks().get(0).getMessage());
                txtApprovedBy.setText(item.getSuccess().getPatrol().getFeedbacks().get(0).getApprovedBy().getPersonnel().getCompleteName());
            }else{
                findViewById(R.id.btnOk).setVisibility(View.GONE);
                llApprovedBy.setVisibility(View.GONE);
            }

        }else{
            // An existing feedback means the patrol is already handled, so the input fields and Ok
            // are hidden; with no feedback, Ok is shown so the user can approve.
            if(item.getSuccess().getPatrol().getFeedbacks().size() > 0){
                findViewById(R.id.btnOk).setVisibility(View.GONE);
                txtSubject.setVisibility(View.GONE);
                txtMessage.setVisibility(View.GONE);
                layoutDanru.setVisibility(View.GONE);
                llApprovedBy.setVisibility(View.VISIBLE);
                txtMessageApprovedBy.setText(item.getSuccess().getPatrol().getFeedbacks().get(0).getMessage());
                txtApprovedBy.setText(item.getSuccess().getPatrol().getFeedbacks().get(0).getApprovedBy().getPersonnel().getCompleteName());
            }else{
                findViewById(R.id.btnOk).setVisibility(View.VISIBLE);
                llApprovedBy.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts a feedback with a fixed "approved" status for the given patrol, authenticated with the
     * token from the stored user profile.
     */
    private void sendData(String id) {
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // An empty field is sent as "-"; a whitespace-only field is not empty, so it is sent
        // unchanged.
        String judul = txtSubject.getText().toString().equalsIgnoreCase("") ? "-" : txtSubject.getText().toString();
        String pesan = txtMessage.getText().toString().equalsIgnoreCase("") ? "-" : txtMessage.getText().toString();
        String status = "approved";
        // Integer.parseInt runs before the call is enqueued, so a non-numeric id throws here.
        apiInterface.createFeedback(Integer.parseInt(id), status, judul, pesan).enqueue(new Callback<Feedback>() {
            @Override
            public void onResponse(Call<Feedback> call, Response<Feedback> response) {
                kategori = response.body();
                if (kategori != null) {
                    // The status code is compared as text against "200" and then passed on as an
                    // int, which showCustomDialog uses to decide whether closing navigates away.
                    if (kategori.getStatusCode().toString().equalsIgnoreCase("200")) {
                        showCustomDialog("Patroli Disetujui", kategori.getStatusDetail(), kategori.getStatusCode());
                    } else {
                        try {
                            JSONObject objkode = null;
                            objkode = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A null body means an unsuccessful HTTP reply; the error body is read as JSON
                    // and its "status_detail" field is toasted.
                    try {
                        JSONObject obj = null;
                        obj = new JSONObject(response.errorBody().string());
                        String erroraksi = obj.get("status_detail").toString();
                        Toast.makeText(DetailInfoZonaNotif.this, erroraksi, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // Reached if the error body is not JSON or lacks "status_detail"; the
                        // toast then tries to show the raw error body text.
                        try {
                            Toast.makeText(DetailInfoZonaNotif.this, "Send Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                }
                // Runs after every response branch, so the loading dialog is closed whatever the
                // outcome.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Feedback> call, Throwable t) {
                Toast.makeText(DetailInfoZonaNotif.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // The failed call is cancelled before the dialog is dismissed.
                call.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
    /**
     * Fetches the patrol by id with a freshly built authenticated client and hands a non-null body
     * to initComponent.
     */
    private void getDetailData(String id) {
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getPatrolById(id).enqueue(new Callback<NotifPatrol>() {
            @Override
            public void onResponse(Call<NotifPatrol> call, Response<NotifPatrol> response) {

                NotifPatrol detail = response.body();

                if (detail != null) {
                    initComponent(detail);
                } else {
                    // A null body, such as an HTTP error, shows the same connection message as a
                    // network failure.
                    Toast.makeText(DetailInfoZonaNotif.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<NotifPatrol> call, Throwable t) {
                Toast.makeText(DetailInfoZonaNotif.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Each duty becomes a checked, non-clickable checkbox tagged with the duty id. Boxes are
     * appended to patrolilist, never replaced, so calling this twice would duplicate the rows; an
     * empty list adds nothing.
     */
    private void showDutylist(List<DutyListBean> duty) {
        if (duty.size() > 0) {
            List<Integer> picList = new ArrayList<>();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < duty.size(); i++) {
                AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
                checkBox.setText(duty.get(i).getDuty().getDescription());
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTag(duty.get(i).getDuty().getId());
                checkBox.setClickable(false);
                checkBox.setChecked(true);
                patrolilist.addView(checkBox);
                picList.add(duty.get(i).getDuty().getId());
            }
        }
    }
    /**
     * Shows the result dialog at wrap-content size. Only alerted == 200 makes the close button
     * leave this screen; any other code just closes the dialog.
     */
    private void showCustomDialog(String header, String message, int alerted) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.repository_response_dialog);
        dialog.setCancelable(true);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The attributes are copied from the dialog window so only width and height change; they
        // are applied after show() below.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        TextView txtResponse = dialog.findViewById(R.id.txtResponse);
        txtResponse.setText(message);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(header);

        dialog.findViewById(R.id.btnCloseDialog).setOnClickListener(view -> {
            dialog.dismiss();
            if (alerted == 200) {
                Intent intent = new Intent(this, MenuPatroli.class);
                // CLEAR_TOP removes any activities above an existing MenuPatroli in the task, and
                // finish() closes this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        });


        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * Fills the slider with the attachment URLs, or hides the pager and dots when there are none.
     * The adapter starts empty and is filled by setItems, which notifies the pager.
     */
    private void showAttachments(PatrolBean items) {
        if (items.getAttachments().size() > 0) {
            adapterImageSlider = new AdapterImageSlider(this, new ArrayList<>());
            List<String> picList = new ArrayList<>();
            for (Attachment obj : items.getAttachments()) {
                // These URLs are relative; the adapter prefixes base_url when it builds each page.
                picList.add(obj.getAttachmentUrl());
            }
            adapterImageSlider.setItems(picList);
            adapterImageSlider.setOnItemClickListener((view, obj) -> {
                Intent intent = new Intent(this, FullScreenImage.class);
                // The full URL, with the base_url prefix, is passed to FullScreenImage under
                // "picture".
                intent.putExtra("picture", obj);
                startActivity(intent);
            });

            // show the first image
            viewPager.setAdapter(adapterImageSlider);
            viewPager.setCurrentItem(0);
            // Draws the first set of dots with index 0 marked, matching setCurrentItem(0).
            addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The dot row is rebuilt on every page change, including changes made by the
                    // auto slider.
                    addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            startAutoSlider(adapterImageSlider.getCount());
        } else {
            layout_dots.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds the dot row from scratch: size dots of 30×30 px with 10 px side margins, the
     * current one drawn as a filled circle. For example, size 3 and current 1 give outline,
     * filled, outline. current must be below size when size > 0.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];

        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(30, 30));
            lp.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(lp);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            // All dots share the grey_40 tint, so the current dot differs only by its filled
            // shape.
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }
    /**
     * Every 3000 ms the runnable moves to the next page and re-posts itself, wrapping to 0 at
     * count. With count 3 the pages go 0, 1, 2, 0, and so on.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // A count of 1 keeps setting page 0, so the loop still runs but nothing visibly
                // moves.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable ends the self-posting loop, which would otherwise keep
        // touching viewPager after the activity is gone.
        if (runnable != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * A static nested pager adapter over image paths. It keeps the Activity for inflating pages,
     * reading base_url and loading images.
     */
    private static class AdapterImageSlider extends PagerAdapter {
        private Activity act;
        private List<String> items;

        private OnItemClickListener onItemClickListener;

        private AdapterImageSlider(Activity activity, List<String> items) {
            this.act = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public String getItem(int pos) {
            return items.get(pos);
        }

        /**
         * Replaces the list reference rather than copying it, and notifies the ViewPager so it
         * re-queries getCount.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires the root of item_slider_image to be a RelativeLayout; the same
            // cast appears in destroyItem.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String o = items.get(position);
            // The page's image URL is base_url followed by the stored path, so each stored item
            // must be relative to that base.
            final String img = act.getString(R.string.base_url) + o;
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The page is inflated without attaching it to the container, because it is added
            // explicitly just below and returned as the page key.
            View v = inflater.inflate(R.layout.item_slider_image, container, false);

            final ImageView image = v.findViewById(R.id.image);
            final MaterialRippleLayout lyt_parent = v.findViewById(R.id.lyt_parent);
            Tools.displayImageOriginal(act, image, img);
            lyt_parent.setOnClickListener(view -> {
                // The click reports the full URL, and only when a listener has been set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, img);
                }
            });

            ((ViewPager) container).addView(v);
            return v;
        }

        /**
         * Removes the page view that instantiateItem added, which is also the key object the pager
         * returns here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);

        }

        public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private interface OnItemClickListener {
            void onItemClick(View view, String obj);
        }
    }
}
