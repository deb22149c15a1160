/*
 * Holds a list of names and a boolean array of checks of the same length. performClick opens a
 * multi-choice dialog over them, and each tap writes the check and rewrites the spinner's single
 * adapter row with the checked names joined by commas. setItems and clearSelection replace the
 * whole array, so both drop every check.
 */
package com.calvito.calvito.Instruksi.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that picks several items: a tap opens a checklist dialog, and the spinner shows the
 * picked names joined by commas.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private final ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, R.layout.spinner_item);
        super.setAdapter(simpleAdapter);
    }

    @Override
    public boolean performClick() {
        // When the spinner is disabled or has no items, no dialog opens, but the click is still
        // reported as handled.
        if (!isEnabled() || items.isEmpty()) {
            return true;
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selected,
                        (dialog, which, isChecked) -> {
                            // selected is also the dialog's initial state, so the ticks shown
                            // match the array.
                            selected[which] = isChecked;
                            refreshText();
                        })
                .setPositiveButton("OK", null)
                .show();
        return true;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        selected = new boolean[items.size()];
        refreshText();
    }

    /**
     * Adds one check without clearing the others. super is not called, so the spinner's own
     * position does not move. An index outside the list is ignored.
     */
    @Override
    public void setSelection(int index) {
        if (selected != null && index >= 0 && index < selected.length) {
            selected[index] = true;
            refreshText();
        }
    }

    public void clearSelection() {
        selected = new boolean[items.size()];
        refreshText();
    }

    /**
     * Walks items and selected index by index, so their lengths must match; setItems and
     * clearSelection keep them matched.
     */
    public List<String> getSelectedStrings() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    private void refreshText() {
        simpleAdapter.clear();
        simpleAdapter.add(TextUtils.join(", ", getSelectedStrings()));
        simpleAdapter.notifyDataSetChanged();
    }
}
