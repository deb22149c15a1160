/*
 * Shows one locally stored patrol check record, passed in the "data" intent extra, with its
 * subject, message, check time, sync state, zone name, duty checklist and photos. onCreate binds
 * the views and enables the map button only when both coordinates are non-empty. It then calls
 * initComponent, which fills the text fields and starts two AsyncTasks that read the local
 * database: one loads the zone with the record's duty items, the other loads its attachments.
 * Their onPostExecute callbacks build read-only checkboxes and an image ViewPager. The pager then
 * advances every 3000 ms through a self-reposting Handler runnable, which onDestroy removes.
 */
package com.calvito.calvito.Patroli.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.maps.model.LatLng;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImageOffline;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.Utility.Tools;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Offline view of a check: the offline panel is made visible, while the OK button, the layoutdanru
 * section and the approval block are hidden.
 */
public class DetailInfoZonaOffline extends AppCompatActivity {
    /**
     * The record being shown; every later step dereferences it, so it must be non-null once
     * onCreate has read the extra.
     */
    private CheckedTime laporan;
    private CalvitoDatabase calvitoDatabase;
    private PatrolZoneDAO patrolZoneDAO;
    private CheckedTimeAttachmentDAO checkedTimeAttachmentDAO;
    private CheckedTimeDutyListDAO dutyListDAO;
    /**
     * Stays null until startAutoSlider runs, which only happens when at least one attachment
     * exists; onDestroy checks for that.
     */
    private Runnable runnable = null;
    /**
     * Created with the no-argument constructor during construction on the main thread, so posted
     * runnables run on the UI thread and may touch viewPager.
     */
    private Handler handler = new Handler();
    LinearLayout patrolilist;
    TextView txtBulan;
    TextView txtTanggal;
    TextView txtChecklist;
    TextView txtApprovedBy;
    TextView txtMessageApprovedBy;
    TextView txtZona;
    TextView txtPerihal;
    TextView txtKeterangan2;
    TextView txtJam;
    Button btnMaps;
    LinearLayout llApprovedBy;
    private LinearLayout layout_dots;
    private LinearLayout linearLayout;
    private TextView tvDateSync;
    private TextView tvStatusSync;

    private ViewPager viewPager;

