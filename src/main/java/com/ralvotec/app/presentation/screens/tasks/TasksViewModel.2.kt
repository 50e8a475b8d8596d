package com.ralvotec.app.presentation.screens.tasks

/**
 * Private to this file, so changing it affects only code declared here.
 */
private const val FREE_TASK_LIMIT = 15
