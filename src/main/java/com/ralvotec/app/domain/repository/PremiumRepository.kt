/*
 * Storage for premium codes, which are looked up by code or phone, inserted, marked used, or
 * observed together.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import kotlinx.coroutines.flow.Flow

interface PremiumRepository {
    /**
     * RedeemPremiumCodeUseCase passes the uppercase, dash-free form.
     */
    suspend fun getByCode(code: String): PremiumCodeEntity?
    suspend fun getByPhone(phone: String): List<PremiumCodeEntity>
    suspend fun insertCode(code: PremiumCodeEntity): Long
    suspend fun markUsed(code: String)
    fun getAllCodes(): Flow<List<PremiumCodeEntity>>
}