    private AdapterImageSlider adapterImageSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info_zona);
        initDBlocal();
        // Read as a Parcelable; if the extra is missing this is null and the following steps
        // throw.
        laporan = getIntent().getParcelableExtra("data");
        txtZona = (TextView) findViewById(R.id.txtZona);
        txtPerihal = (TextView) findViewById(R.id.txtPerihal);
        txtKeterangan2 = (TextView) findViewById(R.id.txtKeterangan2);
        txtTanggal = (TextView) findViewById(R.id.txtTanggal);
        txtBulan = (TextView) findViewById(R.id.txtBulan);
        txtJam = (TextView) findViewById(R.id.txtJam);
        txtApprovedBy = (TextView) findViewById(R.id.txtApprovedBy);
        txtMessageApprovedBy = (TextView)findViewById(R.id.txtMessageApprovedBy);
        llApprovedBy = (LinearLayout)findViewById(R.id.llApprovedBy);
        patrolilist = (LinearLayout) findViewById(R.id.patrolilist);
        txtChecklist = (TextView) findViewById(R.id.textView8);
        btnMaps = (Button) findViewById(R.id.btnMaps);
        layout_dots = findViewById(R.id.layout_dots);
        viewPager = findViewById(R.id.pager);
        linearLayout = findViewById(R.id.layout_offline_mode);
        // The offline-mode panel holding the sync status and sync date is shown only by this
        // screen.
        linearLayout.setVisibility(View.VISIBLE);
        tvDateSync = findViewById(R.id.tgl_sync);
        tvStatusSync = findViewById(R.id.statusTerkirim);

        initToolbar();

        try {
            // A null coordinate throws here and lands in the catch, which also hides the button;
            // parsing to double happens only later, inside the click lambda.
            if(!laporan.getLatitude().isEmpty()&&!laporan.getLongitude().isEmpty()) {
                btnMaps.setOnClickListener(v -> new MapDialog(DetailInfoZonaOffline.this).showMapDialog(new LatLng(Double.parseDouble(laporan.getLatitude()), Double.parseDouble(laporan.getLongitude())), getResources().getString(R.string.lokasiAnda)));
            }else{
                btnMaps.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any failure is logged and the map button hidden rather than left without a click
            // listener.
            Timber.e(e.getLocalizedMessage());
            btnMaps.setVisibility(View.GONE);
        }

        initComponent();

        findViewById(R.id.btnOk).setOnClickListener(view -> finish());

        // With OK hidden, the screen is left through the toolbar's up arrow or the system back
        // key.
        findViewById(R.id.btnOk).setVisibility(View.GONE);
        findViewById(R.id.layoutdanru).setVisibility(View.GONE);
        llApprovedBy.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting slider runnable so it does not keep scrolling the pager after
        // the activity is destroyed.
        if (runnable != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initDBlocal(){
        calvitoDatabase = AppController.getAppDataBase();
        patrolZoneDAO = calvitoDatabase.getPatrolZoneDAO();
        checkedTimeAttachmentDAO = calvitoDatabase.getCheckedTimeAttachmentDAO();
        dutyListDAO = calvitoDatabase.getCheckedTimeDutyListDAO();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just finishes this activity; the call still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("INFO ZONA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initComponent() {
        txtPerihal.setText(laporan.getSubject());
        txtKeterangan2.setText(laporan.getMessage());
        // Day, abbreviated month and hour are all derived from the same zoneCheckedAt string
        // through AppUtil formatters.
        txtTanggal.setText(AppUtil.getDateFromStringFormat(laporan.getZoneCheckedAt()));
        txtBulan.setText(AppUtil.getMonthFromStringFormatMMM(laporan.getZoneCheckedAt()));
        txtJam.setText(AppUtil.getSimpleHourtimeFromStringFormat(laporan.getZoneCheckedAt()));

        // Only a status of 1 counts as synced; any other value shows the not-synced text and
        // leaves tvDateSync as the layout set it.
        if (laporan.getStatusSync() == 1) {
            tvStatusSync.setText(getResources().getString(R.string.offline_has_sync));
            try {
                tvDateSync.setText(AppUtil.getLengkapDatetimeFromStringFormat(laporan.getSync()));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            tvStatusSync.setText(getResources().getString(R.string.offline_not_sync));
        }
        // The two loads run independently and may finish in either order; each one updates its own
        // views.
        new getFromDBTask(laporan.getZoneId()).execute();
        new getAttachmentFromDBTask(laporan.getLocal_id()).execute();
    }

    /**
     * Loads the zone by id off the UI thread and attaches this record's own checked duty items to
     * it.
     */
    private class getFromDBTask extends AsyncTask<Void, Void, Zone>{
        private Integer zoneId;

        getFromDBTask(Integer zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        protected Zone doInBackground(Void... voids) {
            Zone zone = patrolZoneDAO.getPatrolZoneById(zoneId);
            // Duty items are looked up by the record's local id, not by the zone id, so they are
            // the ones stored with this check.
            List<CheckedTimeDutyList> dutyLists = dutyListDAO.getCheckedTimeDutyListById(laporan.getLocal_id());
            List<DutyList> dutyListList = new ArrayList<>();
            // Copies only description, duty name and id from each stored row into the DutyList
            // model.
            for (CheckedTimeDutyList data: dutyLists){
                DutyList dutyList = new DutyList();
                dutyList.setDescription(data.getDescription());
                dutyList.setDutyName(data.getDutyName());
                dutyList.setId(data.getId());
                dutyListList.add(dutyList);
            }
            // Replaces whatever duty list the zone row carried with the record's checked items.
            zone.setDutyLists(dutyListList);
            return zone;
        }

        @Override
        protected void onPostExecute(Zone zone) {
            super.onPostExecute(zone);
            showDutylist(zone.getDutyLists());
            txtZona.setText(zone.getName());
       }
    }

    /**
     * Reads the attachments stored for this record's local id off the UI thread.
     */
    private class getAttachmentFromDBTask extends AsyncTask<Void, Void, List<CheckedTimeAttachment>>{
        long localId;
        getAttachmentFromDBTask(long localId){
            this.localId = localId;
        }
        @Override
        protected List<CheckedTimeAttachment> doInBackground(Void... voids) {
            return checkedTimeAttachmentDAO.getCheckedTimeAttachmentByCheckedId(localId);
        }

        @Override
        protected void onPostExecute(List<CheckedTimeAttachment> checkedTimeAttachments) {
            super.onPostExecute(checkedTimeAttachments);
            showAttachment(checkedTimeAttachments);
        }
    }

    /**
     * Builds the photo slider when attachments exist, otherwise hides the pager and its dots.
     */
    private void showAttachment(List<CheckedTimeAttachment> arrayList) {
        if(arrayList.size() > 0){

            // The isBase64 flag of the first attachment alone decides how every image in the
            // adapter is loaded.
            int urlTypeBase64 = arrayList.get(0).getIsBase64();
            adapterImageSlider = new AdapterImageSlider(this, new ArrayList<String>(), urlTypeBase64);

            List<String> listImageBase64 = new ArrayList<String>();

            for (CheckedTimeAttachment data : arrayList){
                // Each attachmentUrl is handed to the adapter unchanged; whether it is parsed as a
                // URI or read through ImageUtil depends on urlType.
                listImageBase64.add(data.getAttachmentUrl());
            }
            adapterImageSlider.setItems(listImageBase64);
            // A tap opens FullScreenImageOffline with the item's string and the same urlType, so
            // that screen can load it the same way.
            adapterImageSlider.setOnItemClickListener((v, pesan, urlType) -> {
                Intent intent = new Intent(DetailInfoZonaOffline.this, FullScreenImageOffline.class);
                intent.putExtra("picture", pesan);
                intent.putExtra("urlType", urlType);
                startActivity(intent);
            });
            viewPager.setAdapter(adapterImageSlider);
            viewPager.setCurrentItem(0);
            // Draws one dot per image, with the first one marked because the pager starts at item
            // 0.
            addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Rebuilds every dot on each page change so that only the selected position is
                    // filled.
                    addBottomDots(layout_dots, adapterImageSlider.getCount(), i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The slider wraps using the count as it is now; later changes to the item list do not
            // update it.
            startAutoSlider(adapterImageSlider.getCount());
        }else {
            layout_dots.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one checked, non-clickable checkbox per duty item, tagged with the item's id; an empty
     * list hides the checklist heading instead.
     */
    private void showDutylist(List<DutyList> data){
        if(data.size() > 0){
            List<Integer> dutyListId = new ArrayList<>();
            LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i= 0; i<data.size(); i++){
                final AppCompatCheckBox mCheckBox = new AppCompatCheckBox(this);
                mCheckBox.setText(data.get(i).getDescription());
                mCheckBox.setLayoutParams(mLayout);
                mCheckBox.setTag(data.get(i).getId());
                mCheckBox.setChecked(true);
                // Not clickable, so the list only shows what was ticked and cannot be edited.
                mCheckBox.setClickable(false);

                patrolilist.addView(mCheckBox);
                dutyListId.add(data.get(i).getId());
            }
        }else{
            txtChecklist.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and recreates all dots on each call: 30x30 px each with 10 px side margins, outlined
     * except the one at current, which must be below size when size is positive.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];

        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(30, 30));
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        // Guards the index when size is 0, where there is no dot to fill.
        if (dots.length > 0) {
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }
    /**
     * Moves the pager one page forward every 3000 ms and reposts itself, wrapping to the start.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // With count 3 the pages run 0, 1, 2, then pos becomes 3, which is reset to 0.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Static pager adapter that reaches the activity only through act, holding image strings plus
     * one urlType shared by all items.
     */
    private static class AdapterImageSlider extends PagerAdapter {
        private Activity act;
        private List<String> items;
        private OnItemClickListener onItemClickListener;
        /**
         * 0 means each item is parsed as a URI; any other value reads the item through
         * ImageUtil.readFromFile and displays the result as base64.
         */
        private int urlType;

        private interface OnItemClickListener {
            void onItemClick(View v, String obj, int urlType);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private AdapterImageSlider(Activity activity, List<String> items, int urlType) {
            act = activity;
            this.items = items;
            this.urlType = urlType;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        public String getItem(int post) {
            return items.get(post);
        }

        /**
         * Swaps the list reference and notifies the pager so that getCount and the pages reflect
         * the new items.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the root view returned from instantiateItem; the
            // cast expects that root to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the pager explicitly below, so that the
            // same view is returned as the page key.
            View v = ( (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_slider_image, container, false);

            ImageView image = (ImageView) v.findViewById(R.id.image);
            MaterialRippleLayout lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
            final String pesan;
            // For a URI item the string is normalised through Uri.parse and toString; otherwise
            // the raw string is kept as the value passed on click.
            if (urlType == 0) {
                Uri uri = Uri.parse(items.get(position));
                pesan = uri.toString();
                Tools.displayImageOriginal(act, image, uri);
            } else {
                String encodeImage = items.get(position);
                pesan = encodeImage;
                String decodeImage = ImageUtil.readFromFile(act, encodeImage);
                Tools.displayImageBase64(act, image, decodeImage);
            }
            // The click forwards the page's string and urlType only when a listener has been set.
            lyt_parent.setOnClickListener(v1 -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v1, pesan, urlType);
                }
            });

            ((ViewPager) container).addView(v);
            return v;
        }

        /**
         * Removes the same root view that instantiateItem added and returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

}
