package com.ralvotec.app.service.export

import android.content.Context
import com.ralvotec.app.data.local.AppDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Export and import of the app's data. ServiceModule provides the one instance, on the same
 * AppDatabase as the DAOs; no screen calls it yet, so it holds only what it is built from.
 */
class ExportImportHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: AppDatabase
)
