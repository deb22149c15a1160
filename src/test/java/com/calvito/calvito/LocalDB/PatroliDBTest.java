/*
 * Exercises the offline patrol DAOs through the background executor of LocalDBTestBase. The first
 * test writes the zone, duty and patrol-personnel cache twice, as repeated fetches do, and reads
 * it back for personnel 5. The second saves a check with a duty and an attachment, links them by
 * the generated local id, marks the check synced and then deletes it. The third pages a zone's
 * checks. Rows for another guard or another zone are inserted alongside, so that each query is
 * shown to filter on personnel and zone.
 */
package com.calvito.calvito.LocalDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;
import com.calvito.calvito.LocalDB.ModelDB.PatrolPersonnel;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;

import org.junit.Test;

import java.util.List;

/** Offline patrol: the cache of my patrols (FragmentPatroli), the check saved offline (CreatePatroli) and its upload (SendPatroliWorker). */
public class PatroliDBTest extends LocalDBTestBase {

    /**
     * Builds an unsynced check whose barcode comes from the zone id, so zone 3 gives "ZONE-3". The
     * test asserts that value later to show the field is stored and read back.
     */
    private static CheckedTime check(int personnelId, int zoneId, String subject) {
        CheckedTime c = new CheckedTime();
        c.setPersonnelId(personnelId);
        c.setZoneId(zoneId);
        c.setSubject(subject);
        c.setBarcode("ZONE-" + zoneId);
        return c;
    }

    /**
     * A duty row identified by its id and tied to one zone. The name is derived from the id, so
     * duty 10 is "Duty 10".
     */
    private static DutyList duty(int id, int zoneId) {
        DutyList d = new DutyList();
        d.setId(id);
        d.setDutyName("Duty " + id);
        d.setZoneId(zoneId);
        return d;
    }

    @Test
    public void cachedPatrolGivesZoneAndDutiesOfMyPersonnelOffline() throws Exception {
        PatrolZoneDAO zones = db().getPatrolZoneDAO();
        DutyListDAO duties = db().getDutyListDAO();
        PatrolPersonnelDAO personnel = db().getPatrolPersonnelDAO();
        bg(() -> {
            // The same ids are inserted on both passes. Afterwards there is one personnel row, two
            // duties for zone 3 and the zone name "Lobby 2", so a second insert is expected to
            // replace a row, not add one.
            for (int pass = 1; pass <= 2; pass++) { // the list is cached again on every fetch
                Zone z = new Zone();
                z.setId(3);
                z.setName("Lobby " + pass);
                zones.insert(z);
                duties.insert(duty(10, 3));
                duties.insert(duty(11, 3));
                // Duty 12 belongs to zone 4, which is why zone 3 later yields exactly two duties.
                duties.insert(duty(12, 4));
                PatrolPersonnel p = new PatrolPersonnel();
                p.setId(100);
                p.setPersonnelId(5);
                p.setZoneId(3);
                personnel.insert(p);
            }
            return null;
        });

        List<PatrolPersonnel> mine = bg(() -> personnel.getAllPatrolPersonnelById(5));
        assertEquals(1, mine.size());
        assertEquals(1, bg(() -> personnel.getPatrolPerzonnelByZoneId(5, 3)).size());
        assertTrue(bg(() -> personnel.getPatrolPerzonnelByZoneId(5, 4)).isEmpty());
        assertEquals("Lobby 2", bg(() -> zones.getPatrolZoneById(mine.get(0).getZoneId())).getName());
        // A zone id with no cached row is expected to give null.
        assertNull(bg(() -> zones.getPatrolZoneById(99)));
        assertEquals(2, bg(() -> duties.getDutyListByZoneId(3)).size());

        // Status is changed on the row read back, whose id is 100. The update is then expected to
        // write it over the stored row, and rereading gives 0.
        mine.get(0).setStatus(0);
        bg(() -> { personnel.update(mine.get(0)); return null; });
        assertEquals(Integer.valueOf(0), bg(() -> personnel.getAllPatrolPersonnelById(5)).get(0).getStatus());
    }

