/*
 * Splits a CCTV list into pages of spanCount entries and counts how many pages there are.
 */
package com.calvito.calvito.Cctv.utility;

import com.calvito.calvito.ModelService.Cctv.CctvBean;

import java.util.List;

public class CctvUtility {

    public static List<CctvBean> pagingCCTV(int spanCount, int index, List<CctvBean> cctv) {
        int from = Math.max(0, spanCount * index);
        // For spanCount 4, index 1 and six cameras, from is 4 and to is 6, so the page holds the
        // last two.
        int to = Math.min(cctv.size(), spanCount * (index + 1));

        if (cctv.size() - 1 >= to) {
            return cctv.subList(from, to);
        } else {
            return cctv.subList(from, cctv.size());
        }
    }

    public static int getPageTotal(List<CctvBean> cctvList, double spanCount) {
        return (int) Math.ceil(cctvList.size() / spanCount);
    }
}
