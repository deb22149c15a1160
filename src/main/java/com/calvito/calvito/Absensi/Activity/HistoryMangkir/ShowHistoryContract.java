/*
 * Defines the two sides of the mangkir history screen: a presenter that fetches one page of a
 * month's list, and a view that shows loading, results or errors.
 */
package com.calvito.calvito.Absensi.Activity.HistoryMangkir;

import com.calvito.calvito.ModelService.Attendence.Mangkir.MyAbsentCreatedBean;

import java.util.List;

abstract class ShowHistoryContract {

    interface presenter {
        public void getListMangkir(String monthParam, int nTh_pageParam);
    }

    interface view {
        public void showLoading();
        public void hideLoading();
        public void showListMangkir(List<MyAbsentCreatedBean> list);
        public void showError(String message);
    }
}
