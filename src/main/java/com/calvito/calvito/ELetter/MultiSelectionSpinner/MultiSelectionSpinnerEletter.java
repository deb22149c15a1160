/*
 * Keeps the item names and a parallel boolean array of checks. performClick shows them as a
 * multi-choice dialog whose taps come back through onClick. Every change rewrites the spinner's
 * single adapter row with the checked names joined by commas. setItems rebuilds the array by
 * matching names against what was checked before, so a check follows its name even if the name's
 * position moves.
 */
package com.calvito.calvito.ELetter.MultiSelectionSpinner;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a list of check boxes, for picking the receivers of an e-letter.
 * The item "Semua" (everyone) checks or unchecks all items at once. A name that was selected
 * stays selected when the items are set again.
 */
public class MultiSelectionSpinnerEletter extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    public static final String ALL = "Semua";

    private final List<String> items = new ArrayList<>();
    /**
     * One flag per entry of items, at the same index. It starts empty so that onClick and
     * getSelectedStrings have nothing to index before setItems.
     */
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> simpleAdapter;
    /**
     * The last dialog shown. It is kept so that checking ALL can tick every row on screen as well
     * as in the array.
     */
    private AlertDialog dialog;

    public MultiSelectionSpinnerEletter(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinnerEletter(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, R.layout.spinner_item);
        super.setAdapter(simpleAdapter);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // Ignores an index outside the current array, for example from a dialog still open after
        // setItems made the list shorter.
        if (which < 0 || which >= selection.length) {
            return;
        }
        // Example: with items Semua, A, B, checking Semua sets all three flags to true and ticks
        // all three rows, and the summary becomes "Semua, A, B".
        if (ALL.equals(items.get(which))) {
            for (int i = 0; i < selection.length; i++) {
                selection[i] = isChecked;
                if (dialog != null) {
                    dialog.getListView().setItemChecked(i, isChecked);
                }
            }
        } else {
            selection[which] = isChecked;
        }
        showSummary();
    }

    @Override
    public boolean performClick() {
        dialog = new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    public void setItems(List<String> newItems) {
        List<String> selected = getSelectedStrings();
        items.clear();
        items.addAll(newItems);
        // Example: if A was checked and the new items are B, A, selection becomes false, true. A
        // name that appears twice is checked at both places.
        selection = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            selection[i] = selected.contains(items.get(i));
        }
        showSummary();
    }

    /** The checked names, in list order, as a new list the caller may change. */
    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    private void showSummary() {
        simpleAdapter.clear();
        simpleAdapter.add(android.text.TextUtils.join(", ", getSelectedStrings()));
    }
}
