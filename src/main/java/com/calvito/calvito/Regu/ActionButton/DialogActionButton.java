/*
 * Builds and shows a popup for one group member: a header with the member's name, NIK and photo,
 * plus a three-column grid of action buttons. showActionDialog always adds three base actions
 * (WhatsApp, call, see profile). It then adds leader-only actions when the logged-in user's
 * profile in AppController qualifies. The buttons added on top of those depend on the member's
 * typeAttendanceStatus, which MyReguMapsActivity.getData sets before members reach this dialog.
 * Each add helper appends one ModelActionButton to the caller's list, so the order of calls sets
 * the order in the grid.
 */
package com.calvito.calvito.Regu.ActionButton;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Adapter.ActionButtonAdapter;
import com.calvito.calvito.Regu.ModelDummy.ModelActionButton;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DialogActionButton {
    private TextView txtName, txtNik;
    private CircularImageView image;
    private RecyclerView gridView1;
    List<ModelActionButton> actionButtons = new ArrayList<ModelActionButton>();
    private Context ctx;
    public DialogActionButton(Context context) {
        this.ctx = context;
    }

    /**
     * A new Dialog is built on every call, and the view fields are reassigned each time, so they
     * only ever point at the views of the last dialog shown.
     */
    public void showActionDialog(MyGroupMember anggota){
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_regu_rev);
        txtName = dialog.findViewById(R.id.txtName);
        txtNik = dialog.findViewById(R.id.txtNik);
        image   = dialog.findViewById(R.id.image);
        ImageView imgClose = dialog.findViewById(R.id.closeButton);

        // The close icon dismisses the dialog; because setCancelable(true) is called below, back
        // and outside touches close it too.
        imgClose.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        txtName.setText(anggota.getCompleteName());
        txtNik.setText(anggota.getNik());
        // The default_pic drawable is shown while the photo loads and again if loading fails.
        Glide.with(ctx).load(anggota.getPhotoUrl())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(image);

        // The base actions come first, so for every member the grid starts with WhatsApp, call and
        // profile, in that order.
        List<ModelActionButton> albums = new ArrayList<ModelActionButton>();
        addWhatsappChatButton(albums);
        addCallChatButton(albums);
        addProfileButton(albums);

        try {
            // The user counts as a leader when the position level id equals 1 or getRoUser() is
            // non-null. If any link in this long getter chain throws, the catch below logs it and
            // tries a second rule.
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() == 1 || AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                addButtonForLeader(anggota, albums);
            }
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
            // This second check is guarded as well, so an exception thrown here only skips the
            // leader buttons and the dialog is still shown.
            try {
                // The fallback rule also grants leader actions when the position code equals
                // "DANRU", ignoring case.
                if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null || AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU")) {
                    addButtonForLeader(anggota, albums);
                }
            } catch (Exception e2) {
                Timber.e(e2.getLocalizedMessage());
            }
        }

        gridView1= dialog.findViewById(R.id.gridView1);
        ActionButtonAdapter adapter = new ActionButtonAdapter(ctx,albums, anggota);
        // Three columns lay out row by row. Example: a leader viewing a member with status 2 gets
        // 3 base, 2 leader and 1 replacement button, so 6 buttons fill two full rows.
        gridView1.setLayoutManager(new GridLayoutManager(ctx,3, GridLayoutManager.VERTICAL, false));
        gridView1.setAdapter(adapter);

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Always appends instruction then location, and then at most one more button chosen by the
     * member's typeAttendanceStatus. Status 1, status 12 (a pending permission) and any other
     * value add nothing more.
     */
    private void addButtonForLeader(MyGroupMember member,List<ModelActionButton> albums){
        addInstructionButton(albums);
            addLocationButton(albums);
        int status = member.getTypeAttendanceStatus();
            switch (status){
                case 1: // hadir
                    break;
                case 0: // belum hadir
                    // The make-absent action is left out when the member's complete name equals
                    // the logged-in user's name, ignoring case, so a leader does not get it on
                    // their own entry.
                    if (!member.getCompleteName().equalsIgnoreCase(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName())) {
                        addMangkirButton(albums);
                    }
                    break;
                case 2: // mangkir
                    // Statuses 2 and 4 both lead to the same replacement action.
                    addReplacementButton(albums);
                    break;
                case 4: // izin
                    addReplacementButton(albums);
                    break;
            }
    }


    private void addWhatsappChatButton(List<ModelActionButton> albums){
        // The third constructor argument is a distinct number for each action; the helpers here
        // use 5 through 11.
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.whatsapp),R.drawable.ic_whatsapp,5);
        albums.add(ma);
    }

    private void addCallChatButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.call),R.drawable.ic_telepon,6);
        albums.add(ma);
    }

    private void addProfileButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.see_profile),R.drawable.ic_lihat_profil,7);
        albums.add(ma);
    }

    private void addMangkirButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.make_absent),R.drawable.ic_buat_mangkir,9);
        albums.add(ma);
    }

    private void addReplacementButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.make_replacement),R.drawable.ic_icon___tukar_jaga,8);
        albums.add(ma);
    }

    private void addLocationButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.action_see_location),R.drawable.ic_location,10);
        albums.add(ma);
    }

    private void addInstructionButton(List<ModelActionButton> albums){
        ModelActionButton ma = new ModelActionButton(ctx.getResources().getString(R.string.make_instruction),R.drawable.ic_instruksi,11);
        albums.add(ma);
    }
}
