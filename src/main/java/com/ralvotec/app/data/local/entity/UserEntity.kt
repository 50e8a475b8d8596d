package com.ralvotec.app.data.local.entity

/**
 * Every field has a default; registeredAt takes the clock time when each instance is constructed,
 * while copy() keeps the original value.
 */
data class UserEntity(
    val id: Long = 0,
    val name: String = "Student",
    val phoneNumber: String = "",
    val studentId: String = "",
    val profilePicturePath: String? = null,
    val pin: String = "",
    val isPremium: Boolean = false,
    val premiumCode: String? = null,
    val premiumExpiryDate: Long = 0L,
    val dailyGoalMinutes: Int = 60,
    val studyStreak: Int = 0,
    val lastStudyDate: Long? = null,
    val themePreference: ThemePreference = ThemePreference.SYSTEM,
    val registeredAt: Long = System.currentTimeMillis(),
    val ttsSpeed: Float = 1.0f,
    val loginCount: Int = 0,
    val lastLoginAt: Long? = null
)
