/*
 * Shows one instruction opened from an intent that carries its id, the sender's id and a feedback
 * flag, and lets the current user send a start or end response to it. onCreate reads the extras
 * and calls getDetailIntstruction. That method's callback fills the screen through initComponent
 * and marks the user's own assignment as read through readInstruction. initComponent decides
 * whether the feedback input stays visible, wires the send button to sendFeedBack with the user's
 * assignment id, lists earlier feedback, and builds an image slider with dot indicators that
 * advances itself. The action field carries state from initComponent to sendFeedBack, and
 * onDestroy stops the slider's repeating callback.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.AdapterListFeedBackInstruction;
import com.calvito.calvito.ModelService.Instruksi.DetailInstruction.DetailInstruction;
import com.calvito.calvito.ModelService.Instruksi.DetailInstruction.InstructionPersonnelDetails;
import com.calvito.calvito.ModelService.Instruksi.Feedback.InstructionPersonnelSuccess;
import com.calvito.calvito.ModelService.Instruksi.InstructionById.FeedbacksBean;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Attachment;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruction;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstructionFeedBack;
import com.calvito.calvito.ModelService.Instruksi.ProceedInstruction.ProceedInstruction;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;
import com.calvito.calvito.Utility.Tools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DetailInstruksiFromPushNotif extends AppCompatActivity {

    /**
     * Row of dot indicators under the image pager; addBottomDots rebuilds it on every page change.
     */
    private LinearLayout layout_dots;
    private ViewPager viewPager;
    private AdapterImageSlider adapterImageSlider;
    /**
     * Self-reposting slider step, kept in a field so onDestroy can remove it from the handler; it
     * stays null until startAutoSlider runs.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    TextView txtKategori,txtPerihal, txtKeterangan, txtTanggal, txtBulan, txtJam, txtSender;
    /**
     * Client built with the user's token in onCreate and used by sendFeedBack and readInstruction;
     * getDetailIntstruction builds its own local client instead.
     */
    APIInterfacesRest apiInterfacesRest ;
    /**
     * Progress dialog shown while the detail request runs; every callback path dismisses it if it
     * is still showing.
     */
    ProgressDialog dialog ;

    /**
     * Holds the feedback message input and send button; initComponent hides it when no response is
     * needed or allowed.
     */
    @BindView(R.id.llNeedFeedback)
    LinearLayout llNeedFeedback;


    RecyclerView rview;
    AdapterListFeedBackInstruction mAdapter;
    /**
     * Instruction id as text; onCreate replaces the empty default, and a missing "detailid" extra
     * becomes "0".
     */
    String intruksiId = "";

    @BindView(R.id.etMessage)
    EditText etMessage;

    @BindView(R.id.ibSendMessage)
    ImageButton ibSendMessage;
    /**
     * Personnel id of the instruction's sender, or 0 when the extra is absent; initComponent uses
     * it to show the sender's feedback.
     */
    private int senderID;

    /**
     * Sent as the "action" form part: "start" until the user's assignment already has a start
     * value, then "end".
     */
    private String action = "start";

    View feedbackLayout;
    /**
     * True when opened with the "feedback" extra; it hides the input whatever the instruction's
     * state.
     */
    boolean isFeedback = false;

    /**
     * Loading dialog for sendFeedBack; both of its callbacks dismiss it.
     */
    LottieAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_instruksi);

        // Binds the three @BindView fields first. The token read next must already be in the
        // stored user profile, because every request here uses it.
        ButterKnife.bind(this);
        apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()
        ).create(APIInterfacesRest.class);
        // A missing "detailid" extra gives 0, so the request then asks for id "0".
        int myIntValue = getIntent().getIntExtra("detailid", 0);
        senderID = getIntent().getIntExtra("senderId", 0);
        isFeedback = getIntent().getBooleanExtra("feedback", false);
        Timber.e("id from intent : "+myIntValue);
        intruksiId = String.valueOf(myIntValue);

        llNeedFeedback = findViewById(R.id.llNeedFeedback);
        txtKategori = findViewById(R.id.txtKategori);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        txtTanggal = findViewById(R.id.txtTanggal);
        txtBulan = findViewById(R.id.txtBulan);
        txtJam = findViewById(R.id.txtJam);
        rview = findViewById(R.id.rview);
        txtSender = findViewById(R.id.labelSender);

        initToolbar();

        // The only place loading starts; the views are filled later, when the response arrives.
        getDetailIntstruction(intruksiId);

        findViewById(R.id.btnOk).setOnClickListener(view -> finish());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen; other items fall through to the default
        // handling.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // setSupportActionBar must run first, so that getSupportActionBar returns the bar for this
        // toolbar and not null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows a progress dialog and fetches the instruction by id. On success it fills the views and
     * then sends a read mark for each of the current user's assignment entries.
     */
    private void getDetailIntstruction(String instructionId) {
        dialog = ProgressDialog.show(this, "", "Mohon tunggu sebentar...", true);
        APIInterfacesRest apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()
        ).create(APIInterfacesRest.class);
        Call<DetailInstruction> instructionCall = apiInterfacesRest.getInstruksiById(instructionId);


        instructionCall.enqueue(new Callback<DetailInstruction>() {
            @Override
            public void onResponse(Call<DetailInstruction> call, Response<DetailInstruction> response) {

                // Runs on the main thread; a null body (non-2xx response) closes the progress
                // dialog and stops here.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
                // A non-null body is taken to hold a success wrapper with instructions; there is
                // no check for either.
                Instruction itemInstruksi = response.body().getSuccess().getInstructions();
                // Views are filled before the dialog closes, so the dialog covers the first
                // population.
                initComponent(itemInstruksi);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                List<InstructionPersonnelDetails> listInstruction = itemInstruksi.getInstructionPersonnelDetailsList();

                // Entries without personnel are skipped. Integer.equals compares by value with the
                // logged-in personnel id, and the read request gets the entry's own id, not the
                // instruction id. If several entries match, each one gets a read call.
                for (InstructionPersonnelDetails instruction : listInstruction) {

                    if (instruction.getPersonnel() != null) {
                        Integer id = instruction.getPersonnel().getId();
                        Timber.e("id : %s", id);
                        Timber.e(instruction.getPersonnel().getCompleteName());

                        if (id.equals(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId())) {
                            readInstruction(instruction.getId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DetailInstruction> call, Throwable t) {
                // A failed request only logs and closes the dialog; the user sees no message and
                // nothing retries.
                Log.e(DetailInstruksiFromPushNotif.class.getSimpleName(),t.getLocalizedMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Fills text, dates and images, and sets the input's visibility. The input is hidden when
     * needFeedback is not 1, when opened as feedback, when the user's assignment has a non-empty
     * end, or when the sender has an entry.
     */
    private void initComponent(Instruction item) {
        txtSender.setVisibility(View.GONE);
        txtKategori.setText(item.getCategory().getName());
        txtPerihal.setText(item.getSubject());
        txtKeterangan.setText(item.getMessage());

        // Linkify adds link spans to the message and subject, and LinkMovementMethod makes those
        // spans respond to taps.
        txtKeterangan.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtKeterangan, Linkify.ALL);
        txtPerihal.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(txtPerihal, Linkify.ALL);

        // Day, month and time all come from the same createdAt string through AppUtil.
        txtTanggal.setText(AppUtil.getDateFromStringFormat(item.getCreatedAt()));
        txtBulan.setText(AppUtil.getMonthFromStringFormat(item.getCreatedAt()));
        txtJam.setText(AppUtil.getTimeFromStringFormat(item.getCreatedAt()));

        layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter starts empty; setItems fills it after the attachment URLs are collected.
        adapterImageSlider = new AdapterImageSlider(DetailInstruksiFromPushNotif.this, new ArrayList<String>());

        if (item.getNeedFeedback() != 1) {
            llNeedFeedback.setVisibility(View.GONE);
        }

        if (isFeedback) {
            llNeedFeedback.setVisibility(View.GONE);

        }

        // The send button gets a listener only inside this loop, so without an entry for the
        // current user a tap on it does nothing.
        for (InstructionPersonnelDetails instruction : item.getInstructionPersonnelDetailsList()) {

            if (instruction.getPersonnel() != null) {

                // The left side is an Integer and the right an int, so == unboxes and compares
                // values.
                if (instruction.getPersonnel().getId() == AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId().intValue()) {
                    ibSendMessage.setOnClickListener(view -> sendFeedBack(instruction.getId()));

                    // A non-empty start means the work has begun, so the next send reports "end".
                    if (!instruction.getStart().isEmpty()) {
                        action = "end";
                    }

                    // A non-empty end means the assignment is finished, so no further response is
                    // taken.
                    if (!instruction.getEnd().isEmpty()) {
                        llNeedFeedback.setVisibility(View.GONE);
                    }

                    // initFeedback builds a new adapter on each call; if both the user's and the
                    // sender's entries have feedback, the later entry in the list is the one
                    // shown.
                    if (instruction.getFeedbacks().size() > 0) {
                        initFeedback(instruction);
                    }
                } else if (instruction.getPersonnel().getId() == senderID) {

                    if (instruction.getFeedbacks().size() > 0) {
                        initFeedback(instruction);
                    }
                    llNeedFeedback.setVisibility(View.GONE);
                }
            }
        }


        // One slider page per attachment URL, in attachment order.
        List<String> listImage = new ArrayList<>();
        for (Attachment i : item.getAttachments()) {
            listImage.add(i.getAttachmentUrl());
        }

        adapterImageSlider.setItems(listImage);

        // Tapping a page opens FullScreenImage with that page's URL under "picture".
        adapterImageSlider.setOnItemClickListener((view, obj) -> {
            Intent login = new Intent(this, FullScreenImage.class);
            login.putExtra("picture", obj);
            startActivity(login);
        });

        viewPager.setAdapter(adapterImageSlider);
        // With no images the pager is hidden, but the dots and auto-slider are still set up; a
        // count of 0 adds no dots.
        if (listImage.size() == 0) {
            viewPager.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(0);


        // The first draw marks page 0; the listener below redraws the dots on each selection.
        addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int pos) {
            }

            public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
            }

            public void onPageSelected(int pos) {
                addBottomDots(layout_dots, adapterImageSlider.getCount(), pos);
            }
        });
        // The count is taken now and stays fixed for the slider's lifetime.
        startAutoSlider(adapterImageSlider.getCount());
    }

    /**
     * Copies createdAt, message and subject from each FeedbacksBean into an InstructionFeedBack,
     * then sets a fresh adapter, which replaces any earlier list.
     */
    private void initFeedback(InstructionPersonnelDetails instruction) {
        rview.setLayoutManager(new LinearLayoutManager(this));
        rview.setHasFixedSize(true);
        List<InstructionFeedBack> feedbackList = new ArrayList<>();
        InstructionFeedBack feedBack;
        for (FeedbacksBean fb : instruction.getFeedbacks()) {
            feedBack = new InstructionFeedBack();
            feedBack.setCreatedAt(fb.getCreatedAt());
            feedBack.setMessage(fb.getMessage());
            feedBack.setSubject(fb.getSubject());
            feedbackList.add(feedBack);
        }
        mAdapter = new AdapterListFeedBackInstruction(getBaseContext(), feedbackList);
        rview.setAdapter(mAdapter);
    }

    /**
     * Removes all dots and adds one 30 by 30 px outline dot per page with 10 px side margins, then
     * turns the current one into a filled circle. All dots share one grey filter, so only the
     * shape differs. For example, size 3 with current 1 gives outline, filled, outline. When size
     * is above 0, current must be below size.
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

    /**
     * Each step moves one page forward and wraps at count, for example 0→1→2→0 with count 3; with
     * a count of 0 or 1 it always sets page 0. The first step runs after 3000 ms, and each step
     * schedules the next.
     */
    private void startAutoSlider(final int count) {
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

    @Override
    public void onDestroy() {
        // Removing the pending step keeps the handler from touching the pager after the activity
        // is destroyed.
        if (runnable != null){
            handler.removeCallbacks(runnable);
        }

        super.onDestroy();
    }


    //*************** Slider Adapter Class ******************//

    private static class AdapterImageSlider extends PagerAdapter {

        /**
         * The activity is used for the layout inflater and for image loading.
         */
        private Activity act;
        private List<String> items;

        private interface OnItemClickListener {
            /**
             * Receives the tapped view and that page's image URL.
             */
            void onItemClick(View view, String obj);
        }

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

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

        /**
         * Swaps in the new list and tells the pager to recount its pages.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * The key returned by instantiateItem is the page view itself, so an identity comparison
         * pairs them.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        /**
         * Inflates one page, loads its URL with Tools.displayImageOriginal, and adds the page to
         * the pager. It returns the view as the page key. The click listener is looked up at tap
         * time, so a listener set after inflation still works.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String o = items.get(position);
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.item_slider_image, container, false);

            ImageView image = (ImageView) v.findViewById(R.id.image);
            MaterialRippleLayout lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
            Tools.displayImageOriginal(act, image, o);
            lyt_parent.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, o);
                }
            });

            ((ViewPager) container).addView(v);

            return v;
        }

        /**
         * Removes the same view that instantiateItem returned as the key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);

        }

    }


    /**
     * Posts a multipart form with the assignment id, the current action and the typed message. On
     * status 200 it posts true on EventBus, shows a toast and closes the screen; any other status
     * shows the server errors. A null body throws inside the try and ends in the generic error
     * toast.
     */
    public void sendFeedBack(int instructionpersonnelid) {

        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        // The dialog cannot be cancelled, so it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("instruction_personnel_id", String.valueOf(instructionpersonnelid));
        builder.addFormDataPart("action", action);
        // The message is sent as typed, including when it is empty.
        builder.addFormDataPart("feedback_message", etMessage.getText().toString());

        MultipartBody multipartBody = builder.build();

        apiInterfacesRest.proceedInstruction(multipartBody).enqueue(new Callback<DTO<ProceedInstruction>>() {
            @Override
            public void onResponse(@NonNull Call<DTO<ProceedInstruction>> call, @NonNull Response<DTO<ProceedInstruction>> response) {

                progressDialog.dismiss();
                try {
                    if (response.body().getStatusCode() == 200) {
                        // Posts a Boolean true on the default EventBus for any subscriber before
                        // the activity closes.
                        EventBus.getDefault().post(true);
                        Toast.makeText(DetailInstruksiFromPushNotif.this, "Kirim respon instruksi berhasil\n", Toast.LENGTH_LONG).show();
                        action = "end";
                        finish();
                    } else {
                        Toast.makeText(DetailInstruksiFromPushNotif.this, "Terjadi Kesalahan Server\n" + response.body().getErrors(), Toast.LENGTH_LONG).show();
                    }
                    ibSendMessage.setActivated(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DetailInstruksiFromPushNotif.this, "Terjadi Kesalahan Server", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<DTO<ProceedInstruction>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                ibSendMessage.setActivated(true);
                t.printStackTrace();
            }
        });
    }

    /**
     * Marks one assignment entry as read. The result is only logged, and a failure prints its
     * stack trace, with no effect on the screen.
     */
    private void readInstruction(int id) {
        apiInterfacesRest.readInstruction(id).enqueue(new Callback<DTO<InstructionPersonnelSuccess>>() {
            @Override
            public void onResponse(@NotNull Call<DTO<InstructionPersonnelSuccess>> call, @NotNull Response<DTO<InstructionPersonnelSuccess>> response) {
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Timber.e("instruction id : " + id);
                    Log.e("InstructionToMe", String.valueOf(response.body().getStatusCode()));
                }
            }

            @Override
            public void onFailure(@NotNull Call<DTO<InstructionPersonnelSuccess>> call, @NotNull Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
