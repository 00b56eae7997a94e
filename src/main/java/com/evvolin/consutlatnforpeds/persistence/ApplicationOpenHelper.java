/*
 * Opens the app's SQLite database for ORMLite, allows only one helper per process, and registers
 * custom persisters in the constructor. Schema upgrades are passed to the field-injected
 * UpgradeHelper.
 */
package com.evvolin.consutlatnforpeds.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.persistence.datatypes.FolioPartType;
import com.evvolin.consutlatnforpeds.persistence.datatypes.OperationType;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Main application helper class for database.
 */
@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper
{
  private static final String DATABASE_NAME = "com.evvolin.consutlatnforpeds.db";

  // any time a change is made to the database, this field should be incremented
  private static final int DATABASE_VERSION = 5;

  private static final AtomicInteger _instanceCount = new AtomicInteger(0);

  @Inject
  UpgradeHelper _upgradeHelper;

  @Inject
  public ApplicationOpenHelper(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

    // Each attempt increments the counter. The first goes from 0 to 1 and passes. A second goes to
    // 2, is rolled back to 1 and throws.
    if (_instanceCount.incrementAndGet() != 1) {
      _instanceCount.decrementAndGet();
      throw new IllegalStateException("Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
    }

    // Registered here so ORMLite can map fields of these types before any DAO is built through
    // this helper.
    DataPersisterManager.registerDataPersisters(FolioPartType.getSingleton());
    DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
  {
    // nothing to do.  tables/views are created when their respective Dao's are built
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
  {
    // Runs only when the stored database version is older than DATABASE_VERSION. It relies on
    // _upgradeHelper, which the Dagger adapter sets right after construction.
    _upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
  }
}
