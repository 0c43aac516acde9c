/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.ralnerel.chat.models;

public class ChatRequestResponse_$$ExternalSynthetic0 {
}
