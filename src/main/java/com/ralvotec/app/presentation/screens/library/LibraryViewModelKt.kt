@file:JvmName("LibraryViewModelKt")

package com.ralvotec.app.presentation.screens.library

private const val FREE_RESOURCE_LIMIT = 10
