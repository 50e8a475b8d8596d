package com.ralvotec.app.presentation.screens.welcome

import com.ralvotec.app.data.local.entity.UserEntity

/**
 * isLoading stays true until the first user lookup arrives, so the screen never greets a
 * placeholder name.
 */
data class WelcomeState(
    val user: UserEntity? = null,
    val quote: String = "",
    val emoji: String = "",
    val isLoading: Boolean = true
)
