// Stand-in for spencerstudios.com.ezdialoglib.EZDialog (ezdialoglib is not served): an AlertDialog
// with a coloured header title, a message and up to two buttons; build() shows it.
package spencerstudios.com.ezdialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class EZDialog {

    private EZDialog() {
    }

    public static class Builder {

        private final Context context;
        private String title, message, positiveText = "OK", negativeText;
        private int headerColor = Color.DKGRAY, titleColor = Color.WHITE;
        private boolean cancelableOnTouchOutside = true;
        private EZDialogListener positive, negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setHeaderColor(int color) {
            this.headerColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder OnPositiveClicked(EZDialogListener listener) {
            this.positive = listener;
            return this;
        }

        public Builder OnNegativeClicked(EZDialogListener listener) {
            this.negative = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public EZDialog build() {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextSize(18);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setTextColor(titleColor);
            header.setBackgroundColor(headerColor);
            header.setPadding(pad, pad, pad, pad);
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setCustomTitle(header)
                    .setMessage(message)
                    .setPositiveButton(positiveText, (d, w) -> {
                        if (positive != null) positive.OnClick();
                    });
            if (negativeText != null) {
                b.setNegativeButton(negativeText, (d, w) -> {
                    if (negative != null) negative.OnClick();
                });
            }
            AlertDialog dialog = b.create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.show();
            return new EZDialog();
        }
    }
}
