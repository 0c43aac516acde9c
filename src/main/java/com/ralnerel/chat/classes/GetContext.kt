/*
 * Constructing an instance stores the given activity in a static field that other code reads.
 */
package com.ralnerel.chat.classes

import androidx.fragment.app.FragmentActivity

class GetContext(appContext: FragmentActivity) {

    companion object{
        var context : FragmentActivity? = null
    }

    init {
        GetContext.context = appContext
    }
}
