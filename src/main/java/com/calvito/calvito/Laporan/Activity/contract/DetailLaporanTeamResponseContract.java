/*
 * Pairs a view that shows loading, an error or one team-response record with a presenter that
 * loads that record by its id.
 */
package com.calvito.calvito.Laporan.Activity.contract;

import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;

public abstract class DetailLaporanTeamResponseContract {
    public interface view {
        void showLoading();
        void showError(String message);
        void showDetail(ListTeamResponse listTeamResponse);
        void hideLoading();
    }

    public interface presenter {
        void loadDetailReport(int id);
    }

}
