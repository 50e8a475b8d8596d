/*
 * Implements the domain UserRepository by forwarding each call to the injected UserDao, so every
 * query, stream and write here behaves exactly as that DAO does. The Flow getters pass the DAO's
 * streams straight through, the suspend methods await the DAO call, and only recordLogin combines
 * two DAO calls.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.UserDao
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UserRepositoryImpl @Inject constructor(private val dao: UserDao) : UserRepository {
    override fun getFirstUser(): Flow<UserEntity?> = dao.getFirstUser()
    override fun getAllUsers(): Flow<List<UserEntity>> = dao.getAllUsers()
    /**
     * Returns the DAO's Long result unchanged, so callers receive whatever value the DAO reports
     * for the write.
     */
    override suspend fun upsertUser(user: UserEntity): Long = dao.upsertUser(user)
    override suspend fun getUserByPhone(phone: String): UserEntity? = dao.getUserByPhone(phone)
    override suspend fun updatePremiumStatus(userId: Long, isPremium: Boolean, code: String, expiry: Long) {
        dao.updatePremiumStatus(userId, isPremium, code, expiry)
    }
    override suspend fun updateStreak(userId: Long, streak: Int, date: Long) { dao.updateStreak(userId, streak, date) }
    override suspend fun updateDailyGoal(userId: Long, goal: Int) { dao.updateDailyGoal(userId, goal) }
    override suspend fun updateTtsSpeed(userId: Long, speed: Float) { dao.updateTtsSpeed(userId, speed) }
    override suspend fun updateProfile(userId: Long, name: String, phone: String, studentId: String) {
        dao.updateProfile(userId, name, phone, studentId)
    }
    override suspend fun updateProfilePicture(userId: Long, path: String) { dao.updateProfilePicture(userId, path) }
    override suspend fun updatePin(userId: Long, pin: String) { dao.updatePin(userId, pin) }
    /**
     * Runs recordLogin and then countLogin as two separate awaited calls, with no transaction
     * opened here, so if the first call throws, the second never runs.
     */
    override suspend fun recordLogin(userId: Long) {
        dao.recordLogin(userId)
        dao.countLogin(userId)
    }
    override suspend fun getTotalUsers(): Int = dao.getTotalUsers()
    override suspend fun getTotalPremiumUsers(): Int = dao.getTotalPremiumUsers()
    override suspend fun isPhoneUsedByOther(phone: String, excludeId: Long): Boolean = 
        dao.isPhoneUsedByOther(phone, excludeId)
}
