/*
 * Holds the library screen's state and derives premium status, the add limit and the list left
 * after type and title filters.
 */
package com.ralvotec.app.presentation.screens.library

import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import com.ralvotec.app.data.local.entity.UserEntity

data class LibraryState(
    val resources:    List<ResourceEntity> = emptyList(),
    val user:         UserEntity?          = null,
    val filterType:   ResourceType?        = null,
    val searchQuery:  String               = "",
    val isLoading:    Boolean              = true,
) {
    // An expiry date of 0 means the premium subscription never expires
    val isPremium: Boolean get() = user?.isPremium == true &&
            (user.premiumExpiryDate == 0L || user.premiumExpiryDate > System.currentTimeMillis())

    /**
     * Non-premium users may add only while the unfiltered list holds fewer than 10 items: with 9
     * they can, with 10 they cannot.
     */
    val canAdd: Boolean get() = isPremium || resources.size < 10

    /**
     * Narrows by type when one is set, then by case-insensitive title match; a blank query skips
     * the title step.
     */
    val filtered: List<ResourceEntity> get() {
        var list = resources
        if (filterType != null) list = list.filter { it.type == filterType }
        if (searchQuery.isNotBlank()) list = list.filter { it.title.contains(searchQuery, ignoreCase = true) }
        return list
    }
}
