/*
 * Ties the four DAOs to one database at schema version 1. The constructor registers each DAO
 * class, building the configs that newSession hands to every DaoSession; OpenHelper creates all
 * tables on a fresh database, and DevOpenHelper rebuilds them when the version changes.
 */
package com.nornerix.microbanking.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), in the form greenDAO's generator writes.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper drop and recreate every table on devices holding an older
     * database, e.g. going from 1 to 2.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * No table references another, so the order here has no effect.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TokenResponseDao.createTable(db, ifNotExists);
        AccountDetailDao.createTable(db, ifNotExists);
        CityDetailDao.createTable(db, ifNotExists);
        SmsTokenDetailsDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TokenResponseDao.dropTable(db, ifExists);
        AccountDetailDao.dropTable(db, ifExists);
        CityDetailDao.dropTable(db, ifExists);
        SmsTokenDetailsDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TokenResponseDao.class);
        registerDaoClass(AccountDetailDao.class);
        registerDaoClass(CityDetailDao.class);
        registerDaoClass(SmsTokenDetailsDao.class);
    }

    /**
     * Session scope: within one session, loading the same key again returns the same cached
     * object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false: on a fresh database a plain CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored row is lost; the tables are then made again as on a fresh install.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
