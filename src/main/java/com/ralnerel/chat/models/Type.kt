package com.ralnerel.chat.models

/**
 * Gson matches these names exactly; any other value becomes null.
 */
enum class Type {
	// Represents an agent
	Agent,

	// Represents the client
	Client,

	// Represents an external messaging system
	External
}
