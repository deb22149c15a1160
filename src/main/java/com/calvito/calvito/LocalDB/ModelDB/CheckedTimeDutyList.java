/*
 * Room entity with a getter and setter per column and no other logic; localId is the table key,
 * while id is a separate column that is not the key.
 */
package com.calvito.calvito.LocalDB.ModelDB;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One duty ticked on a checked-time record, linked to it by checkTimeLocalId.
 */
@Entity(tableName = "checkedtime_dutylist")
public class CheckedTimeDutyList {

    /**
     * Nullable so a new row can leave it null and have Room generate the key on insert; a non-null
     * value is written as given.
     */
    @ColumnInfo(name = "localId")
    @PrimaryKey(autoGenerate = true)
    private @Nullable Integer localId;

    @ColumnInfo(name = "id")
    private Integer id;

    @ColumnInfo(name = "dutyName")
    private String dutyName;

    @ColumnInfo(name = "description")
    private String description;

    /**
     * Refers to a checked-time record's local key, but no foreign key is declared, so SQLite
     * neither checks the link nor removes these rows along with that record.
     */
    @ColumnInfo(name = "checkTimeLocalId")
    private long checkTimeLocalId;

    public @Nullable Integer getLocalId() {
        return localId;
    }

    public void setLocalId(@Nullable Integer localId) {
        this.localId = localId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCheckTimeLocalId() {
        return checkTimeLocalId;
    }

    public void setCheckTimeLocalId(long checkTimeLocalId) {
        this.checkTimeLocalId = checkTimeLocalId;
    }
}
