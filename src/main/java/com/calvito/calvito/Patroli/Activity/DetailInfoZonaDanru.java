/*
 * Shows one checked patrol zone entry taken from the static MenuPatroli.checkedTimes and
 * MenuPatroli.myPatrol, and lets a permitted user send an approval feedback for it. onCreate binds
 * the views and wires the map and send buttons. initComponent then fills the texts, the duty
 * checklist and the image slider, and after that the role and existing-feedback checks decide
 * which input is visible. sendData posts the feedback through Retrofit and, on a 200 status in the
 * body, returns to MenuPatroli. The slider's handler and runnable are shared with onDestroy, which
 * stops the auto-advance when the screen goes away.
 */
package com.calvito.calvito.Patroli.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList_;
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

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

/**
 * Reads its report through static fields of MenuPatroli, so those must be set before this activity
 * starts; nothing is read from the Intent.
 */
public class DetailInfoZonaDanru extends AppCompatActivity {

    private View parent_view;
    TextView txtZona,txtPerihal,txtKeterangan2, txtTanggal, txtBulan, txtJam,txtChecklist,txtApprovedBy,txtMessageApprovedBy;
    LinearLayout patrolilist,layoutDanru,llApprovedBy;
    EditText txtSubject,txtMessage;
    /**
     * The entry being shown; every view on this screen is filled from it, and its id is the target
     * of the feedback request.
     */
    private CheckedTime laporan;
    Button btnMaps,btnSend;
    APIInterfacesRest apiInterface;
    /**
     * Holds the last parsed feedback response body; it is null when the server sent no parsable
     * body.
     */
    Feedback kategori;
    LottieAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info_zona);

        txtSubject = findViewById(R.id.txtSubject);
        txtMessage = findViewById(R.id.txtMessage);
        llApprovedBy = findViewById(R.id.llApprovedBy);
        txtApprovedBy = findViewById(R.id.txtApprovedBy);
        txtMessageApprovedBy = findViewById(R.id.txtMessageApprovedBy);

        layoutDanru = findViewById(R.id.layoutdanru);

        // Taken from a static field rather than the Intent, so it must be non-null here, because
        // the next check dereferences it at once.
        laporan = MenuPatroli.checkedTimes;
        txtZona = findViewById(R.id.txtZona);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan2 = findViewById(R.id.txtKeterangan2);
        txtTanggal = findViewById(R.id.txtTanggal);
        txtBulan = findViewById(R.id.txtBulan);
        txtJam = findViewById(R.id.txtJam);
        patrolilist = findViewById(R.id.patrolilist);
        txtChecklist = findViewById(R.id.textView8);

        btnMaps = findViewById(R.id.btnMaps);
        btnSend = findViewById(R.id.btnOk);

        // Both coordinates are strings. If either is empty the map button is removed; otherwise
        // they are parsed to doubles on each tap and shown as one marker location.
        if (laporan.getLatitude().isEmpty() || laporan.getLongitude().isEmpty()){
            btnMaps.setVisibility(View.GONE);
        }else{
            btnMaps.setOnClickListener(v -> {
                new MapDialog(this).showMapDialog(new LatLng(Double.parseDouble(laporan.getLatitude()), Double.parseDouble(laporan.getLongitude())),getResources().getString(R.string.lokasiAnda));
            });
        }

        // These slider fields are declared further down and must be bound before initComponent,
        // which uses them.
        layout_dots = findViewById(R.id.layout_dots);
        viewPager = findViewById(R.id.pager);

        // Must come after setContentView, since it looks up the toolbar in the inflated layout.
        initToolbar();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so that repeat taps cannot send duplicate feedback;
                // both network callbacks enable it again.
                btnSend.setEnabled(false);
                StringBuilder msg = new StringBuilder();
                if (msg.toString().length() > 1) {
                    new EZDialog.Builder(DetailInfoZonaDanru.this)
                            .setTitle("Lengkapi Isian")
                            .setMessage(msg.toString())
                            .setPositiveBtnText("OK")
                            .setHeaderColor(Color.parseColor("#ff0000"))
                            .setCancelableOnTouchOutside(false)
                            .OnPositiveClicked(new EZDialogListener() {
                                @Override
                                public void OnClick() {
                                    btnSend.setEnabled(true);
                                }
                            })
                            .build();
                } else {
                    // The button stays disabled until one of the request callbacks answers.
                    sendData();
                }
            }
        });

        // Runs before the visibility checks below, so the texts, checklist and slider are filled
        // whatever input the user is later allowed.
        initComponent();

        // A user whose position code is not DANRU, or who has an RO user set, falls in here. One
        // with an RO user sees the send button and input block, and any other is hidden. A DANRU
        // without an RO user skips this block and keeps the layout's default visibility.
        if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU") || AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null ){
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null ){
                ((Button) findViewById(R.id.btnOk)).setVisibility(View.VISIBLE);
                layoutDanru.setVisibility(View.VISIBLE);
            }else{
                ((Button) findViewById(R.id.btnOk)).setVisibility(View.GONE);
                layoutDanru.setVisibility(View.GONE);
            }
        }

        // Only the first feedback is shown. Once any feedback exists the entry counts as already
        // answered, so all input is hidden whatever the role checks above decided. With no
        // feedback the send button keeps what the role check decided, and only the approver block
        // is hidden.
        if (laporan.getFeedbacks().size() > 0){
            ((Button) findViewById(R.id.btnOk)).setVisibility(View.GONE);
            txtSubject.setVisibility(View.GONE);
            txtMessage.setVisibility(View.GONE);
            layoutDanru.setVisibility(View.GONE);
            txtApprovedBy.setText(laporan.getFeedbacks().get(0).getApprovedBy().getPersonnel().getCompleteName());
            txtMessageApprovedBy.setText(laporan.getFeedbacks().get(0).getMessage());
        }else{
            llApprovedBy.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow is handled; it closes this screen, and the item is still
        // passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, or getSupportActionBar has no bar to return.
        getSupportActionBar().setTitle("INFO ZONA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void initComponent() {

        // The zone name comes from MenuPatroli.ZONA, not from the report itself.
        txtZona.setText(MenuPatroli.ZONA);
        Log.e(DetailInfoZonaDanru.class.getSimpleName(), "Laporan = " + laporan.getSubject());
        Log.e(DetailInfoZonaDanru.class.getSimpleName(), "Message = " + laporan.getMessage());
        txtPerihal.setText(laporan.getSubject());
        txtKeterangan2.setText(laporan.getMessage());

        // One timestamp, zoneCheckedAt, is split by AppUtil into day, short month and hour for the
        // three date labels.
        txtTanggal.setText(AppUtil.getDateFromStringFormat(laporan.getZoneCheckedAt()));
        txtBulan.setText(AppUtil.getMonthFromStringFormatMMM(laporan.getZoneCheckedAt()));
        txtJam.setText(AppUtil.getSimpleHourtimeFromStringFormat(laporan.getZoneCheckedAt()));

        showDutylist();

        // With no attachments the pager and its dots are hidden and no auto-slide is started, so
        // runnable stays null.
        if (laporan.getAttachmentList().size() > 0) {
            // Created empty and then filled by setItems, which also notifies the pager.
            adapterImageSlider = new AdapterImageSlider(DetailInfoZonaDanru.this, new ArrayList<>());
            List<String> foto = new ArrayList<>();
            for (Attachment attachmentList : laporan.getAttachmentList()) {
                foto.add(attachmentList.getAttachmentUrl());
            }
            adapterImageSlider.setItems(foto);
            // The clicked item arrives as the full image URL built in instantiateItem and is
            // handed to FullScreenImage under the "picture" extra.
            adapterImageSlider.setOnItemClickListener((view, obj) -> {
                Intent intent = new Intent(DetailInfoZonaDanru.this, FullScreenImage.class);
                intent.putExtra("picture", obj);
                startActivity(intent);
            });
            viewPager.setAdapter(adapterImageSlider);
            viewPager.setCurrentItem(0);
            // Draws the first dot as selected. onPageSelected redraws all the dots for every later
            // page, whether it is reached by swiping or by the auto-slider.
            addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The count is fixed here, so the slider cycles through exactly the attachments
            // present now.
            startAutoSlider(adapterImageSlider.getCount());

        }else{
            layout_dots.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

    }

    private void sendData() {
        progressDialog = new LottieAlertDialog.Builder(DetailInfoZonaDanru.this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A client carrying the logged-in user's token is built on every send.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        // Empty fields are sent as "-". equalsIgnoreCase("") matches only the empty string, so
        // whitespace-only input is sent as typed.
        String subject = txtSubject.getText().toString().equalsIgnoreCase("") ? "-" : txtSubject.getText().toString();
        String message = txtMessage.getText().toString().equalsIgnoreCase("") ? "-" : txtMessage.getText().toString();

        // The status is always the fixed value "approved"; this screen sends no other status.
        Call<Feedback> modelCall = apiInterface.createFeedback(laporan.getId(),"approved",subject,message);
        modelCall.enqueue(new Callback<Feedback>() {
            @Override
            public void onResponse(Call<Feedback> call, Response<Feedback> response) {
                // The dialog is dismissed in both callbacks so that it never outlives the request.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                btnSend.setEnabled(true);
                kategori = response.body();
                if (null != kategori) {
                    // Success is judged by the status code inside the body, compared as text, not
                    // by the HTTP code. A parsed reply carrying any other code falls to the else
                    // branch.
                    if (kategori.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(DetailInfoZonaDanru.this, kategori.getStatusDetail(), Toast.LENGTH_LONG).show();
                        Intent intent4 = new Intent(DetailInfoZonaDanru.this, MenuPatroli.class);
                        // CLEAR_TOP brings back an existing MenuPatroli and closes the screens
                        // above it, and finish closes this one as well.
                        intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent4);
                        finish();
                    } else {
                        try {
                            String responez = response.body().toString();
                            JSONObject jObjErrors = new JSONObject(responez);
                            String mgsez = jObjErrors.get("status_detail").toString();
                            Toast.makeText(DetailInfoZonaDanru.this, mgsez, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // With no body, the "status_detail" field of the error JSON is shown. If
                    // reading or parsing it throws, a generic failure toast with the raw error
                    // text is tried instead.
                    try {
                        String errorResponse = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorResponse);
                        String msgez = jObjError.get("status_detail").toString();
                        Toast.makeText(DetailInfoZonaDanru.this, msgez, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(DetailInfoZonaDanru.this, "Send Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Feedback> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                btnSend.setEnabled(true);
                // Covers failures where no HTTP response arrived, such as a lost connection.
                Toast.makeText(DetailInfoZonaDanru.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void showDutylist() {
        // The checklist lists every duty of the patrol from MenuPatroli.myPatrol; with none, the
        // heading label is hidden and no boxes are added.
        if (MenuPatroli.myPatrol.getDutyLists().size() > 0) {
            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < MenuPatroli.myPatrol.getDutyLists().size(); i++) {
                // The checkboxes only display state: they are not clickable, and each keeps its
                // duty id as its tag.
                AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
                checkBox.setText(MenuPatroli.myPatrol.getDutyLists().get(i).getDescription());
                checkBox.setLayoutParams(lprams);
                checkBox.setTag(MenuPatroli.myPatrol.getDutyLists().get(i).getId());
                checkBox.setClickable(false);
                // A duty is ticked when the report's duty list holds an entry whose duty id equals
                // this duty's id. For example, patrol duties 4, 7 and 9 with report duty 7 tick
                // only the second box.
                for (DutyList_ dutyList : laporan.getDutyList()){
                    if (dutyList.getDuty().getId() == MenuPatroli.myPatrol.getDutyLists().get(i).getId()){
                        checkBox.setChecked(true);
                    }
                }
                patrolilist.addView(checkBox);
            }
        } else {
            txtChecklist.setVisibility(View.GONE);
        }
    }

    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        // All dots are rebuilt on each call, so size and current may change freely; current must
        // be below size whenever size is positive.
        ImageView[] dots = new ImageView[size];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Each dot is 30 by 30 with side margins of 10, given in raw pixels rather than dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(30, 30));
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        if (dots.length > 0) {
            // The current dot swaps the outline shape for a filled circle and keeps the same grey
            // filter as the others.
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }

    // Moves to the next image every 3 seconds, wrapping back to the first one
    private void startAutoSlider(final int count) {
        // The runnable re-posts itself on each run, so a single post starts a loop that only
        // removeCallbacks in onDestroy stops. With count 3 on page 2, pos becomes 3 and wraps to
        // 0.
        runnable = new Runnable() {
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }



    private AdapterImageSlider adapterImageSlider;
    private ViewPager viewPager;
    private LinearLayout layout_dots;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread, where they may touch the pager.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so that onDestroy can remove the pending post; it stays null when there are
     * no attachments.
     */
    private Runnable runnable = null;

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the loop from moving a pager whose activity is gone.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }


    /**
     * Static, so it holds no hidden reference to the activity; it uses the activity passed to its
     * constructor for resources, inflation and image loading.
     */
    private static class AdapterImageSlider extends PagerAdapter {

        private Activity act;
        private List<String> items;
        private OnItemClickListener onItemClickListener;

        private interface OnItemClickListener {
            void onItemClick(View view, String obj);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * The list is used as given; setItems later replaces it wholesale.
         */
        private AdapterImageSlider(Activity activity, List<String> items) {
            this.act = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        public String getItem(int pos) {
            return items.get(pos);
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view that instantiateItem returns, so an identity comparison
            // is enough; the cast expects the root of item_slider_image to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Items hold paths relative to the server (base_url); the prefix is added here, so
            // items must not already be full URLs.
            String src = act.getString(R.string.base_url) + items.get(position);
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_slider_image, container, false);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            MaterialRippleLayout lyt_parent = (MaterialRippleLayout) view.findViewById(R.id.lyt_parent);
            Tools.displayImageOriginal(act, image, src);

            // The click handler captures src, so the listener receives the full URL rather than
            // the list entry.
            lyt_parent.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,src);
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

    }

}
