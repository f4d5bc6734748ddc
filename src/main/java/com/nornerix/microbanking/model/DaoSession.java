/*
 * Holds one DAO per entity type for a session and the configs they read. Each config is cloned
 * from the master's map and given its own identity scope, so entities cached by this session are
 * not shared with another. clear empties those caches without touching the database.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs, in the form greenDAO's generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tokenResponseDaoConfig;
    private final DaoConfig accountDetailDaoConfig;
    private final DaoConfig cityDetailDaoConfig;
    private final DaoConfig smsTokenDetailsDaoConfig;

    private final TokenResponseDao tokenResponseDao;
    private final AccountDetailDao accountDetailDao;
    private final CityDetailDao cityDetailDao;
    private final SmsTokenDetailsDao smsTokenDetailsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the master's config free of this session's cache.
        tokenResponseDaoConfig = daoConfigMap.get(TokenResponseDao.class).clone();
        tokenResponseDaoConfig.initIdentityScope(type);

        accountDetailDaoConfig = daoConfigMap.get(AccountDetailDao.class).clone();
        accountDetailDaoConfig.initIdentityScope(type);

        cityDetailDaoConfig = daoConfigMap.get(CityDetailDao.class).clone();
        cityDetailDaoConfig.initIdentityScope(type);

        smsTokenDetailsDaoConfig = daoConfigMap.get(SmsTokenDetailsDao.class).clone();
        smsTokenDetailsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config exists; each gets this session as its owner.
        tokenResponseDao = new TokenResponseDao(tokenResponseDaoConfig, this);
        accountDetailDao = new AccountDetailDao(accountDetailDaoConfig, this);
        cityDetailDao = new CityDetailDao(cityDetailDaoConfig, this);
        smsTokenDetailsDao = new SmsTokenDetailsDao(smsTokenDetailsDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic insert, update and load
        // calls find the right one.
        registerDao(TokenResponse.class, tokenResponseDao);
        registerDao(AccountDetail.class, accountDetailDao);
        registerDao(CityDetail.class, cityDetailDao);
        registerDao(SmsTokenDetails.class, smsTokenDetailsDao);
    }

    /**
     * After this, a load reads a fresh object from the database instead of a cached one; stored
     * rows are unchanged.
     */
    public void clear() {
        tokenResponseDaoConfig.clearIdentityScope();
        accountDetailDaoConfig.clearIdentityScope();
        cityDetailDaoConfig.clearIdentityScope();
        smsTokenDetailsDaoConfig.clearIdentityScope();
    }

    public TokenResponseDao getTokenResponseDao() {
        return tokenResponseDao;
    }

    public AccountDetailDao getAccountDetailDao() {
        return accountDetailDao;
    }

    public CityDetailDao getCityDetailDao() {
        return cityDetailDao;
    }

    public SmsTokenDetailsDao getSmsTokenDetailsDao() {
        return smsTokenDetailsDao;
    }
}
