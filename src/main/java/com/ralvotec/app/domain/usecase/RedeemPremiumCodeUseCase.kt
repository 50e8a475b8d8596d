/*
 * Redeems a premium code: it normalizes the code, validates its shape, records it as used through
 * PremiumRepository, then grants the user a one-year premium status via UserRepository; any failed
 * check returns RedeemResult.Error before anything is written.
 */
package com.ralvotec.app.domain.usecase

import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.domain.repository.PremiumRepository
import com.ralvotec.app.domain.repository.UserRepository
import javax.inject.Inject

class RedeemPremiumCodeUseCase @Inject constructor(
    private val premiumRepo: PremiumRepository,
    private val userRepo: UserRepository
) {
    suspend operator fun invoke(code: String, userId: Long): RedeemResult {
        // Interior spaces and dashes go too, so " inga-1234-abcd-stud" becomes INGA1234ABCDSTUD,
        // sixteen characters.
        val trimmed = code.trim().uppercase().replace("-", "").replace(" ", "")

        // Validate format: exactly 16 chars, starts with INGA, ends with STUD
        if (trimmed.length != 16) {
            return RedeemResult.Error("Invalid code. Expected format: INGA-XXXX-XXXX-STUD")
        }
        if (!trimmed.startsWith("INGA")) {
            return RedeemResult.Error("Invalid code. Codes must start with INGA.")
        }
        if (!trimmed.endsWith("STUD")) {
            return RedeemResult.Error("This code is not for the Student Learning App.")
        }
        // The prefix and suffix are already known to be letters, so this only tests the eight
        // middle characters.
        if (!trimmed.all { it.isLetterOrDigit() }) {
            return RedeemResult.Error("Code contains invalid characters.")
        }

        // Check if code exists in our offline registry (issued codes)
        val existing = premiumRepo.getByCode(trimmed)
        if (existing != null && existing.isUsed) {
            return RedeemResult.Error("This code has already been used.")
        }

        // Issue the code if it's not yet registered (offline activation — standalone device)
        if (existing == null) {
            // An unregistered code is inserted already used, with an empty phone; a registered
            // unused one is only flagged through markUsed.
            val newCode = PremiumCodeEntity(
                code = trimmed,
                phoneNumber = "",
                isUsed = true,
                usedAt = System.currentTimeMillis(),
                expiresAt = System.currentTimeMillis() + (365L * 24 * 60 * 60 * 1000)
            )
            premiumRepo.insertCode(newCode)
        } else {
            premiumRepo.markUsed(trimmed)
        }

        // Grant premium to user — 1 year from now
        val expiresAt = System.currentTimeMillis() + (365L * 24 * 60 * 60 * 1000)
        userRepo.updatePremiumStatus(userId, true, trimmed, expiresAt)
        return RedeemResult.Success
    }
}
