/*
 * Kinds of resource, with LINK as ResourceEntity's default type.
 */
package com.ralvotec.app.data.local.entity

enum class ResourceType { PDF, IMAGE, DOC, LINK, VIDEO }
