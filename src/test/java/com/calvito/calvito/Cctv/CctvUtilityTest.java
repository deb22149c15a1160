package com.calvito.calvito.Cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvito.calvito.Cctv.utility.CctvUtility;
import com.calvito.calvito.ModelService.Cctv.CctvBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Paging of the camera list when there is no camera (CctvActivityTest pages a full and a short page). */
public class CctvUtilityTest {

    @Test
    public void noCamerasGiveNoPagesAndAnEmptyFirstPage() {
        List<CctvBean> none = new ArrayList<>();
        // No cameras must give zero pages, not one, and asking for page 0 must still return an
        // empty list.
        assertEquals(0, CctvUtility.getPageTotal(none, CctvActivity.SPAN_COUNT));
        assertTrue(CctvUtility.pagingCCTV(CctvActivity.SPAN_COUNT, 0, none).isEmpty());
    }
}
