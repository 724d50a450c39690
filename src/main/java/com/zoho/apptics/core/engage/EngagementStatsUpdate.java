/*
 * Updates one EngagementStats row through the DAO's update adapter inside a transaction. Both
 * fields must be assigned before call runs; if the update fails, setTransactionSuccessful is
 * skipped and endTransaction rolls the change back.
 */
package com.zoho.apptics.core.engage;

import java.util.concurrent.Callable;

import kotlin.Unit;

class EngagementStatsUpdate implements Callable<Unit> {
  EngagementStats stats;

  EngagementDao_Impl impl;

  @Override
  public Unit call() throws Exception {
    EngagementDao_Impl.getRoomDatabase(impl).beginTransaction();
    try {
      EngagementDao_Impl.getUpdateAdapter(impl).handle(stats);
      EngagementDao_Impl.getRoomDatabase(impl).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      EngagementDao_Impl.getRoomDatabase(impl).endTransaction();
    }
  }
}
