/*
 * Fills the project, group and report-category caches for personnel 5, plus one duplicate category
 * for personnel 6, then reads each cache back per personnel. The expected results show that every
 * query is scoped by personnel id, so one device can hold caches for more than one signed-in
 * guard. They also show that the category list holds fewer entries than the lookup by id can find.
 */
package com.calvito.calvito.LocalDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;

import org.junit.Test;

import java.util.List;

/** Project, group and report-category cache of CreateELetter, kept per signed-in personnel. */
public class CategoryCacheDBTest extends LocalDBTestBase {

    /**
     * Builds a category row that carries its personnel id. The same category id 1 is stored for
     * two personnel below, and both rows must survive.
     */
    private static PermissionCategory category(int id, String name, int isFavorite, int personnelId) {
        PermissionCategory c = new PermissionCategory();
        c.setId(id);
        c.setName(name);
        c.setIsFavorite(isFavorite);
        c.setPersonnelId(personnelId);
        return c;
    }

    @Test
    public void projectGroupAndCategoryCacheAreReadBackForTheirPersonnel() throws Exception {
        bg(() -> {
            Project p = new Project();
            p.setId(2);
            p.setName("Bank Sentral");
            p.setPersonnelId(5);
            db().getProjectDAO().insert(p);
            Group g = new Group();
            g.setId(1);
            g.setName("Regu A");
            g.setProjectId(2);
            g.setPersonnelId(5);
            db().getGroupDAO().insert(g);
            db().getReportCategoryDAO().insert(category(1, "Kehilangan", 1, 5));
            // Category id 1 stored again for personnel 6. Both personnel later get one entry each,
            // so the copies coexist instead of replacing each other.
            db().getReportCategoryDAO().insert(category(1, "Kehilangan", 1, 6));
            db().getReportCategoryDAO().insert(category(2, "Arsip", 0, 5));
            return null;
        });

        assertEquals("Bank Sentral", bg(() -> db().getProjectDAO().getProject(5)).get(0).getName());
        assertTrue(bg(() -> db().getProjectDAO().getProject(6)).isEmpty());
        // getGroup takes the project id first and the personnel id second. The group was stored
        // under project 2 for personnel 5, so personnel 6 gets an empty list.
        assertEquals("Regu A", bg(() -> db().getGroupDAO().getGroup(2, 5)).get(0).getName());
        assertTrue(bg(() -> db().getGroupDAO().getGroup(2, 6)).isEmpty());
        // Personnel 5 has "Kehilangan" (isFavorite 1) and "Arsip" (isFavorite 0), yet only
        // "Kehilangan" is expected in the list.
        List<PermissionCategory> offered = bg(() -> db().getReportCategoryDAO().getAllReportCategory(5));
        assertEquals(1, offered.size());
        assertEquals("Kehilangan", offered.get(0).getName());
        assertEquals("Arsip", bg(() -> db().getReportCategoryDAO().getCategoryById(2, 5)).getName());
        assertEquals(1, bg(() -> db().getReportCategoryDAO().getAllReportCategory(6)).size());
        // No row matches "Arsip" for personnel 6, and the lookup is expected to return null rather
        // than throw.
        assertNull(bg(() -> db().getReportCategoryDAO().getCategoryById(2, 6)));
    }
}
