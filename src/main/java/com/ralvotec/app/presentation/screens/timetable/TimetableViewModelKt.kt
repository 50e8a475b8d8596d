@file:JvmName("TimetableViewModelKt")

package com.ralvotec.app.presentation.screens.timetable

/**
 * Private, so only code in this file can read it.
 */
private const val FREE_SCHEDULE_LIMIT = 5
