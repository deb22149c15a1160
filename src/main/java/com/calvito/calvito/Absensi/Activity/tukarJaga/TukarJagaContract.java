/*
 * Declares the two sides of this screen: the presenter interface lists the loads and the
 * submission that the activity triggers, and the view interface lists the callbacks that deliver
 * loading state, errors, the submit response and the project, group and member lists.
 */
package com.calvito.calvito.Absensi.Activity.tukarJaga;

import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;

import java.util.HashMap;
import java.util.List;

abstract class TukarJagaContract {
    interface view{
        void showLoading();
        void hideLoading();
        void showResponse(DTO dto);
        void showError(String message);
        /**
         * In the activity, each map key is a position in theData, so the name at position n and
         * the model under key n belong together.
         */
        void showAllProjects(List<String> theData,final HashMap<Integer, Project> projectHashMap);
        void showAllGroupss(List<String> theData, final HashMap<Integer, Group> groupHashMap);
        void showAllGroupMember(List<Personnel> theData);
        void showAllMemberChangeGuardian(List<MyGroupMember> theData);
        void showAllProjectsRO(List<String> theData,final HashMap<Integer, Project> projectList);
        void showAllGroupssRO(List<String> theData, final HashMap<Integer, Group> projectList);
        void showAllMemberGroupSelectedByRO(List<Personnel> theData);
        void showAccessProject(Project project);

    }
    interface presenter{
        /**
         * The activity calls this only when both ids are non-zero, and it passes paramDate as
         * strDate.
         */
        void sendTukarJaga(int intDigantikan,int intMenggantikan,String strDescription,String strDate);
        void loadMyProject();
        void loadAllProject();
        void loadAllGrup(int projectId);
        void loadGrupMember(String param,int groupId);
        void loadGrupPengganti(int groupId);
        void loadAllProjectRO();
        void loadAllGrupRO(int projectId);
    }
}
