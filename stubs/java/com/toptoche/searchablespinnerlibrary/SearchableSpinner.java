// Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (not served): a Spinner
// whose tap opens a dialog with a search box over the adapter's items; picking one selects it.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveText = "Close";

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        this.positiveText = text;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null || !isEnabled()) return false;
        List<String> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) all.add(String.valueOf(adapter.getItem(i)));

        List<String> shown = new ArrayList<>(all);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) positions.add(i);

        Context ctx = getContext();
        EditText search = new EditText(ctx);
        search.setHint("Search");
        ListView list = new ListView(ctx);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(listAdapter);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(list);

        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(root)
                .setPositiveButton(positiveText, null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String q = s.toString().toLowerCase(Locale.getDefault());
                shown.clear();
                positions.clear();
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).toLowerCase(Locale.getDefault()).contains(q)) {
                        shown.add(all.get(i));
                        positions.add(i);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(positions.get(position));
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }
}
