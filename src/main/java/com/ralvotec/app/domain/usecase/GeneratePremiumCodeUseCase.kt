/*
 * Creates a new premium code tied to a trimmed phone number, stores it through PremiumRepository,
 * and returns the code text; the id returned by the insert is discarded.
 */
package com.ralvotec.app.domain.usecase

import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.domain.repository.PremiumRepository
import java.util.UUID
import javax.inject.Inject

class GeneratePremiumCodeUseCase @Inject constructor(
    private val premiumRepo: PremiumRepository
) {
    suspend operator fun invoke(phone: String): String {
        // Generate: STU-XXXX-XXXX (uppercase alphanumeric)
        val raw   = UUID.randomUUID().toString().uppercase().replace("-", "")
            .filter { it.isLetterOrDigit() }
            .take(8)
        // raw holds eight hex characters from a random UUID, so "3F2A9C01" yields "STU-3F2A-9C01".
        val code  = "STU-${raw.take(4)}-${raw.takeLast(4)}"
        val entity = PremiumCodeEntity(
            code        = code,
            phoneNumber = phone.trim()
        )
        premiumRepo.insertCode(entity)
        return code
    }
}
