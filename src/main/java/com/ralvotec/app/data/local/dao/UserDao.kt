/*
 * Reads and updates user rows, mostly through single-column UPDATEs keyed by userId, so each
 * setting changes without rewriting the rest of the row. An UPDATE on an unknown userId changes
 * nothing and raises no error.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    /**
     * REPLACE deletes a row that conflicts on a unique key and inserts the given one, so every
     * column, loginCount and currentStreak included, takes the passed entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertUser(user: UserEntity): Long

    @Query("SELECT * FROM users WHERE userId = :id LIMIT 1")
    fun getUserById(id: Long): Flow<UserEntity?>

    /**
     * Without ORDER BY, which row comes back when several users exist is left to SQLite.
     */
    @Query("SELECT * FROM users LIMIT 1")
    fun getFirstUser(): Flow<UserEntity?>

    /**
     * LIMIT 1 returns just one row even if several users share the phone.
     */
    @Query("SELECT * FROM users WHERE phone = :phone LIMIT 1")
    suspend fun getUserByPhone(phone: String): UserEntity?

    @Query("SELECT * FROM users")
    fun getAllUsers(): Flow<List<UserEntity>>

    @Query("UPDATE users SET isPremium = :isPremium, premiumCode = :code, premiumActivatedAt = :expiry WHERE userId = :userId")
    suspend fun updatePremiumStatus(userId: Long, isPremium: Boolean, code: String?, expiry: Long)

    @Query("UPDATE users SET currentStreak = :streak, lastLoginDate = :date WHERE userId = :userId")
    suspend fun updateStreak(userId: Long, streak: Int, date: Long)

    @Query("UPDATE users SET displayName = :name, phone = :phone, studentId = :studentId WHERE userId = :userId")
    suspend fun updateProfile(userId: Long, name: String, phone: String, studentId: String?)

    @Query("UPDATE users SET dailyStudyGoalMinutes = :goal WHERE userId = :userId")
    suspend fun updateDailyGoal(userId: Long, goal: Int)

    @Query("UPDATE users SET lastLoginDate = :now WHERE userId = :userId")
    suspend fun recordLogin(userId: Long, now: Long = System.currentTimeMillis())

    /** Adds one to loginCount, which Welcome and the admin users list read. */
    @Query("UPDATE users SET loginCount = loginCount + 1 WHERE userId = :userId")
    suspend fun countLogin(userId: Long)

    @Query("SELECT COUNT(*) FROM users")
    suspend fun getTotalUsers(): Int

    /**
     * Writes pin unchanged into pinHash; this query does no hashing of its own.
     */
    @Query("UPDATE users SET pinHash = :pin WHERE userId = :userId")
    suspend fun updatePin(userId: Long, pin: String)

    @Query("UPDATE users SET ttsSpeed = :speed WHERE userId = :userId")
    suspend fun updateTtsSpeed(userId: Long, speed: Float)

    @Query("UPDATE users SET avatarPath = :path WHERE userId = :userId")
    suspend fun updateProfilePicture(userId: Long, path: String?)

    @Query("SELECT COUNT(*) FROM users WHERE isPremium = 1")
    suspend fun getTotalPremiumUsers(): Int

    /**
     * EXISTS yields 1 or 0, read as Boolean; excludeId lets a user keep their own number, e.g.
     * user 7 saving the phone already on row 7 gets false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE phone = :phone AND userId != :excludeId)")
    suspend fun isPhoneUsedByOther(phone: String, excludeId: Long): Boolean
}
