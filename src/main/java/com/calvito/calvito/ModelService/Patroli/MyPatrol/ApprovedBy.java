/*
 * A Room entity for the table approved that holds only the approver's id, which Gson also fills
 * from JSON. The id is the primary key and is marked NonNull, so it must be set before a row is
 * stored.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who approved a feedback.
 */
@Entity(tableName = "approved")
public class ApprovedBy implements Serializable
{

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private @NonNull Integer id;
    /**
     * Pins the Java serialization id, so serialized copies keep reading while the fields stay
     * compatible.
     */
    private final static  long serialVersionUID = 5301846412930263217L;

    public @NonNull Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

}
