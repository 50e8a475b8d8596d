/*
 * Forwards premium code storage calls to the injected PremiumCodeDao unchanged.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.PremiumCodeDao
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.domain.repository.PremiumRepository
import javax.inject.Inject

class PremiumRepositoryImpl @Inject constructor(private val dao: PremiumCodeDao) : PremiumRepository {
    override fun getAllCodes() = dao.getAllCodes()
    override suspend fun insertCode(code: PremiumCodeEntity) = dao.insertCode(code)
    /**
     * Lookups by code and by phone are single suspend reads. What a missing row yields depends on
     * the DAO's return type.
     */
    override suspend fun getByCode(code: String) = dao.getByCode(code)
    override suspend fun getByPhone(phone: String) = dao.getByPhone(phone)
    /**
     * Marks a code by its code string, not by row id.
     */
    override suspend fun markUsed(code: String) = dao.markUsed(code)
}
