package com.ralnerel.chat.models
