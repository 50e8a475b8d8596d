/*
 * Creates single application-wide instances of the speech, notification scheduling and
 * export/import helpers. Each one receives the application context, so none of them keeps an
 * activity alive. The export helper is given the same AppDatabase singleton from DatabaseModule
 * that the DAOs use.
 */
package com.ralvotec.app.di

import android.content.Context
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.service.export.ExportImportHelper
import com.ralvotec.app.service.notification.NotificationScheduler
import com.ralvotec.app.service.tts.TextToSpeechManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    @Provides
    @Singleton
    fun provideTextToSpeechManager(@ApplicationContext context: Context): TextToSpeechManager {
        return TextToSpeechManager(context)
    }

    @Provides
    @Singleton
    fun provideNotificationScheduler(@ApplicationContext context: Context): NotificationScheduler {
        return NotificationScheduler(context)
    }

    @Provides
    @Singleton
    fun provideExportImportHelper(
        @ApplicationContext context: Context,
        db: AppDatabase
    ): ExportImportHelper {
        return ExportImportHelper(context, db)
    }
}
