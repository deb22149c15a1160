/*
 * Maps a job position: an id, a code, a name and a level id.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Position implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("level_id")
    @Expose
    private Integer levelId;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getLevelId() { return levelId; }
    /**
     * This is a second getter over the same levelId field. getLevelId and getLevel_id always
     * return the same value, so either name works.
     */
    public Integer getLevel_id() { return levelId; }
    public void setLevelId(Integer levelId) { this.levelId = levelId; }
}
