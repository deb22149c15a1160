/*
 * Lists the personnel assigned to an instruction, each with a read badge, name, start and end
 * times, photo and a live online status. The online status comes from a Firebase Realtime Database
 * query that is registered for each row as it binds. It then updates that row's status text and
 * progress bar each time the data arrives. Tapping most parts of a row fills
 * ListInstructionActivity.selectionInstruction with that person's feedbacks and opens
 * DetailInstruksi with it. The more button places a phone call to the person's number.
 */
package com.calvito.calvito.Instruksi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksi;
import com.calvito.calvito.Instruksi.ListInstructionPersonnel.ListInstructionActivity;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionPersonnelDetailsBean;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListPersonnelInstruction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int hiddenSetting;
    private final int VIEW_SECTION = 0;
    private final int VIEW_ITEM = 1;
    private List<InstructionPersonnelDetailsBean> items;

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    /**
     * Callback type that can be registered through setOnItemClickListener; it receives the view,
     * the personnel entry and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, InstructionPersonnelDetailsBean obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title_section;

        SectionViewHolder(View v) {
            super(v);
            title_section  = (TextView) v.findViewById(R.id.title_section);
        }

    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtStart;
        TextView txtEnd;
        ImageView ivPeople;
        TextView txtReadStatus;
        LinearLayout parentLayout;
        TextView txtStatus;
        ProgressBar progressBar;
        MaterialRippleLayout materialRippleLayout;
        ImageView moreButton;



        public OriginalViewHolder(View v) {
            super(v);
            txtName                     = (TextView) v.findViewById(R.id.txtName);
            txtStart                    = (TextView) v.findViewById(R.id.txtStart);
            txtEnd                      = (TextView) v.findViewById(R.id.txtEnd);
            ivPeople                    = (ImageView) v.findViewById(R.id.imgPeople);
            txtReadStatus               = (TextView) v.findViewById(R.id.txtNotif);
            parentLayout                = (LinearLayout) v.findViewById(R.id.layoutParent);
            txtStatus                   = (TextView) v.findViewById(R.id.txtStatus);
            progressBar                 = (ProgressBar) v.findViewById(R.id.progressBar);
            moreButton                  = (ImageView) v.findViewById(R.id.more);
            materialRippleLayout        = (MaterialRippleLayout) v.findViewById(R.id.materialLayout);
        }
    }

    /**
     * Keeps the caller's list reference, so changes through insertItem, addItem or clearItems also
     * change that list.
     */
    public AdapterListPersonnelInstruction(Context context, List<InstructionPersonnelDetailsBean> data) {
        this.hiddenSetting = -10051988;
        this.items = data;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
            return VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vhp;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruction_personal, parent, false);
            vhp = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_instruksi, parent, false);
            vhp = new SectionViewHolder(v);
        }
        return vhp;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The personnel entry for this row, also used later by the more-button listener, which
        // captures it at bind time.
        final InstructionPersonnelDetailsBean p = items.get(position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            String a;

            // Read value 0 shows a red "D" and 1 shows a green "R"; any other value shows "D"
            // without setting a background, so the view keeps whatever background it already had.
            switch (p.getRead()) {
                case 0:
                    view.txtReadStatus.setBackground(ctx.getDrawable(R.drawable.red_circle_24dp));
                    a = "D";
                    break;

                case 1:
                    view.txtReadStatus.setBackground(ctx.getDrawable(R.drawable.green_circle_24dp));
                    a = "R";
                    break;
                default:
                    a = "D";
                    break;
            }

            view.txtReadStatus.setText(a);
            // getPersonnel() must be non-null here and for the status, photo and phone-call steps
            // below.
            view.txtName.setText(p.getPersonnel().getCompleteName());

            // Each of these listeners re-reads items at the position captured during this bind,
            // then opens the detail screen for that entry.
            view.materialRippleLayout.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.txtName.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.txtStart.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.txtEnd.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.txtReadStatus.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.txtStatus.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );
            view.progressBar.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );

            // An empty start string shows "-". A null start or a formatter failure throws, the
            // exception is only printed, and txtStart keeps its previous text.
            try {
                if (!p.getStart().isEmpty()){
                    String startDate = AppUtil.getLengkapDatetimeFromStringFormatMMM(p.getStart());
                    view.txtStart.setText(startDate);
                }else {
                    view.txtStart.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same rule as the start time: empty shows "-", and a null or unparseable end leaves
            // txtEnd unchanged.
            try {
                if (!p.getEnd().isEmpty()){
                    String endDate = AppUtil.getLengkapDatetimeFromStringFormatMMM(p.getEnd());
                    view.txtEnd.setText(endDate);
                }else {
                    view.txtEnd.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts a live lookup of this person's online status by user id; the result fills
            // txtStatus and hides progressBar asynchronously.
            getStatusOnline(view.txtStatus, view.progressBar, p.getPersonnel().getUserId());

            // Glide shows default_pic while the photo loads and also when loading fails.
            Glide.with(ctx)
                    .load(p.getPersonnel().getPhotoUrl())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(view.ivPeople);

            view.parentLayout.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );

            view.ivPeople.setOnClickListener(
                    v -> openDetail(items.get(position), position)
            );

            // The phone call goes through the Utility package's AppUtil, not the ApiService
            // AppUtil imported above, and dials the number from getHp().
            view.moreButton.setOnClickListener(
                    v -> com.calvito.calvito.Utility.AppUtil.phoneCall(ctx, p.getPersonnel().getHp()));

        } else {
            SectionViewHolder view = (SectionViewHolder) holder;
        }

    }

    /**
     * Queries the user table named by AppController for children whose "id" field equals the given
     * id. addValueEventListener calls back once with the current data and again on every later
     * change. Each callback rewrites the same TextView and ProgressBar passed in for that bind.
     */
    private void getStatusOnline(final TextView txtStatus, final ProgressBar progressBar, final int id) {
        // Set up the query
        DatabaseReference mDatabaseOnline = FirebaseDatabase.getInstance()
                .getReference()
                .child(AppController.getFirebaseUserTable());

        Query query = mDatabaseOnline.orderByChild("id").equalTo(id);
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String compareValue = "online";
                List<UserFirebaseModel> user = new ArrayList<>();

                // Converts every matching child to UserFirebaseModel, but only the first one
                // decides the displayed status.
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    UserFirebaseModel userFirebaseModel = dataSnapshot1.getValue(UserFirebaseModel.class);
                    user.add(userFirebaseModel);
                }

                if (user.size() > 0) {
                    // A status equal to "online", ignoring case, is shown as "(online)" style text
                    // in green. Any other status, for example "away", is replaced with "(offline)"
                    // in red. A null status changes nothing, so the progress bar keeps showing.
                    if (user.get(0).getStatus() != null) {
                        txtStatus.setText("(" + user.get(0).getStatus() + ")");
                        if (user.get(0).getStatus().equalsIgnoreCase(compareValue)) {
                            txtStatus.setTextColor(ctx.getResources().getColor(R.color.green_900));
                        } else {
                            txtStatus.setText("(offline)");
                            txtStatus.setTextColor(ctx.getResources().getColor(R.color.red_A700));
                        }
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No matching user shows the neverOnline string in red.
                    txtStatus.setText(ctx.getResources().getString(R.string.neverOnline));
                    txtStatus.setTextColor(ctx.getResources().getColor(R.color.red_A700));
                    progressBar.setVisibility(View.GONE);
                    txtStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled query shows "(offline)" but leaves the text colour as it was.
                txtStatus.setText("(offline)");
                progressBar.setVisibility(View.GONE);
                txtStatus.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertItem(int position, InstructionPersonnelDetailsBean data) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(final InstructionPersonnelDetailsBean data) {
        items.add(data);
        notifyDataSetChanged();

    }

    /**
     * Calls addItem once per element, so n elements trigger n full refreshes; an empty list
     * changes nothing.
     */
    public void addItems(final List<InstructionPersonnelDetailsBean> data) {
            for ( InstructionPersonnelDetailsBean item : data) {
                addItem(item);
            }
    }

    public InstructionPersonnelDetailsBean getItem(int position){
        return items.get(position);
    }

    /**
     * Changes the shared static ListInstructionActivity.selectionInstruction, which must already
     * be non-null. It sets its needFeedback to 0 and replaces its feedback list with this person's
     * feedbacks, then sends it as the "data" extra. The id argument is not read.
     */
    private void openDetail(InstructionPersonnelDetailsBean selectionInstruction, int id) {

        Intent intent = new Intent(ctx, DetailInstruksi.class);
        // The extras class loader is taken from InstruksiModelDummy's class.
        intent.setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
        ListInstructionActivity.selectionInstruction.setNeedFeedback(0);
        ListInstructionActivity.selectionInstruction.setInstructionFeedBackList(selectionInstruction.getFeedbacks());
        intent.putExtra("data", ListInstructionActivity.selectionInstruction);
        ctx.startActivity(intent);
    }
}
