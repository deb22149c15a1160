/*
 * Abstract Room database for the patrol and report features, with one abstract getter per DAO and
 * no fields of its own. Room supplies the concrete subclass and the body of every getter, so
 * callers obtain each DAO from a database instance instead of constructing it. A DAO becomes
 * reachable through this class only once an abstract getter returning it is declared here.
 */
package com.calvito.calvito.LocalDB;

import androidx.room.RoomDatabase;

import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.GroupDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ProjectDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;

public abstract class CalvitoDatabase extends RoomDatabase{

    /**
     * This getter and the five below it serve the patrol tables of the PatroliDB package.
     */
    public abstract PatrolZoneDAO getPatrolZoneDAO();
    public abstract DutyListDAO getDutyListDAO();
    public abstract PatrolPersonnelDAO getPatrolPersonnelDAO();
    public abstract CheckedTimeDAO getCheckTimeDAO();
    public abstract CheckedTimeDutyListDAO getCheckedTimeDutyListDAO();
    public abstract CheckedTimeAttachmentDAO getCheckedTimeAttachmentDAO();
    /**
     * Getters from here to the end serve the report tables of the ReportDB package.
     */
    public abstract GroupDAO getGroupDAO();
    public abstract ProjectDAO getProjectDAO();
    public abstract ReportCategoryDAO getReportCategoryDAO();
    public abstract ReportTeamResponseDAO getReportTeamResponseDAO();
    public abstract ReportTeamResponseAttachmentDAO getReportTeamResponseAttachmentDAO();
    public abstract ReportAttachmentDAO getReportAttachmentDAO();
    public abstract ReportOfflineDAO getReportOfflineDAO();

}
