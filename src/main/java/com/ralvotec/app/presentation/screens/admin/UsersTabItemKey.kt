/*
 * Maps a list position to the key the supplied function computes for the user at that position;
 * the position must lie within items.
 */
package com.ralvotec.app.presentation.screens.admin

import com.ralvotec.app.data.local.entity.UserEntity

class UsersTabItemKey(private val key: (UserEntity) -> Any,
                      private val items: List<UserEntity>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
