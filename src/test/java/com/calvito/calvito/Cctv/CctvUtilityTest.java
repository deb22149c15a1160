package com.calvito.calvito.Cctv;

import static org.junit.Assert.assertEquals;

import com.calvito.calvito.Cctv.utility.CctvUtility;
import com.calvito.calvito.ModelService.Cctv.CctvBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Paging of the camera list: full pages, a short last page, and the page count rounded up. */
public class CctvUtilityTest {

    private static List<CctvBean> cameras(int n) {
        List<CctvBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new CctvBean());
        return list;
    }

    @Test
    public void pagesHoldSpanCountEntriesAndTheLastOneTheRest() {
        List<CctvBean> six = cameras(6);
        assertEquals(six.subList(0, 4), CctvUtility.pagingCCTV(4, 0, six));
        assertEquals(Arrays.asList(six.get(4), six.get(5)), CctvUtility.pagingCCTV(4, 1, six));
    }

    @Test
    public void pageTotalRoundsUp() {
        assertEquals(3, CctvUtility.getPageTotal(cameras(10), 4));
        assertEquals(0, CctvUtility.getPageTotal(cameras(0), 4));
    }
}
