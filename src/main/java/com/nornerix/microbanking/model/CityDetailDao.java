/*
 * Maps CityDetail to the CITY_DETAIL table: create and drop, binding an entity into insert and
 * update statements, and reading it back from cursor rows. The Long id is the _id column, an alias
 * of SQLite's row id, so an insert without an id gets one from SQLite and updateKeyAfterInsert
 * copies it back.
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
 * DAO for table "CITY_DETAIL", in the form greenDAO's generator writes.
 */
public class CityDetailDao extends AbstractDao<CityDetail, Long> {

    public static final String TABLENAME = "CITY_DETAIL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public CityDetailDao(DaoConfig config) {
        super(config);
    }

    public CityDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT: after the highest row is deleted its id can
        // be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityDetail entity) {
        // A null id stays unbound, that is NULL, which makes SQLite pick the next row id; clearing
        // first stops a previous entity's values leaking in.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityDetail entity) {
        // Same binding for the platform statement type; both overloads must match the column
        // order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CityDetail readEntity(Cursor cursor, int offset) {
        // Reads _id at offset and NAME at offset + 1, in Properties order.
        return new CityDetail(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, CityDetail entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityDetail entity, long rowId) {
        // Example: an entity with a null id inserted into an empty table gets rowId 1, and its id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityDetail entity) {
        // Null-safe here, while hasKey expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CityDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
