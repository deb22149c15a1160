/*
 * Covers the two offline report stores through the background executor of LocalDBTestBase. A
 * normal report and its attachments are listed for their personnel, updated, then deleted once
 * sent. A team-response report stays in the not-yet-sent list until its sendStatus is set to 1.
 * Each test also stores a report for personnel 8, to show that the lists filter by personnel.
 */
package com.calvito.calvito.LocalDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;

import org.junit.Test;

import java.util.List;

/** Offline report (CreateELetter -> SendReportWorker) and team-response report (-> SendTeamResponseReportWorker). */
public class ReportOfflineDBTest extends LocalDBTestBase {

    /**
     * Sets the fields a stored report needs: category 4, isBase64 1 and danru_only as the string
     * "0", which the first test checks is read back unchanged.
     */
    private static ReportOffline report(int personnelId, String subject) {
        ReportOffline r = new ReportOffline();
        r.setPersonnelId(personnelId);
        r.setCategoryId(4);
        r.setSubject(subject);
        r.setIsBase64(1);
        r.setDanru_only("0");
        return r;
    }

    @Test
    public void offlineReportWithAttachmentsIsListedPerPersonnelThenDeletedWhenSent() throws Exception {
        ReportOfflineDAO reports = db().getReportOfflineDAO();
        ReportAttachmentDAO files = db().getReportAttachmentDAO();
        long id = bg(() -> {
            // Both attachments point at the generated report id, and getReportAttachment later
            // finds them by that id.
            long newId = reports.insert(report(7, "Pagar rusak"));
            for (String url : new String[]{"1", "2"}) {
                ReportAttachment a = new ReportAttachment();
                a.setReportId(newId);
                a.setAttachmentUrl(url);
                files.insert(a);
            }
            reports.insert(report(8, "Other guard"));
            reports.insert(report(7, "Lampu mati"));
            return newId;
        });

        // Personnel 7 has two reports, and the one inserted later ("Lampu mati") is expected at
        // index 0, so the list is newest first. The report of personnel 8 is left out.
        List<ReportOffline> mine = bg(() -> reports.getAllReport(7));
        assertEquals(2, mine.size());
        assertEquals("Lampu mati", mine.get(0).getSubject());
        ReportOffline first = mine.get(1);
        assertEquals(id, first.getId());
        assertEquals("0", first.getDanru_only());
        List<ReportAttachment> attachments = bg(() -> files.getReportAttachment(first.getId()));
        assertEquals(2, attachments.size());
        assertEquals("1", attachments.get(0).getAttachmentUrl());

        first.setSendStatus(1);
        bg(() -> {
            reports.update(first);
            // Checked inside the same background job, right after the update. A report with
            // sendStatus 1 stays in getAllReport, still at index 1.
            assertEquals(1, reports.getAllReport(7).get(1).getSendStatus());
            // Attachments are removed before their report, which leaves personnel 7 with one
            // report and no attachments for the deleted id.
            for (ReportAttachment a : attachments) files.delete(a);
            reports.delete(first);
            return null;
        });
        assertEquals(1, bg(() -> reports.getAllReport(7)).size());
        assertTrue(bg(() -> files.getReportAttachment(first.getId())).isEmpty());
    }

    @Test
    public void teamResponseReportStaysInTheNotSentListUntilMarkedSent() throws Exception {
        ReportTeamResponseDAO reports = db().getReportTeamResponseDAO();
        ReportTeamResponseAttachmentDAO files = db().getReportTeamResponseAttachmentDAO();
        long id = bg(() -> {
            // Only the personnel and the guarded area are set here. The other fields keep their
            // defaults, and those still count as not yet sent.
            ReportTeamResponseOffline r = new ReportTeamResponseOffline();
            r.setPersonnelId(7);
            r.setAreaPenjagaan("Bank (Regu A)");
            long newId = reports.insert(r);
            ReportTeamResponseAttachment a = new ReportTeamResponseAttachment();
            a.setReportId(newId);
            a.setAttachmentUrl("content://photo");
            files.insert(a);
            ReportTeamResponseOffline other = new ReportTeamResponseOffline();
            other.setPersonnelId(8);
            reports.insert(other);
            return newId;
        });

        List<ReportTeamResponseOffline> pending = bg(() -> reports.getNotYetSendedReport(7));
        assertEquals(1, pending.size());
        assertEquals(id, pending.get(0).getId());
        assertEquals("Bank (Regu A)", pending.get(0).getAreaPenjagaan());
        // The attachment DAO takes an int report id, so the long returned by insert is narrowed.
        assertEquals("content://photo", bg(() -> files.getReportAttachment((int) id)).get(0).getAttachmentUrl());

        // Setting sendStatus to 1 and updating removes the report from getNotYetSendedReport,
        // while getAllReport still lists it.
        pending.get(0).setSendStatus(1);
        bg(() -> { reports.update(pending.get(0)); return null; });
        assertTrue(bg(() -> reports.getNotYetSendedReport(7)).isEmpty());
        assertEquals(1, bg(() -> reports.getAllReport(7)).size());
    }
}
