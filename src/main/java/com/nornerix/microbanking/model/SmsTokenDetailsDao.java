/*
 * Maps SmsTokenDetails to the SMS_TOKEN_DETAILS table: creating and dropping it, binding an entity
 * into statements and reading one back from a cursor. Its _id is AUTOINCREMENT, so SQLite only
 * hands out ids larger than any used before, and updateKeyAfterInsert writes the new row id into
 * the entity.
 */
package com.nornerix.microbanking.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SMS_TOKEN_DETAILS", in the form greenDAO's generator writes.
 */
public class SmsTokenDetailsDao extends AbstractDao<SmsTokenDetails, Long> {

    public static final String TABLENAME = "SMS_TOKEN_DETAILS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Client = new Property(1, String.class, "client", false, "CLIENT");
    }

    public SmsTokenDetailsDao(DaoConfig config) {
        super(config);
    }

    public SmsTokenDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Example: insert rows 1 and 2, delete 2, and the next insert gets 3, not 2.
        db.execSQL("CREATE TABLE " + constraint + "\"SMS_TOKEN_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"CLIENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS_TOKEN_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmsTokenDetails entity) {
        // Clearing first means a null id or client binds as NULL, not a value from the last entity
        // on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bound only when set; with no id SQLite assigns the next one on insert.
            stmt.bindLong(1, id);
        }
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(2, client);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmsTokenDetails entity) {
        // Mirror for the platform statement type; both must bind in the Properties order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(2, client);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SmsTokenDetails readEntity(Cursor cursor, int offset) {
        return new SmsTokenDetails(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SmsTokenDetails entity, int offset) {
        // Refills an existing object, keeping the same instance.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClient(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SmsTokenDetails entity, long rowId) {
        // Copies SQLite's new row id into the entity, so it can be updated or deleted by key right
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmsTokenDetails entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SmsTokenDetails entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
