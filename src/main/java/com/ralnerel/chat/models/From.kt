/*
 * Identifies a message sender by nickname, participant id and Type role.
 */
package com.ralnerel.chat.models

data class From(
        val nickname: String,
        val participantId: Long,
        val type: Type
)
