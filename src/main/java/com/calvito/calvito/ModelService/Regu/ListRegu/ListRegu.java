/*
 * Gson model of a group reply: the status pair and a success object bundling the group itself, its
 * members, the personnel shift and a shift name. Both levels have getters and setters. Both
 * classes are Serializable, so the whole reply can be passed through Java serialization. This
 * works only if every non-null nested object's class is Serializable too.
 */
package com.calvito.calvito.ModelService.Regu.ListRegu;

import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.PersonelShift;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** Response of api/my_group and the group endpoints: the group and its members. */
public class ListRegu implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * No default value, so it is null when the key is missing.
     */
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public Success getSuccess() { return success; }
    public void setSuccess(Success success) { this.success = success; }

    public static class Success implements Serializable {

        @SerializedName("my_group")
        @Expose
        private MyGroup myGroup;
        /**
         * No default, so the members list is null, not empty, when the key is absent.
         */
        @SerializedName("my_group_members")
        @Expose
        private List<MyGroupMember> myGroupMembers;
        @SerializedName("personel_shift")
        @Expose
        private PersonelShift personelShift;
        /**
         * The shift name arrives as its own string beside the shift object; nothing here links or
         * compares the two.
         */
        @SerializedName("shift_name")
        @Expose
        private String shiftName;

        public MyGroup getMyGroup() { return myGroup; }
        public void setMyGroup(MyGroup myGroup) { this.myGroup = myGroup; }
        public List<MyGroupMember> getMyGroupMembers() { return myGroupMembers; }
        public void setMyGroupMembers(List<MyGroupMember> myGroupMembers) { this.myGroupMembers = myGroupMembers; }
        public PersonelShift getPersonelShift() { return personelShift; }
        public void setPersonelShift(PersonelShift personelShift) { this.personelShift = personelShift; }
        public String getShiftName() { return shiftName; }
        public void setShiftName(String shiftName) { this.shiftName = shiftName; }
    }

}
