/*
 * Creates ORMLite DAOs over the helper's connection source. It makes sure each model's table
 * exists first and attaches the shared ModelObjectCache, so all DAOs built here reuse the same
 * cached objects.
 */
package com.evvolin.consutlatnforpeds.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager
{
  @Inject
  ApplicationOpenHelper _helper;

  @Inject
  ModelObjectCache _modelObjectCache;

  @Inject
  public PersistenceManager()
  {

  }

  public <T, ID> Dao<T, ID> createDao(Class<T> daoClass, Class<ID> idClass) throws SQLException
  {
    ConnectionSource connectionSource = _helper.getConnectionSource();
    Dao<T, ID> result = null;
    // An existing table is left as it is, so repeated calls for the same class do not fail here.
    TableUtils.createTableIfNotExists(connectionSource, daoClass);

    result = DaoManager.createDao(connectionSource, daoClass);
    result.setObjectCache(_modelObjectCache);

    return result;
  }


  public <T> Dao<T, String> createDao(Class<T> daoClass) throws SQLException
  {
    return createDao(daoClass, String.class);
  }
}
