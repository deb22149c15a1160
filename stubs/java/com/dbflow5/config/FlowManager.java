// Stand-in for com.dbflow5.config.FlowManager (DBFlow 5 is not served): init keeps the config; no
// DBFlow database is defined in the app.
package com.dbflow5.config;

public class FlowManager {

    private static FlowConfig config;

    /**
     * Only keeps the config, unlike DBFlow, which loads its generated databases here.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
    }
}
