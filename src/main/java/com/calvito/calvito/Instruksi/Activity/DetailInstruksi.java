/*
 * Shows one instruction passed in through the Intent extras: its subject and text, category,
 * sender name and photo, date and time, an auto-advancing image carousel with dot indicators, and
 * a list of feedback entries. onCreate reads the parcelable "data" and int "feedback" extras,
 * builds an API client with the user's token and wires the views, then initComponent fills them
 * and starts the slider. The send button posts a multipart form to proceedInstruction, using the
 * shared action field, and closes the screen on success. The handler and runnable fields are
 * shared by startAutoSlider and onDestroy, which removes the pending callback.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.bumptech.glide.Glide;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.AdapterListFeedBackInstruction;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.ModelService.Instruksi.ProceedInstruction.ProceedInstruction;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;
import com.calvito.calvito.Utility.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailInstruksi extends AppCompatActivity {
    private InstruksiModelDummy laporan;
    TextView txtPerihal, txtKeterangan, txtTanggal, txtBulan, txtJam, txtSender, txtKategori;
    ImageView ivSender;
    AdapterListFeedBackInstruction mAdapter;
    private ViewPager viewPager;
    RecyclerView rvFeedbacks;
    LinearLayout llNeedFeedback;
    EditText etMessage;
    ImageButton ibSendMesage;
    APIInterfacesRest apiInterfacesRest;
    LottieAlertDialog progressDialog;
    /**
     * Holds the "feedback" extra; only the value 1, combined with the checks in onCreate, keeps
     * the feedback input visible.
     */
    int instructionToMe = 0;
    int read = 0;
    /**
     * Set by startAutoSlider; the runnable reposts itself on this handler every 3000 ms until
     * onDestroy removes it.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    private LinearLayout layout_dots;
    private AdapterImageSlider adapterImageSlider;
    /**
     * Sent as the "action" form part; chosen in onCreate from the started flag and read when the
     * button is clicked, not when the listener is built.
     */
    String action = "start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_instruksi);
        // The Bundle needs the app class loader to unmarshal the InstruksiModelDummy parcelable
        // stored under "data".
        getIntent().setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
        // The "data" extra is required: if it is missing, laporan is null and the getRead call
        // below throws a NullPointerException.
        laporan = getIntent().getParcelableExtra("data");
        instructionToMe = getIntent().getIntExtra("feedback", 0);
        read = laporan.getRead();
        // Requires a stored user profile, because its token is passed to the API client used by
        // the send button.
        apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        txtKeterangan.setMovementMethod(new ScrollingMovementMethod());
        txtTanggal = findViewById(R.id.txtTanggal);
        txtBulan = findViewById(R.id.txtBulan);
        txtJam = findViewById(R.id.txtJam);
        txtSender = findViewById(R.id.txtSender);
        ivSender = findViewById(R.id.txtInstructionSender);
        rvFeedbacks = findViewById(R.id.rview);
        etMessage = findViewById(R.id.etMessage);
        ibSendMesage = findViewById(R.id.ibSendMessage);
        txtKategori = findViewById(R.id.txtKategori);
        llNeedFeedback = findViewById(R.id.llNeedFeedback);
        // Link movement makes the Linkify spans clickable and replaces the scrolling movement set
        // above.
        txtKeterangan.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtKeterangan, Linkify.ALL);
        txtPerihal.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtPerihal, Linkify.ALL);
        //feedbacks
        Log.e("list", "size = " + laporan.getInstructionFeedBackList());
        rvFeedbacks.setLayoutManager(new LinearLayoutManager(this));
        rvFeedbacks.setHasFixedSize(true);
        // The adapter receives the instruction's feedback list directly, so the RecyclerView shows
        // exactly those entries.
        mAdapter = new AdapterListFeedBackInstruction(this.getBaseContext(), laporan.getInstructionFeedBackList());
        rvFeedbacks.setAdapter(mAdapter);
        Log.e("detail", "started = " + laporan.getStarted());
        // The feedback input shows only to a recipient (extra "feedback" 1) when the instruction
        // asks for feedback (needFeedback == 1) and is not yet ended.
        if ((instructionToMe != 1) || (laporan.needFeedback != 1) || (laporan.ended == 1)) {
            llNeedFeedback.setVisibility(View.GONE);
        }
        // Both branches attach the same listener and differ only in action: a started value of 0
        // sends "start", and any other value sends "end".
        if (laporan.getStarted() == 0) {
            action = "start";
            ibSendMesage.setOnClickListener(doProceedStartInstruction());
        } else {
            action = "end";
            ibSendMesage.setOnClickListener(doProceedStartInstruction());
        }
        initToolbar();
        initComponent();
        // The OK button closes the screen without sending anything.
        findViewById(R.id.btnOk).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the back arrow that initToolbar enables, so tapping it finishes the
        // activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // requireNonNull cannot fail here, because setSupportActionBar has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initComponent() {
        txtKategori.setText(laporan.getKategori());
        txtPerihal.setText(laporan.getPerihal());
        txtKeterangan.setText(laporan.getKeterangan());
        txtTanggal.setText(laporan.getTanggal());
        txtBulan.setText(laporan.getBulan());
        txtSender.setText(laporan.getPengirim());
        // Linkify runs again because the text is only set in this method, after the earlier
        // addLinks calls in onCreate.
        txtKeterangan.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtKeterangan, Linkify.ALL);
        txtPerihal.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtPerihal, Linkify.ALL);
        // getPhotoUrl must not be null; an empty URL skips Glide, and the ImageView keeps whatever
        // the layout gives it.
        if (!laporan.getPhotoUrl().isEmpty())
            Glide.with(this).load(laporan.getPhotoUrl()).placeholder(R.drawable.default_pic).into(ivSender);
        final long offsetInMilliseconds = DateTimeZone.getDefault().getOffset(DateTime.now().getMillis());
        String offset = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds));

        String jam = laporan.getJam();
        // The time must match HH:mm or parseLocalTime throws IllegalArgumentException.
        // LocalTime.toString gives HH:mm:ss.SSS, so "14:30" becomes "14:30:00.000", and the first
        // five characters give back "14:30".
        LocalTime localTime = DateTimeFormat.forPattern("HH:mm").parseLocalTime(jam);
        String jamText = localTime.toString().substring(0, 5);
        txtJam.setText(jamText);
        layout_dots = findViewById(R.id.layout_dots);
        viewPager = findViewById(R.id.pager);
        adapterImageSlider = new AdapterImageSlider(this, new ArrayList<>());
        // Replaces the empty starting list with the instruction's image URLs and calls
        // notifyDataSetChanged, so the count used below is the real number of images.
        adapterImageSlider.setItems(laporan.getImage());
        adapterImageSlider.setOnItemClickListener((view, imageUrl) -> {
            Intent intent = new Intent(this, FullScreenImage.class);
            intent.putExtra("picture", imageUrl);
            startActivity(intent);
        });
        viewPager.setAdapter(adapterImageSlider);
        // With no images the pager is hidden, and addBottomDots gets a size of 0, so no dots are
        // drawn.
        if (laporan.getImage().size() == 0)
            viewPager.setVisibility(View.GONE);
        // displaying selected image first
        viewPager.setCurrentItem(0);
        addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
        // viewPager change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The dot row is rebuilt on every page change, so the filled dot follows both
                // swipes and auto-slides.
                addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int index) {

            }
        });
        // The count is captured now, so later changes to the image list do not change where the
        // slider wraps.
        startAutoSlider(adapterImageSlider.getCount());
    }

    /**
     * Clears the row, adds size outline dots of 30 by 30 pixels with 10-pixel side margins, then
     * fills the dot at current. current must be below size whenever size is above 0. A size of 0
     * leaves the row empty because of the length check.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];

        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            int width_height = 30;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width_height, width_height));
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            public void run() {
                // Starting from the current item lets a manual swipe carry on. With 3 images the
                // pages go 0, 1, 2, then pos becomes 3, which is at least the count, so the slider
                // wraps to 0. With 1 image it stays on 0.
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                // Reposting from inside run keeps the slide repeating every 3000 ms.
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the self-reposting runnable from moving the pager after the
        // activity is destroyed.
        if (runnable != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Pager adapter over a list of image URLs. It keeps the Activity for layout inflation and
     * image loading, and reports clicks with the tapped URL through OnItemClickListener.
     */
    private static class AdapterImageSlider extends PagerAdapter {

        private interface OnItemClickListener {
            void onItemClick(View view, String obj);
        }

        private List<String> items;
        private OnItemClickListener onItemClickListener;
        private Activity act;

        private AdapterImageSlider(Activity activity, List<String> items) {
            this.act = activity;
            this.items = items;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public String getItem(int pos) {
            return items.get(pos);
        }

        /**
         * Stores the given list reference as it is and notifies the pager so it reads the new
         * count.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imageUrl = items.get(position);
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_slider_image, container, false);
            ImageView iv = view.findViewById(R.id.image);
            MaterialRippleLayout lyt_parent = view.findViewById(R.id.lyt_parent);
            Tools.displayImageOriginal(act, iv, imageUrl);
            lyt_parent.setOnClickListener(view1 -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view1, imageUrl);
                }
            });

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of item_slider_image to be a RelativeLayout; any other
            // root type throws ClassCastException.
            container.removeView(((RelativeLayout) object));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the views themselves, as returned by instantiateItem.
            return view == object;
        }
    }


    /**
     * Returns a listener that sends a multipart form with three parts: instruction_personnel_id
     * from laporan.getId(), the current action, and the typed message, which may be empty.
     */
    private View.OnClickListener doProceedStartInstruction() {
        return view -> {
            MultipartBody.Builder mBuilder = new MultipartBody.Builder();
            mBuilder.setType(MultipartBody.FORM);
            mBuilder.addFormDataPart("instruction_personnel_id", String.valueOf(laporan.getId()));
            mBuilder.addFormDataPart("action", action);
            mBuilder.addFormDataPart("feedback_message", etMessage.getText().toString());
            MultipartBody requestBody = mBuilder.build();
            // The activated state is set back to true by onFailure and by onResponse when no
            // exception occurs.
            ibSendMesage.setActivated(false);

            progressDialog = new LottieAlertDialog.Builder(DetailInstruksi.this, DialogTypes.TYPE_LOADING)
                    .setTitle(getResources().getString(R.string.loading))
                    .setDescription(getResources().getString(R.string.menunggu))
                    .build();
            // The dialog cannot be cancelled, so it stays up until one of the two callbacks
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            apiInterfacesRest.proceedInstruction(requestBody).enqueue(new Callback<DTO<ProceedInstruction>>() {
                @Override
                public void onResponse(@NonNull Call<DTO<ProceedInstruction>> call, @NonNull Response<DTO<ProceedInstruction>> response) {
                    progressDialog.dismiss();
                    try {
                        // response.body() can be null, for example on a non-2xx HTTP response. The
                        // resulting exception is caught below and shown as a generic server error.
                        if (response.body().getStatusCode() == 200) {
                            // Posts a Boolean true event on the default EventBus so subscribers
                            // can react to the instruction having been processed.
                            EventBus.getDefault().post(true);
                            Toast.makeText(DetailInstruksi.this, "Kirim respon instruksi berhasil\n", Toast.LENGTH_LONG).show();
                            action = "end";
                            finish();
                        } else {
                            // Any status code other than 200 keeps the screen open and shows the
                            // server's error text.
                            Toast.makeText(DetailInstruksi.this, "Terjadi Kesalahan Server\n" + response.body().getErrors(), Toast.LENGTH_LONG).show();
                        }
                        ibSendMesage.setActivated(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(DetailInstruksi.this, "Terjadi Kesalahan Server", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DTO<ProceedInstruction>> call, @NonNull Throwable t) {
                    // A network failure only dismisses the dialog, reactivates the button and
                    // prints the stack trace; no message is shown.
                    progressDialog.dismiss();
                    ibSendMesage.setActivated(true);
                    t.printStackTrace();
                }
            });
        };
    }

}
