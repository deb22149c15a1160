// Stand-in for com.labters.lottiealertdialoglibrary.LottieAlertDialog (not served): a plain Dialog
// with a title and a description, and a spinning ProgressBar for the loading type. The view is
// built in code.
package com.labters.lottiealertdialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LottieAlertDialog extends Dialog {

    private LottieAlertDialog(Context context, int type, String title, String description) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // Only the loading type gets an indicator, and any other type shows just its texts. The
        // library plays a Lottie animation for each of its dialog types instead.
        if (type == DialogTypes.TYPE_LOADING) {
            ProgressBar progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            root.addView(progress);
        }
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        if (description != null) {
            TextView tvDescription = new TextView(context);
            tvDescription.setText(description);
            tvDescription.setGravity(Gravity.CENTER);
            root.addView(tvDescription);
        }
        setContentView(root);
    }

    public static class Builder {

        private final Context context;
        private final int type;
        private String title;
        private String description;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public LottieAlertDialog build() {
            return new LottieAlertDialog(context, type, title, description);
        }
    }
}
