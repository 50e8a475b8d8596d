/*
 * Defines the single Room row that holds one student's profile, login PIN, premium status, study
 * goals and app preferences, stored in the users table.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several Kotlin property names differ from their stored columns, such as premiumExpiryDate in
 * premiumActivatedAt and pin in pinHash, so raw SQL must use the column names. An id of 0 lets
 * Room assign the key on insert.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "userId") val id: Long = 0,
    @ColumnInfo(name = "displayName") val name: String = "Student",
    @ColumnInfo(name = "phone") val phoneNumber: String = "",
    val studentId: String = "",
    @ColumnInfo(name = "avatarPath") val profilePicturePath: String? = null,
    @ColumnInfo(name = "pinHash") val pin: String = "",
    val isPremium: Boolean = false,
    val premiumCode: String? = null,
    @ColumnInfo(name = "premiumActivatedAt") val premiumExpiryDate: Long = 0L,
    @ColumnInfo(name = "dailyStudyGoalMinutes") val dailyGoalMinutes: Int = 60,
    @ColumnInfo(name = "currentStreak") val studyStreak: Int = 0,
    val lastStudyDate: Long? = null,
    val themePreference: ThemePreference = ThemePreference.SYSTEM,
    val registeredAt: Long = System.currentTimeMillis(),
    val ttsSpeed: Float = 1.0f,
    val loginCount: Int = 0,
    @ColumnInfo(name = "lastLoginDate") val lastLoginAt: Long? = null
)
