// Stand-in for com.kal.rackmonthpicker.RackMonthPicker (not served): a dialog that picks a month.
// A header steps the year back and forth, a 3x4 grid picks the month, and OK reports the month
// (1-based), its first and last day, the year and a "MMM yyyy" label.
package com.kal.rackmonthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class RackMonthPicker {

    public interface OnMonthPicked {
        void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
    }

    public interface OnCancel {
        void onCancel(AlertDialog dialog);
    }

    private final Context context;
    private OnMonthPicked positive;
    private OnCancel negative;
    private String negativeText = "Cancel";
    private int colorTheme = Color.rgb(0x3F, 0x51, 0xB5);
    private AlertDialog dialog;
    private int year, month; // month 0-based while picking

    public RackMonthPicker(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
    }

    public RackMonthPicker setPositiveButton(OnMonthPicked listener) {
        this.positive = listener;
        return this;
    }

    public RackMonthPicker setNegativeButton(OnCancel listener) {
        this.negative = listener;
        return this;
    }

    public RackMonthPicker setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public RackMonthPicker setColorTheme(int color) {
        this.colorTheme = color;
        return this;
    }

    public void show() {
        String[] names = new DateFormatSymbols().getShortMonths();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(colorTheme);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button prev = new Button(context);
        prev.setText("<");
        TextView tvYear = new TextView(context);
        tvYear.setTextColor(Color.WHITE);
        tvYear.setTextSize(20);
        tvYear.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        header.addView(prev);
        header.addView(tvYear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        root.addView(header);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        Button[] buttons = new Button[12];
        Runnable refresh = () -> {
            tvYear.setText(String.valueOf(year));
            for (int i = 0; i < 12; i++) {
                buttons[i].setBackgroundColor(i == month ? colorTheme : Color.TRANSPARENT);
                buttons[i].setTextColor(i == month ? Color.WHITE : Color.DKGRAY);
            }
        };
        for (int i = 0; i < 12; i++) {
            final int m = i;
            buttons[i] = new Button(context);
            buttons[i].setText(names[i]);
            buttons[i].setOnClickListener(v -> {
                month = m;
                refresh.run();
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(i % 3, 1f);
            lp.width = 0;
            grid.addView(buttons[i], lp);
        }
        root.addView(grid);
        prev.setOnClickListener(v -> { year--; refresh.run(); });
        next.setOnClickListener(v -> { year++; refresh.run(); });
        refresh.run();

        dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton("OK", (d, w) -> {
                    if (positive == null) return;
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year, month, 1);
                    positive.onDateMonth(month + 1, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), year, names[month] + " " + year);
                })
                .setNegativeButton(negativeText, (d, w) -> {
                    if (negative != null) negative.onCancel(dialog);
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
