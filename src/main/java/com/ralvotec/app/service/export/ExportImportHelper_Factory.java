/*
 * Creates ExportImportHelper instances for injection by fetching an Android Context and the
 * AppDatabase from providers on each get() call and handing both to the constructor. The create
 * method wraps two providers into a factory, while newInstance skips the providers for callers
 * that already hold both objects.
 */
package com.ralvotec.app.service.export;

import android.content.Context;

import com.ralvotec.app.data.local.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportImportHelper_Factory implements Factory<ExportImportHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> dbProvider;

  public ExportImportHelper_Factory(Provider<Context> contextProvider,
      Provider<AppDatabase> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ExportImportHelper get() {
    return newInstance(contextProvider.get(), dbProvider.get());
  }

  public static ExportImportHelper_Factory create(Provider<Context> contextProvider,
      Provider<AppDatabase> dbProvider) {
    return new ExportImportHelper_Factory(contextProvider, dbProvider);
  }

  public static ExportImportHelper newInstance(Context context, AppDatabase db) {
    return new ExportImportHelper(context, db);
  }
}
