/*
 * Lists the kinds of chat event that a Message can carry in its type field.
 */
package com.ralnerel.chat.models

enum class MessageType{
    ParticipantJoined,
    ParticipantLeft,
    Message,
    TypingStarted,
    TypingStopped,
    NicknameUpdated,
    PushUrl,
    FileUploaded,
    FileDeleted,
    CustomNotice,
    Notice,
    IdleAlert,
    IdleClose
}
