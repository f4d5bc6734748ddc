/*
 * Maps AccountDetail to the ACCOUNT_DETAIL table: the static methods create and drop the table,
 * bindValues writes an entity into a statement, and readKey and readEntity rebuild one from a
 * cursor row. The account number is the text primary key, so the key comes from the entity rather
 * than from SQLite's row id.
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
 * DAO for table "ACCOUNT_DETAIL", in the form greenDAO's generator writes.
 */
public class AccountDetailDao extends AbstractDao<AccountDetail, String> {

    public static final String TABLENAME = "ACCOUNT_DETAIL";

    public static class Properties {
        /**
         * Ordinal 0 and true mark the primary key; each ordinal plus one is the bind index and the
         * column order below.
         */
        public final static Property AccountNumber = new Property(0, String.class, "accountNumber", true, "ACCOUNT_NUMBER");
        public final static Property AccountType = new Property(1, String.class, "accountType", false, "ACCOUNT_TYPE");
    }

    public AccountDetailDao(DaoConfig config) {
        super(config);
    }

    public AccountDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is NOT NULL, so inserting an entity whose number is null fails.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_DETAIL\" (" +
                "\"ACCOUNT_NUMBER\" TEXT PRIMARY KEY NOT NULL,\"ACCOUNT_TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountDetail entity) {
        // Clearing first makes a null field bind as SQL NULL instead of a value left over from the
        // previous entity on a reused statement.
        stmt.clearBindings();
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(1, accountNumber);
        }
        String accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindString(2, accountType);
        }
    }

    /**
     * Mirror for the platform statement type; keep both overloads in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountDetail entity) {
        stmt.clearBindings();
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(1, accountNumber);
        }
        String accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindString(2, accountType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so columns are read at
        // offset and offset + 1.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public AccountDetail readEntity(Cursor cursor, int offset) {
        return new AccountDetail(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, AccountDetail entity, int offset) {
        // Refills an existing object in place, keeping its identity.
        entity.setAccountNumber(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setAccountType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(AccountDetail entity, long rowId) {
        // The account number is already the key, so rowId is ignored.
        return entity.getAccountNumber();
    }

    @Override
    public String getKey(AccountDetail entity) {
        return entity != null ? entity.getAccountNumber() : null;
    }

    @Override
    public boolean hasKey(AccountDetail entity) {
        return entity.getAccountNumber() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
