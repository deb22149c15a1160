// Stand-in for com.dbflow5.config.FlowConfig (DBFlow 5 is not served). The app keeps its data in
// Room; DBFlow is only initialised, so the config just holds the context.
package com.dbflow5.config;

import android.content.Context;

public class FlowConfig {

    final Context context;

    private FlowConfig(Context context) {
        this.context = context;
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }
}
