/*
 * User account storage: lookups by phone or first user, observed user lists, one-shot totals, and
 * targeted updates to settings, streak, goal, profile, PIN, login and premium status.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    suspend fun getUserByPhone(phone: String): UserEntity?
    fun getFirstUser(): Flow<UserEntity?>
    fun getAllUsers(): Flow<List<UserEntity>>
    suspend fun upsertUser(user: UserEntity): Long
    suspend fun updateTtsSpeed(userId: Long, speed: Float)
    suspend fun updateStreak(userId: Long, streak: Int, date: Long)
    suspend fun updateDailyGoal(userId: Long, goal: Int)
    suspend fun getTotalUsers(): Int
    suspend fun getTotalPremiumUsers(): Int
    suspend fun updateProfilePicture(userId: Long, path: String)
    suspend fun updateProfile(userId: Long, name: String, phone: String, studentId: String)
    suspend fun isPhoneUsedByOther(phone: String, excludeId: Long): Boolean
    suspend fun updatePin(userId: Long, pin: String)
    suspend fun recordLogin(userId: Long)
    /**
     * RedeemPremiumCodeUseCase calls this with isPremium true, the normalized code and an expiry
     * one year from the call.
     */
    suspend fun updatePremiumStatus(userId: Long, isPremium: Boolean, code: String, expiry: Long)
}
