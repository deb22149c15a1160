/*
 * Sends a replacement request built from two personnel ids, a date and a description, and loads
 * the members, projects and groups the screen picks from. Every call is asynchronous through
 * Retrofit, and every callback first hides the loading indicator, then hands the view either data
 * or an error message. Project loads and group loads each fill a list of names plus a map keyed by
 * the same index, so a position picked from the names leads back to the full Project or Group.
 * Three project loaders replace the API interface with one built from the stored user profile's
 * token, and later calls on this presenter keep using that replacement.
 */
package com.calvito.calvito.Absensi.Activity.tukarJaga;

import android.content.Context;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TukarJagaPresenter implements TukarJagaContract.presenter {

    /**
     * Receives loading, data and error calls, all made from inside Retrofit callbacks.
     */
    private TukarJagaContract.view view;
    /**
     * Starts as the instance passed to the constructor, but loadAllProject, loadMyProject and
     * loadAllProjectRO overwrite it with a token-based client.
     */
    private APIInterfacesRest apiInterface;
    /**
     * Shared by loadAllProject and loadAllProjectRO and kept in step with projectHashMap: the name
     * at index i belongs to the Project under key i. Whichever load answers last decides the
     * contents.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    /**
     * Shared by loadAllGrup and loadAllGrupRO, keyed by the index of the matching name in groups.
     */
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * Used only to read the project and group string resources for error messages.
     */
    private Context context;

    TukarJagaPresenter(TukarJagaContract.view view, APIInterfacesRest apiInterface, Context context) {
        this.view = view;
        this.apiInterface = apiInterface;
        this.context = context;
    }

    @Override
    public void sendTukarJaga(int replacementPersonnelId, int changePersonnelId, String date, String description) {
        view.showLoading();
        apiInterface.SendTukarJaga(replacementPersonnelId,changePersonnelId,date,description).enqueue(new Callback<DTO<String>>() {
            @Override
            public void onResponse(Call<DTO<String>> call, Response<DTO<String>> response) {
                view.hideLoading();
                if (response.isSuccessful()){
                    // A successful HTTP response is assumed to carry a body here.
                    if (response.body().getStatusCode() == 200){
                        view.showResponse(response.body());
                    }else if (response.body().getStatusCode() == 401){
                        view.showError(response.body().getStatusDetail());
                    }else {
                        view.showError(response.body().getErrors());
                    }
                }else {
                    // read the error body and show its "status_detail" field
                    try {
                        // A JSONException, thrown when the error body is not JSON or has no
                        // status_detail key, skips the inner catch. The outer catch then shows the
                        // raw error body string instead.
                        InputStream responseBody = response.errorBody().byteStream();
                        BufferedReader responseBodyReader = new BufferedReader(new InputStreamReader(responseBody));
                        StringBuilder responseBodyStringBuilder = new StringBuilder();

                        try {
                            // Lines are joined again with a newline, which JSON parsing treats as
                            // whitespace.
                            for (String line; (line = responseBodyReader.readLine()) != null; ) {
                                responseBodyStringBuilder.append(line).append('\n');
                            }
                            JSONObject responeJson = new JSONObject(responseBodyStringBuilder.toString());
                            String errorMessage = responeJson.get("status_detail").toString();
                            view.showError(errorMessage);

                        } catch (IOException e) {
                            // A read failure only prints the stack trace, so the view gets no
                            // message in this case.
                            e.printStackTrace();
                        }

                    }catch (Exception e){
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<String>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadGrupMember(final String date, final int groupId) {
        view.showLoading();
        apiInterface.getPersonnelWhoAbsentList(date, groupId).enqueue(new Callback<DTOList<Personnel>>() {
            @Override
            public void onResponse(Call<DTOList<Personnel>> call, Response<DTOList<Personnel>> response) {
                view.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        view.showAllGroupMember(response.body().getSuccess());
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Personnel>> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadGrupPengganti(final int groupId) {
        view.showLoading();
        apiInterface.getListReguByGroupId(groupId).enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                view.hideLoading();
                ListRegu listRegu = response.body();
                if (response.isSuccessful()) {
                    if (listRegu != null) {
                        // The status code is compared through its string form, so any type whose
                        // toString gives "200" passes. A non-null body with another code updates
                        // nothing in the view.
                        if (listRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                            AppController.setListRegu(listRegu);
                            List<MyGroupMember> myGroupMembers = listRegu.getSuccess().getMyGroupMembers();
                            view.showAllMemberChangeGuardian(myGroupMembers);
                        }
                    }else {
                        String errorMsg = context.getResources().getString(R.string.group)+ " tidak memiliki anggota";
                        view.showError(errorMsg);
                        List<MyGroupMember> myGroupMembers = new ArrayList<>();
                        MyGroupMember kosong = new MyGroupMember();
                        kosong.setId(0);
                        myGroupMembers.add(kosong);
                        view.showAllMemberChangeGuardian(myGroupMembers);
                    }

                } else {
                    view.showError(Parser.apiErrorParser(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
                // On failure the member list is empty, unlike the null-body case, which adds a
                // single placeholder.
                view.showAllMemberChangeGuardian(new ArrayList<MyGroupMember>());
            }
        });
    }

    @Override
    public void loadAllProject() {
        view.showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProject().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                view.hideLoading();
                // Both collections are cleared at the start of every response, so a failed or
                // non-200 response leaves them empty.
                projects.clear();
                projectHashMap.clear();
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                if (response.body() != null) {
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                }
                if (response.isSuccessful()) {
                    // Assumes a successful response has a body.
                    if (response.body().getStatusCode() == 200) {
                        Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                        List<Project> successProject = response.body().getSuccess();

                        // Two projects named A and B give projects ["A","B"] and projectHashMap
                        // {0→A, 1→B}.
                        for (int i = 0; i < successProject.size(); i++) {
                            projects.add(successProject.get(i).getName());
                            projectHashMap.put(i, successProject.get(i));

                            Log.e(CreateLaporan.class.getSimpleName(), successProject.get(i).getName());
                        }
                        view.showAllProjects(projects, projectHashMap);
                    } else {
                        view.showError(response.body().getErrors());
                    }
                } else {
                    view.showError(Parser.apiErrorParser(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadAllGrup(int projectId) {
        view.showLoading();
        apiInterface.getAllGroupByProject(String.valueOf(projectId)).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                view.hideLoading();
                // The whole handling sits in a try. A null body, which Retrofit gives for an HTTP
                // error, throws here, and the catch shows a generic server error with empty lists.
                try {
                    if (response.body().getStatusCode() == 200){
                        groups.clear();
                        List<Group> groupList = response.body().getSuccess();
                        // Keys are put by index, so each entry's key matches the position of its
                        // name in groups.
                        for (int i = 0; i < groupList.size(); i++) {
                            groups.add(groupList.get(i).getName());
                            groupHashMap.put(i, groupList.get(i));
                        }
                        if (groups.size()>0) {
                            view.showAllGroupss(groups, groupHashMap);
                        }else {
                            groupHashMap.clear();
                            view.showAllGroupss(groups,groupHashMap);
                            String message = context.getResources().getString(R.string.project) + " Tidak memiliki " + context.getResources().getString(R.string.group);
                            view.showError(message);
                        }
                    } else {
                        // A body code other than 200 is handled the same way as a project with no
                        // groups.
                        groups.clear();
                        groupHashMap.clear();
                        view.showAllGroupss(groups,groupHashMap);
                        String message = context.getResources().getString(R.string.project) + " Tidak memiliki " + context.getResources().getString(R.string.group);
                        view.showError(message);
                    }
                } catch (Exception e) {
                    groups.clear();
                    groupHashMap.clear();
                    view.showAllGroupss(groups,groupHashMap);
                    view.showError("Terjadi kesalahan pada server");
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                view.hideLoading();
                groups.clear();
                groupHashMap.clear();
                view.showAllGroupss(groups,groupHashMap);
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadMyProject() {
        view.showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getMyProject().enqueue(new Callback<DTO<Project>>() {
            @Override
            public void onResponse(Call<DTO<Project>> call, Response<DTO<Project>> response) {
                view.hideLoading();

                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {

                        view.showAccessProject(response.body().getSuccess());

                    } else {
                        view.showError(response.body().getStatusDetail());
                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<Project>> call, Throwable t) {
                view.hideLoading();
                // Uses getMessage here, while the other loaders use getLocalizedMessage.
                view.showError(t.getMessage());
            }
        });
    }

    @Override
    public void loadAllProjectRO() {
        view.showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                view.hideLoading();
                projects.clear();
                projectHashMap.clear();
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                if (response.body() != null) {
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                }
                // Unlike loadAllProject, the branch depends on the body and its status code, with no
                // HTTP success check.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> successProject = response.body().getSuccess();

                    for (int i = 0; i < successProject.size(); i++) {
                        projects.add(successProject.get(i).getName());
                        projectHashMap.put(i, successProject.get(i));

                        Log.e(CreateLaporan.class.getSimpleName(), successProject.get(i).getName());
                    }
                    view.showAllProjectsRO(projects, projectHashMap);
                } else if (response.body() != null) {
                    view.showError(response.body().getErrors());
                } else {
                    view.showError(Parser.apiErrorParser(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
            }
        });

    }

    @Override
    public void loadAllGrupRO(int projectId) {
        view.showLoading();
        apiInterface.getAllGroupByProject(String.valueOf(projectId)).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                view.hideLoading();
                try {
                    if (response.body().getStatusCode() == 200){
                        groups.clear();
                        // The map is cleared together with the list, so after this load no key is
                        // larger than the last index of groups.
                        groupHashMap.clear();
                        List<Group> groupList = response.body().getSuccess();
                        for (int i = 0; i < groupList.size(); i++) {
                            groups.add(groupList.get(i).getName());
                            groupHashMap.put(i, groupList.get(i));
                        }
                        if (groups.size()>0) {
                            view.showAllGroupssRO(groups, groupHashMap);
                        }else {
                            groupHashMap.clear();
                            view.showAllGroupss(groups,groupHashMap);
                            String message = context.getResources().getString(R.string.project) + " Tidak memiliki " + context.getResources().getString(R.string.group);
                            view.showError(message);
                            view.showAllGroupssRO(groups,groupHashMap);
                        }
                    } else {
                        // A body code other than 200 goes through the same steps as an empty group
                        // list.
                        groups.clear();
                        groupHashMap.clear();
                        view.showAllGroupss(groups,groupHashMap);
                        String message = context.getResources().getString(R.string.project) + " Tidak memiliki " + context.getResources().getString(R.string.group);
                        view.showError(message);
                        view.showAllGroupssRO(groups,groupHashMap);
                    }
                } catch (Exception e) {
                    groups.clear();
                    groupHashMap.clear();
                    view.showAllGroupss(groups,groupHashMap);
                    view.showError("Terjadi kesalahan pada server");
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                view.hideLoading();
                groups.clear();
                groupHashMap.clear();
                view.showAllGroupss(groups,groupHashMap);
                view.showError(t.getLocalizedMessage());
            }
        });
    }
}
