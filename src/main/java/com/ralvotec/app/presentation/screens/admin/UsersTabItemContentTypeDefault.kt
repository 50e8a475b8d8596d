package com.ralvotec.app.presentation.screens.admin

// Default content type for every user item: none.
object UsersTabItemContentTypeDefault : (Any?) -> Nothing? {
    /**
     * Every row gets the same null content type, whatever the item.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
