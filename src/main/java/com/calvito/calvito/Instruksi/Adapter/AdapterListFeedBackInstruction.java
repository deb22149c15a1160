/*
 * Shows a list of instruction feedback entries, each as a message with its creation time beneath
 * it. Every position reports VIEW_ITEM, so each row is inflated from feedback_item and bound
 * through OriginalViewHolder. The adapter keeps the list reference it was built with, so
 * insertItem, addItem and clearItems change the caller's list as well as the display.
 */
package com.calvito.calvito.Instruksi.Adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstructionFeedBack;
import com.calvito.calvito.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AdapterListFeedBackInstruction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_SECTION = 0;
    private final int VIEW_ITEM = 1;
    private List<InstructionFeedBack> items;

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    /**
     * Callback type that can be registered with setOnItemClickListener; it receives the clicked
     * view, an InstruksiModelDummy and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, InstruksiModelDummy obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title_section;

        public SectionViewHolder(View v) {
            super(v);
            title_section  = (TextView) v.findViewById(R.id.title_section);
        }

    }

    /**
     * Holds the message and date views for one feedback row; lyt_parent and urgency are declared
     * but never looked up, so they stay null.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtMessage;
        public TextView txtDate;
        public View lyt_parent;
        public LinearLayout urgency;
        public OriginalViewHolder(View v) {
            super(v);
            txtMessage          = (TextView) v.findViewById(R.id.txtMessage);
            txtDate             = (TextView) v.findViewById(R.id.txtfeedbackDate);
        }
    }

    /**
     * Stores the given list itself, not a copy, so it must be non-null before getItemCount is
     * called and outside edits to it show up on the next refresh.
     */
    public AdapterListFeedBackInstruction(Context context, List<InstructionFeedBack> data) {
        this.items = data;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
            return VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_item, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_instruksi, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reads the entry at the bound position; the position must be below items.size().
        final InstructionFeedBack p = items.get(position);

        // Finds the device zone's current UTC offset and turns it into whole hours; toHours
        // truncates, so a +5:30 zone gives 19800000 ms and the string "5".
        long currentMilliseconds = DateTime.now().getMillis();
        long offsetInMilliseconds = DateTimeZone.getDefault().getOffset(currentMilliseconds);
        String offset = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds));

        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            // Passes the entry's created date-time string through the AppUtil formatter, and the
            // result is shown as the row's date.
            String formatedCreatedMs = AppUtil.getSimpleHourtimeFromStringFormat(p.getCreatedAtProjectDateTime());

            view.txtDate.setText(formatedCreatedMs);

            view.txtMessage.setText(p.getMessage());

            // LinkMovementMethod lets link spans inside the message react to taps and scroll the
            // text.
            view.txtMessage.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            SectionViewHolder view = (SectionViewHolder) holder;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * List.add shifts later entries up by one, and the position must lie between 0 and size;
     * notifyItemInserted redraws only the new row.
     */
    public void insertItem(int position, InstructionFeedBack data) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end but refreshes the whole list, so RecyclerView rebinds every visible row.
     */
    public void addItem(final InstructionFeedBack data) {
        items.add(data);
        notifyDataSetChanged();

    }
}
