/*
 * Maps TokenResponse to the TOKEN_RESPONSE table: create and drop, binding the id and access token
 * into statements, and rebuilding entities from cursor rows at a given column offset. _id is
 * AUTOINCREMENT, so every insert gets an id above any used before, and updateKeyAfterInsert stores
 * that id back in the entity.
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
 * DAO for table "TOKEN_RESPONSE", in the form greenDAO's generator writes.
 */
public class TokenResponseDao extends AbstractDao<TokenResponse, Long> {

    public static final String TABLENAME = "TOKEN_RESPONSE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the second column; its bind index is 2.
         */
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
    }

    public TokenResponseDao(DaoConfig config) {
        super(config);
    }

    public TokenResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids from being reused: with rows 1 and 2 and row 2 deleted, the next
        // token gets 3.
        db.execSQL("CREATE TABLE " + constraint + "\"TOKEN_RESPONSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ACCESS_TOKEN\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKEN_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenResponse entity) {
        // Clearing first keeps a null access token from binding the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accessToken = entity.getAccessToken();
        // A null token stays unbound and is stored as NULL.
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenResponse entity) {
        // Mirror for the platform statement type; change both together when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TokenResponse readEntity(Cursor cursor, int offset) {
        // Reads _id at offset and ACCESS_TOKEN at offset + 1; a NULL column gives a null field.
        return new TokenResponse(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, TokenResponse entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TokenResponse entity, long rowId) {
        // Example: a new token inserted as row 5 gets id 5 here, so a later update finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TokenResponse entity) {
        // Null-safe, unlike hasKey, which expects an entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TokenResponse entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
