/*
 * Holds one project record that Gson fills from JSON through the @SerializedName keys, and that
 * can be passed between Android components either as a Serializable or as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair. Each handles the fields in one fixed
 * order, starting with localId and personnelId, so the two must always be changed together. Every
 * Integer field carries a presence byte ahead of its value so that null survives the round trip,
 * while String fields go through writeString and readString directly. The remaining methods are
 * plain accessors with no checks.
 */
package com.calvito.calvito.ModelService.Regu.ListRegu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Project implements Serializable,Parcelable {

	/**
	 * Kept fixed so that Java serialization can still read instances stored earlier; changing it
	 * makes those fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8523949436227978260L;

	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("code")
	@Expose
	private String code;
	@SerializedName("client_id")
	@Expose
	private Integer clientId;
	/**
	 * The empty-string initializer runs in both constructors, so a project built with the no-arg
	 * constructor has a non-null name until something sets it. The Parcel constructor then
	 * overwrites it with whatever readString returns, which is null if null was written.
	 */
	@SerializedName("name")
	@Expose
	private String name = "";
	@SerializedName("city_id")
	@Expose
	private Integer cityId;
	@SerializedName("address")
	@Expose
	private String address;
	@SerializedName("email")
	@Expose
	private String email;
	@SerializedName("chief_salary")
	@Expose
	private Integer chiefSalary;
	@SerializedName("chief_overtime_incentive_per_hour")
	@Expose
	private Integer chiefOvertimeIncentivePerHour;
	@SerializedName("danru_salary")
	@Expose
	private Integer danruSalary;
	@SerializedName("danru_overtime_incentive_per_hour")
	@Expose
	private Integer danruOvertimeIncentivePerHour;
	@SerializedName("security_salary")
	@Expose
	private Integer securitySalary;
	@SerializedName("security_overtime_incentive_per_hour")
	@Expose
	private Integer securityOvertimeIncentivePerHour;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("status_gps_tracking")
	@Expose
	private Integer statusGPSTracking;
	/**
	 * Unlike the snake_case keys above, localId and personnelId are matched in JSON under these
	 * exact camelCase names.
	 */
	@SerializedName("localId")
	@Expose
	private Integer localId;
	@SerializedName("personnelId")
	@Expose
	private Integer personnelId;
	@SerializedName("status_project_access_tj")
	@Expose
	private Integer statusProjectAcessTj;

  /**
   * Android finds this field by name when it rebuilds a Project from a Parcel; newArray lets the
   * framework create typed arrays for parcelled lists of projects.
   */
  public static final Creator<Project> CREATOR = new Creator<Project>() {
    @Override
    public Project createFromParcel(Parcel in) {
      return new Project(in);
    }

    @Override
    public Project[] newArray(int size) {
      return new Project[size];
    }
  };

  /**
   * Reads must mirror writeToParcel step for step, because a Parcel has no field names, only a
   * position that advances with each read. A zero byte means the field was null and no int
   * follows; any other byte means an int follows. For example, the bytes 0 then 1, 42 give localId
   * null and personnelId 42.
   */
  protected Project (Parcel in) {
    if (in.readByte() == 0) {
      localId = null;
    } else {
      localId = in.readInt();
    }
    if (in.readByte() == 0) {
      personnelId = null;
    } else {
      personnelId = in.readInt();
    }
    if (in.readByte() == 0) {
      id = null;
    } else {
      id = in.readInt();
    }
    // Strings need no presence byte, because writeString and readString already carry null
    // themselves.
    code = in.readString();
    if (in.readByte() == 0) {
      clientId = null;
    } else {
      clientId = in.readInt();
    }
    name = in.readString();
    if (in.readByte() == 0) {
      cityId = null;
    } else {
      cityId = in.readInt();
    }
    address = in.readString();
    email = in.readString();
    if (in.readByte() == 0) {
      chiefSalary = null;
    } else {
      chiefSalary = in.readInt();
    }
    if (in.readByte() == 0) {
      chiefOvertimeIncentivePerHour = null;
    } else {
      chiefOvertimeIncentivePerHour = in.readInt();
    }
    if (in.readByte() == 0) {
      danruSalary = null;
    } else {
      danruSalary = in.readInt();
    }
    if (in.readByte() == 0) {
      danruOvertimeIncentivePerHour = null;
    } else {
      danruOvertimeIncentivePerHour = in.readInt();
    }
    if (in.readByte() == 0) {
      securitySalary = null;
    } else {
      securitySalary = in.readInt();
    }
    if (in.readByte() == 0) {
      securityOvertimeIncentivePerHour = null;
    } else {
      securityOvertimeIncentivePerHour = in.readInt();
    }
    description = in.readString();
    if (in.readByte() == 0) {
      statusGPSTracking = null;
    } else {
      statusGPSTracking = in.readInt();
    }
    if (in.readByte() == 0) {
      statusProjectAcessTj = null;
    } else {
      statusProjectAcessTj = in.readInt();
    }
  }

  /**
   * All Integer fields start as null here, so callers must not unbox them before setting or
   * loading them.
   */
  public Project() {
  }

  @Override
	public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (localId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(localId);
    }
    if (personnelId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(personnelId);
    }
    if (id == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(id);
    }
    dest.writeString(code);
    if (clientId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(clientId);
    }
    // name can still be null here if it was set to null, and writeString accepts that.
    dest.writeString(name);
    if (cityId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(cityId);
    }
    dest.writeString(address);
    dest.writeString(email);
    if (chiefSalary == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(chiefSalary);
    }
    if (chiefOvertimeIncentivePerHour == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(chiefOvertimeIncentivePerHour);
    }
    if (danruSalary == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(danruSalary);
    }
    if (danruOvertimeIncentivePerHour == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(danruOvertimeIncentivePerHour);
    }
    if (securitySalary == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(securitySalary);
    }
    if (securityOvertimeIncentivePerHour == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(securityOvertimeIncentivePerHour);
    }
    // description sits between the salary fields and the status fields in both methods, so its
    // position must be kept when fields are added.
    dest.writeString(description);
    if (statusGPSTracking == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(statusGPSTracking);
    }
    // This is the last field in the parcel. A new field can be appended after it, as long as it is
    // also read last in the constructor.
    if (statusProjectAcessTj == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(statusProjectAcessTj);
    }
  }

  /**
   * The accessors store and return references exactly as given, with no validation. Integer
   * getters may return null, so assigning their result to an int throws NullPointerException when
   * the field is unset.
   */
  public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getChiefSalary() {
		return chiefSalary;
	}

	public void setChiefSalary(Integer chiefSalary) {
		this.chiefSalary = chiefSalary;
	}

	public Integer getChiefOvertimeIncentivePerHour() {
		return chiefOvertimeIncentivePerHour;
	}

	public void setChiefOvertimeIncentivePerHour(Integer chiefOvertimeIncentivePerHour) {
		this.chiefOvertimeIncentivePerHour = chiefOvertimeIncentivePerHour;
	}

	public Integer getDanruSalary() {
		return danruSalary;
	}

	public void setDanruSalary(Integer danruSalary) {
		this.danruSalary = danruSalary;
	}

	public Integer getDanruOvertimeIncentivePerHour() {
		return danruOvertimeIncentivePerHour;
	}

	public void setDanruOvertimeIncentivePerHour(Integer danruOvertimeIncentivePerHour) {
		this.danruOvertimeIncentivePerHour = danruOvertimeIncentivePerHour;
	}

	public Integer getSecuritySalary() {
		return securitySalary;
	}

	public void setSecuritySalary(Integer securitySalary) {
		this.securitySalary = securitySalary;
	}

	public Integer getSecurityOvertimeIncentivePerHour() {
		return securityOvertimeIncentivePerHour;
	}

	public void setSecurityOvertimeIncentivePerHour(Integer securityOvertimeIncentivePerHour) {
		this.securityOvertimeIncentivePerHour = securityOvertimeIncentivePerHour;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getStatusGPSTracking() {
		return statusGPSTracking;
	}

	public void setStatusGPSTracking(Integer statusGPSTracking) {
		this.statusGPSTracking = statusGPSTracking;
	}

	public Integer getLocalId() {
		return localId;
	}

	public void setLocalId(Integer localId) {
		this.localId = localId;
	}

	public Integer getPersonnelId() {
		return personnelId;
	}

	public void setPersonnelId(Integer personnelId) {
		this.personnelId = personnelId;
	}

	/**
	 * Read and written last in the parcel, after statusGPSTracking.
	 */
	public Integer getStatusProjectAcessTj() {
		return statusProjectAcessTj;
	}

	public void setStatusProjectAcessTj(Integer statusProjectAcessTj) {
		this.statusProjectAcessTj = statusProjectAcessTj;
	}

}
