/*
 * Shows the action buttons offered for one group member, each row an icon and a title taken from a
 * ModelActionButton. Tapping a row switches on the model's action type code from StatusAttendance.
 * WhatsApp and phone go through AppUtil with the member's phone number, and the location action
 * opens a MapDialogProfile for the member's user id. The profile, replacement, make-absent and
 * instruction actions start an activity carrying the member as the Parcelable extra "data". The
 * member is fixed at construction and shared by every row; clear and addItems change the list and
 * redraw all of it.
 */
package com.calvito.calvito.Regu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Absensi.Activity.CreateMangkir;
import com.calvito.calvito.Absensi.Activity.tukarJaga.TukarJagaActivity;
import com.calvito.calvito.Instruksi.Activity.CreateInstruksi;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ProfileMyReguActivity;
import com.calvito.calvito.Regu.ExpandableView.StatusAttendance;
import com.calvito.calvito.Regu.ModelDummy.ModelActionButton;
import com.calvito.calvito.Utility.AppUtil;
import com.calvito.calvito.Utility.MapDialogProfile;

import java.util.List;

public class ActionButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelActionButton> items;
    private Context ctx;
    /**
     * The member every button acts on; all rows use this one object, and there is no setter, so
     * showing another member needs a new adapter.
     */
    private MyGroupMember member;
    private ActionButtonAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final ActionButtonAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ModelActionButton model, int pos);

    }

    /**
     * Keeps the caller's list itself, not a copy, so clear and addItems also change the list the
     * caller holds.
     */
    public ActionButtonAdapter(Context context, List<ModelActionButton> items, MyGroupMember member) {
        this.ctx = context;
        this.items = items;
        this.member = member;
    }

    public class ActionButtonViewHolder extends RecyclerView.ViewHolder {
        ImageView iconActionButton;
        TextView txtActionButton;
        LinearLayout parent;

        ActionButtonViewHolder(View view) {
            super(view);
            iconActionButton = view.findViewById(R.id.icon_button);
            txtActionButton = view.findViewById(R.id.txt_button_action_regu);
            parent = view.findViewById(R.id.parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_regu, parent, false);
        return new ActionButtonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not to be reused for another position, so each row keeps the views
        // and click handler from its own bind.
        holder.setIsRecyclable(false);

        if (holder instanceof ActionButtonViewHolder) {
            final ActionButtonViewHolder view = (ActionButtonViewHolder) holder;

            final ModelActionButton model = items.get(position);

            view.iconActionButton.setImageResource(model.getDrawableImage());
            view.txtActionButton.setText(model.getTitle());

            view.parent.setOnClickListener(view1 -> {
                // Stays null for the cases handled in place and for any type code not listed, so
                // only the four activity cases start something; for example a type of 6 dials the
                // member and leaves this null.
                Intent intent1 = null;

                switch (model.getTypeActionButton()) {
                    case StatusAttendance.ACTION_WHATSAPP:
                        AppUtil.whatsappMessage(ctx, member.getHp());
                        break;

                    case StatusAttendance.ACTION_PHONE:
                        AppUtil.phoneCall(ctx, member.getHp());
                        break;

                    case StatusAttendance.ACTION_PROFILE:
                        Intent intent2 = new Intent(ctx, ProfileMyReguActivity.class);
                        // The class loader lets the receiving activity rebuild the MyGroupMember
                        // extra; the cast needs MyGroupMember to implement Parcelable, or the tap
                        // throws ClassCastException.
                        intent2.setExtrasClassLoader(MyGroupMember.class.getClassLoader());
                        intent2.putExtra("data", (Parcelable) member);
                        intent1 = intent2;
                        break;

                    case StatusAttendance.ACTION_REPLACMENT:
                        Intent intent3 = new Intent(ctx, TukarJagaActivity.class);
                        intent3.setExtrasClassLoader(MyGroupMember.class.getClassLoader());
                        intent3.putExtra("data", (Parcelable) member);

                        intent1 = intent3;
                        break;

                    case StatusAttendance.ACTION_MAKE_ABSENT:
                        Intent intent4 = new Intent(ctx, CreateMangkir.class);
                        intent4.setExtrasClassLoader(MyGroupMember.class.getClassLoader());
                        intent4.putExtra("data", (Parcelable) member);
                        intent1 = intent4;
                        break;

                    case StatusAttendance.ACTION_SEE_LOCATION:
                        MapDialogProfile mapDialogProfile = new MapDialogProfile(ctx);
                        // The map dialog takes the user id as text, so the numeric id is converted
                        // first.
                        mapDialogProfile.showMapDialogPatroli(String.valueOf(member.getUserId()));

                        break;

                    case StatusAttendance.ACTION_MAKE_INSTRUCTION:
                        Intent intent5 = new Intent(ctx, CreateInstruksi.class);
                        intent5.setExtrasClassLoader(MyGroupMember.class.getClassLoader());
                        intent5.putExtra("data", (Parcelable) member);
                        intent1 = intent5;
                        break;
                }

                // One startActivity call serves all activity cases, started from the adapter's
                // context.
                if (intent1 != null) {
                    ctx.startActivity(intent1);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the same list that clear empties, then redraws all rows rather than only the new
     * ones.
     */
    void addItems(List<ModelActionButton> models) {
        this.items.addAll(models);
        notifyDataSetChanged();
    }
}