    @Test
    public void offlineCheckKeepsDutiesAndAttachmentsUntilSynced() throws Exception {
        CheckedTimeDAO checks = db().getCheckTimeDAO();
        CheckedTimeDutyListDAO checkDuties = db().getCheckedTimeDutyListDAO();
        CheckedTimeAttachmentDAO files = db().getCheckedTimeAttachmentDAO();
        long localId = bg(() -> {
            // insert returns the generated local id. The duty links to it through checkTimeLocalId
            // and the attachment through checkedTimeId, and both are read back by that id.
            long id = checks.insert(check(5, 3, "Aman"));
            CheckedTimeDutyList d = new CheckedTimeDutyList();
            d.setId(10);
            d.setDutyName("Cek pintu");
            d.setCheckTimeLocalId(id);
            checkDuties.insert(d);
            CheckedTimeAttachment a = new CheckedTimeAttachment();
            a.setCheckedTimeId(id);
            a.setAttachmentUrl("5");
            a.setIsBase64(1);
            files.insert(a);
            // A check by personnel 6 in the same zone, which must stay out of every list read for
            // personnel 5.
            checks.insert(check(6, 3, "Other guard"));
            return id;
        });

        List<CheckedTime> notSynced = bg(() -> checks.getAllCheckTimeNotSync(5));
        assertEquals(1, notSynced.size());
        CheckedTime saved = notSynced.get(0);
        assertEquals(localId, saved.getLocal_id());
        assertEquals("ZONE-3", saved.getBarcode());
        assertEquals(1, bg(() -> checks.getCheckTimeByZoneNotSync(5, 3)).size());
        assertTrue(bg(() -> checks.getCheckTimeByZoneNotSync(5, 4)).isEmpty());
        assertEquals("Cek pintu", bg(() -> checkDuties.getCheckedTimeDutyListById(localId)).get(0).getDutyName());
        List<CheckedTimeAttachment> attachments = bg(() -> files.getCheckedTimeAttachmentByCheckedId(localId));
        assertEquals(1, attachments.get(0).getIsBase64());

        // Once statusSync is 1, the check drops out of getAllCheckTimeNotSync. It is still
        // returned by getCheckTimeByZoneId, with the sync time stored.
        saved.setStatusSync(1);
        saved.setSync("2026-12-14 10:00:00");
        bg(() -> { checks.update(saved); return null; });
        assertTrue(bg(() -> checks.getAllCheckTimeNotSync(5)).isEmpty());
        assertEquals("2026-12-14 10:00:00", bg(() -> checks.getCheckTimeByZoneId(5, 3)).get(0).getSync());

        // The attachment is deleted before its check, and afterwards neither the check nor the
        // attachment can be found.
        bg(() -> { files.delete(attachments.get(0)); checks.delete(saved); return null; });
        assertTrue(bg(() -> checks.getCheckTimeByZone(5, 3)).isEmpty());
        assertTrue(bg(() -> files.getCheckedTimeAttachmentByCheckedId(localId)).isEmpty());
    }

    @Test
    public void checksOfAZonePageByTenNewestFirst() throws Exception {
        CheckedTimeDAO checks = db().getCheckTimeDAO();
        bg(() -> {
            // Checks 1 to 12 are inserted in order. A page is expected to hold 10 rows, newest
            // first, so offset 0 gives "Check 12" down to "Check 3" and offset 10 gives "Check 2"
            // then "Check 1".
            for (int i = 1; i <= 12; i++) checks.insert(check(5, 3, "Check " + i));
            return null;
        });
        List<CheckedTime> first = bg(() -> checks.getCheckTimeByZoneIdPaging(5, 3, 0));
        assertEquals(10, first.size());
        assertEquals("Check 12", first.get(0).getSubject());
        List<CheckedTime> second = bg(() -> checks.getCheckTimeByZoneIdPaging(5, 3, 10));
        assertEquals(2, second.size());
        assertEquals("Check 1", second.get(1).getSubject());
    }
}
