/*
 * Row class for the checkedtime_attachment table: each object holds one attachment string and the
 * checkedTimeId value it belongs to, and Room reads and writes the private fields through the
 * matching getters and setters.
 */
package com.calvito.calvito.LocalDB.ModelDB;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "checkedtime_attachment")
public class CheckedTimeAttachment {

    /**
     * Boxed so it can stay null on new objects; inserting with a null id binds NULL and lets the
     * database assign one.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private @Nullable Integer id;

    @ColumnInfo(name = "checkedTimeId")
    private long checkedTimeId;

    @ColumnInfo(name = "attachmentUrl")
    private String attachmentUrl;

    /**
     * Plain int flag column; new objects start at 0.
     */
    @ColumnInfo(name = "isBase64")
    private int isBase64 = 0;

    public @Nullable Integer getId() {
        return id;
    }

    public void setId(@Nullable Integer id) {
        this.id = id;
    }

    public long getCheckedTimeId() {
        return checkedTimeId;
    }

    public void setCheckedTimeId(long checkedTimeId) {
        this.checkedTimeId = checkedTimeId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public int getIsBase64() {
        return isBase64;
    }

    public void setIsBase64(int isBase64) {
        this.isBase64 = isBase64;
    }
}
