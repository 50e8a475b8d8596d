package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Premium code entity — stored locally.
 * Each code is tied to the phone number it was generated for.
 */
@Entity(tableName = "premium_codes")
data class PremiumCodeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val code: String,
    @ColumnInfo(name = "boundPhone") val phoneNumber: String = "",
    @ColumnInfo(name = "issuedAt") val generatedAt: Long = System.currentTimeMillis(),
    val isUsed: Boolean = false,
    @ColumnInfo(name = "activatedAt") val usedAt: Long? = null,
    val expiresAt: Long = System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000 // 90 days
)
