/*
 * Keeps premium codes, each optionally bound to a phone, and records activation by setting isUsed
 * and stamping activatedAt; the per-phone lookup and the used count both read that same isUsed
 * flag.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PremiumCodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCode(code: PremiumCodeEntity): Long

    @Query("SELECT * FROM premium_codes WHERE code = :code LIMIT 1")
    suspend fun getByCode(code: String): PremiumCodeEntity?

    @Query("SELECT * FROM premium_codes WHERE boundPhone = :phone AND isUsed = 0")
    suspend fun getByPhone(phone: String): List<PremiumCodeEntity>

    /**
     * now defaults to the call time; a code with no row updates nothing and raises no error.
     */
    @Query("UPDATE premium_codes SET isUsed = 1, activatedAt = :now WHERE code = :code")
    suspend fun markUsed(code: String, now: Long = System.currentTimeMillis())

    @Query("SELECT COUNT(*) FROM premium_codes WHERE isUsed = 1")
    suspend fun getUsedCodeCount(): Int

    /**
     * Newest issued codes come first.
     */
    @Query("SELECT * FROM premium_codes ORDER BY issuedAt DESC")
    fun getAllCodes(): Flow<List<PremiumCodeEntity>>
}
