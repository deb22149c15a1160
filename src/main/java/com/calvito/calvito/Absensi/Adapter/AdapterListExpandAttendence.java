/*
 * Shows attendance grouped by date: each row displays a date and an expandable nested list of
 * per-person records, built by AdapterListInnerAttendence. Tapping a nested record opens a detail
 * dialog filled from that record, from the project and group names given to the constructor, and
 * from the group member list held by AppController. From that dialog, location buttons open a map
 * dialog and camera labels open a full-screen photo dialog. Each ModelAbsenGroup item stores its
 * own expanded flag, so rebinding a recycled row restores it. The caller's listener only receives
 * taps on the outer row.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvito.calvito.Absensi.ModelDummy.ModelAbsenGroup;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.MyGroupAttendanceList;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.PhotoAttendance;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.ViewAnimation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdapterListExpandAttendence extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so clear() empties that same list object.
     */
    private List<ModelAbsenGroup> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * projectName and groupName are the same for every row and are only used to fill the detail
     * dialog.
     */
    private String projectName;
    private String groupName;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelAbsenGroup obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListExpandAttendence(Context context, List<ModelAbsenGroup> items,String projectName,String groupName) {
        this.items = items;
        ctx = context;
        this.projectName=projectName;
        this.groupName=groupName;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageButton bt_expand;
        public View lyt_expand;
        public View lyt_parent;
        public RecyclerView innerRecycleView;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            bt_expand = (ImageButton) v.findViewById(R.id.bt_expand);
            lyt_expand = (View) v.findViewById(R.id.lyt_expand);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            innerRecycleView=(RecyclerView)v.findViewById(R.id.innerRecycleView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_attendence, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;

            // A new layout manager and inner adapter are set on every bind, replacing whatever the
            // recycled holder showed before.
            final ModelAbsenGroup currentItem = (ModelAbsenGroup) items.get(position);
            view.name.setText(currentItem.date);
            view.innerRecycleView.setLayoutManager(new LinearLayoutManager(ctx));
            view.innerRecycleView.setHasFixedSize(true);

            // Taps on nested records open the detail dialog here and are not passed to
            // mOnItemClickListener.
            AdapterListInnerAttendence inneradapter = new AdapterListInnerAttendence(ctx, currentItem.getGroupAttendance());
            inneradapter.setOnItemClickListener(new AdapterListInnerAttendence.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MyGroupAttendanceList obj, int pos) {
                    showDetailDialog(obj);
                }
            });
            view.innerRecycleView.setAdapter(inneradapter);

            view.lyt_parent.setOnClickListener(view1 -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view1, items.get(position), position);
                }
            });

            // expand toggle button
            view.bt_expand.setOnClickListener(view12 -> {
                // The new state is computed from the item's stored flag and written back to it, so
                // the next tap flips it again. For example, false gives toggleLayoutExpand(true),
                // which animates open and stores true. The following tap passes false and
                // collapses.
                boolean show = toggleLayoutExpand(!currentItem.expanded, view12, ((OriginalViewHolder) holder).lyt_expand);
                items.get(position).expanded = show;
            });

            // expand child layout
            if (currentItem.expanded) {
                view.lyt_expand.setVisibility(View.VISIBLE);
            } else {
                view.lyt_expand.setVisibility(View.GONE);
            }

            // The arrow is also synced to the stored flag on every bind, for the same recycling
            // reason.
            Tools.toggleArrow(currentItem.expanded, view.bt_expand, false);
        }
    }

    /**
     * Builds and shows the detail dialog for one record. Optional views start hidden and are
     * revealed section by section: check-in, check-out, then photos. Later sections overwrite text
     * set by earlier ones; for example, a camera photo replaces a QR label.
     */
    private void showDetailDialog(MyGroupAttendanceList abseninner) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail_absen);
        dialog.setCancelable(true);

        // The window parameters are prepared here but applied only after show(), where they make
        // the dialog full width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txtTanggal = (TextView) dialog.findViewById(R.id.txtTanggal);
        TextView txtBulan = (TextView) dialog.findViewById(R.id.txtBulan);
        TextView txtDanruRegu = (TextView) dialog.findViewById(R.id.txtDanruRegu);
        TextView txtNoTransaction = (TextView) dialog.findViewById(R.id.txtNoTransaction);
        TextView labelNoTransaction = (TextView) dialog.findViewById(R.id.labelNoTransaction);
        TextView txtProject = (TextView) dialog.findViewById(R.id.txtProject);
        TextView txtGroup = (TextView) dialog.findViewById(R.id.txtGroup);
        TextView txtShift = (TextView) dialog.findViewById(R.id.txtShift);
        TextView txtTahun = (TextView) dialog.findViewById(R.id.txtTahun);
        TextView txtStatus = (TextView) dialog.findViewById(R.id.txtStatus);
        TextView txtJamMasuk = (TextView) dialog.findViewById(R.id.txtJamMasuk);
        TextView txtJamPulang = (TextView) dialog.findViewById(R.id.txtJamPulang);
        TextView txtJamUpdate = (TextView) dialog.findViewById(R.id.txtJamUpdate);
        ImageView iconmasuk = (ImageView) dialog.findViewById(R.id.iconmasuk);
        TextView txtpresentby = (TextView) dialog.findViewById(R.id.txtpresentby);
        ImageView iconkeluar = (ImageView) dialog.findViewById(R.id.iconkeluar);
        TextView txtleavingby = (TextView) dialog.findViewById(R.id.txtleavingby);
        ImageButton ibLocation = (ImageButton) dialog.findViewById(R.id.ibLocation);
        ImageButton ibOutLocation = (ImageButton) dialog.findViewById(R.id.ibOutLocation);


        // default assignment
        ibLocation.setVisibility(View.GONE);
        ibOutLocation.setVisibility(View.GONE);

        txtTanggal.setText(AppUtil.getDateFromStringFormat(abseninner.getAttendanceForDateTime()));
        txtBulan.setText(AppUtil.getMonthFromStringFormat(abseninner.getAttendanceForDateTime()));
        txtTahun.setText(AppUtil.getYearFromStringFormat(abseninner.getAttendanceForDateTime()));

        ((TextView) dialog.findViewById(R.id.txtName)).setText(abseninner.getPersonnel().getCompleteName());
        ((TextView) dialog.findViewById(R.id.txtNik)).setText(abseninner.getPersonnel().getNik());

        TextView labelDanru = (TextView) dialog.findViewById(R.id.labelDanru);
        TextView labelShift = (TextView) dialog.findViewById(R.id.labelShift);

        // Scans the shared group members. The last one whose position code equals DANRU
        // (case-insensitive) wins, and an empty string is kept if none matches.
        String danru = "";
        for (MyGroupMember bean : AppController.getListRegu().getSuccess().getMyGroupMembers()) {
            if (bean.getPosition().getCode().equalsIgnoreCase("DANRU")) {
                danru = bean.getCompleteName();
            }
        }
        txtDanruRegu.setText(danru);
        txtDanruRegu.setVisibility(View.GONE);
        labelShift.setVisibility(View.GONE);
        txtShift.setVisibility(View.GONE);
        labelNoTransaction.setVisibility(View.GONE);
        txtNoTransaction.setVisibility(View.GONE);

        if ("pkss".equalsIgnoreCase(ctx.getResources().getString(R.string.septimpti_type))
                || "PKSS".equalsIgnoreCase(ctx.getResources().getString(R.string.polisi))) {
            labelShift.setVisibility(View.GONE);
            txtShift.setVisibility(View.GONE);
        }

        txtProject.setText(projectName);
        txtGroup.setText(groupName);

        // Status starts as the raw presentAt value. It is replaced by the hadir string whenever a
        // check-in or check-out time is shown.
        txtStatus.setText(abseninner.getPresentAt());

        // The check-in section runs only for statuses other than MANGKIR and IJIN
        // (case-insensitive) and only when the time string is longer than one character. So an
        // IJIN record keeps its raw status and shows no check-in time.
        if (!abseninner.getPresentAt().equalsIgnoreCase("MANGKIR") && !abseninner.getPresentAt().equalsIgnoreCase("IJIN") && abseninner.getPresentAtProjectDateTime().length() > 1) {
            txtJamMasuk.setText(AppUtil.getHourFromStringFormat(abseninner.getPresentAtProjectDateTime()));
            txtStatus.setText(ctx.getResources().getString(R.string.hadir));
            txtNoTransaction.setText(abseninner.getNoTransaction());
            labelNoTransaction.setVisibility(View.VISIBLE);
            txtNoTransaction.setVisibility(View.VISIBLE);

            // Only latitude is checked here; showLocation parses both strings when the button is
            // tapped.
            if (!abseninner.getPresentLatitude().isEmpty()) {
                ibLocation.setVisibility(View.VISIBLE);
                ibLocation.setOnClickListener(v -> {
                    showLocation(abseninner.getPresentLatitude(),
                            abseninner.getPresentLongitude(),
                            abseninner.getPersonnel().getCompleteName()
                    );
                });
            }

            // A QR check-in swaps the label and icon and hides the location button even when
            // coordinates exist.
            if (abseninner.getPresentBy().equalsIgnoreCase(ctx.getResources().getString(R.string.fromQR))) {
                txtpresentby.setText(ctx.getResources().getString(R.string.fromQR));
                iconmasuk.setImageResource(R.drawable.qr_code_besar);
                ibLocation.setVisibility(View.GONE);
            }

        }

        // This section does not look at presentAt, so a check-out time switches the status to
        // hadir even for a MANGKIR record.
        if (abseninner.getLeavingAtProjectDateTime() != null && abseninner.getLeavingAtProjectDateTime().length() > 1) {
            txtJamPulang.setText(AppUtil.getHourFromStringFormat(abseninner.getLeavingAtProjectDateTime()));
            txtStatus.setText(ctx.getResources().getString(R.string.hadir));
            txtNoTransaction.setText(abseninner.getNoTransaction());
            labelNoTransaction.setVisibility(View.VISIBLE);
            txtNoTransaction.setVisibility(View.VISIBLE);

            if (!abseninner.getLeavingLatitude().isEmpty()) {
                ibOutLocation.setVisibility(View.VISIBLE);
                ibOutLocation.setOnClickListener(v -> {
                    showLocation(abseninner.getLeavingLatitude(),
                            abseninner.getLeavingLongitude(),
                            abseninner.getPersonnel().getCompleteName());
                });
            }

            if (abseninner.getLeavingBy().equalsIgnoreCase(ctx.getResources().getString(R.string.fromQR))) {
                txtleavingby.setText(ctx.getResources().getString(R.string.fromQR));
                iconkeluar.setImageResource(R.drawable.qr_code_besar);
                ibOutLocation.setVisibility(View.GONE);
            }
        }

        // For each photo, attendFor "in" or "out" (case-insensitive) rebinds the matching label
        // and icon; any other value is ignored. If several photos share a direction, the last
        // one's URL is what the tap opens. The camera label overrides a QR label set above.
        if (!abseninner.getPresentAt().equalsIgnoreCase("MANGKIR")
                && !abseninner.getPresentAt().equalsIgnoreCase("IJIN")
                && abseninner.getPhotoAttendanceList().size() > 0) {

            for (PhotoAttendance photo : abseninner.getPhotoAttendanceList()) {
                // Each listener captures its own photo, so the "in" and "out" taps open different
                // URLs.
                View.OnClickListener viewListener = view -> {
                    showPhotoSelfie(photo.getPhotoUrl());
                };

                if (photo.getAttendFor().equalsIgnoreCase("in")) {
                    txtpresentby.setText(ctx.getResources().getString(R.string.kamera));
                    iconmasuk.setImageResource(R.drawable.photo_camera);

                    txtpresentby.setOnClickListener(viewListener);
                    iconmasuk.setOnClickListener(viewListener);


                } else if (photo.getAttendFor().equalsIgnoreCase("out")) {
                    txtleavingby.setText(ctx.getResources().getString(R.string.kamera));
                    iconkeluar.setImageResource(R.drawable.photo_camera);

                    txtleavingby.setOnClickListener(viewListener);
                    iconkeluar.setOnClickListener(viewListener);

                }
            }
        }

        Dialog finalDialog = dialog;
        dialog.findViewById(R.id.btnOk).setOnClickListener(v -> finalDialog.dismiss());
        dialog.show();
        // Applied after show() so the width and height take effect on the visible window.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Opens the photo URL in a zoomable PhotoView loaded by Picasso. The progress bar is hidden
     * before loading starts, so no indicator appears while the image downloads.
     */
    private void showPhotoSelfie(String photoUrl) {
        Dialog builder = new Dialog(ctx);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.activity_full_screen_image);

        builder.setCancelable(true);

        PhotoView ivphoto = (PhotoView) builder.findViewById(R.id.iv_photo);
        ProgressBar progressBar = (ProgressBar) builder.findViewById(R.id.progressBar);

        progressBar.setVisibility(View.GONE);

        Picasso.get()
                .load(photoUrl)
                .into(ivphoto);
        builder.show();
        // The wrap-content size is applied after show(), matching the order used in
        // showDetailDialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(builder.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        builder.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows a map dialog centred on one point, with a marker titled with the person's name.
     * Double.parseDouble throws NumberFormatException if either string is not numeric.
     */
    private void showLocation(String lat, String lng, String personName) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The activity behind the map dialog is not dimmed.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);

        MapView map = (MapView) dialog.findViewById(R.id.map);
        // A MapView inside a dialog receives no lifecycle calls automatically, so onCreate and
        // onResume are forwarded here before the map is requested.
        MapsInitializer.initialize(ctx);
        map.onCreate(dialog.onSaveInstanceState());
        map.onResume();

        LatLng position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        map.getMapAsync(googleMap -> {
            // The camera zooms to level 16 on the point, and zoom buttons are enabled.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(position).title(personName));
        });

        ((Button) dialog.findViewById(R.id.btTutup)).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Animates the arrow and expands or collapses the child layout. It returns the requested state
     * so the caller can store it on the item.
     */
    private boolean toggleLayoutExpand(boolean show, View view, View lyt_expand) {
        Tools.toggleArrow(show, view);
        if (show) {
            ViewAnimation.expand(lyt_expand);
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
        return show;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     * Empties the caller's list and redraws all rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
