/*
 * Maps a list position to whatever content type the supplied function computes for the user at
 * that position; positions outside items throw.
 */
package com.ralvotec.app.presentation.screens.admin

import com.ralvotec.app.data.local.entity.UserEntity

class UsersTabItemContentType(private val contentType: (UserEntity) -> Any?,
                              private val items: List<UserEntity>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
