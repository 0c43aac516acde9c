package com.evlevel.za.classes

import androidx.lifecycle.MutableLiveData

class Data {
    companion object {
        /** The brand colour, a "#RRGGBB" string, that buttons and loaders take. */
        var activeColor = MutableLiveData<Any>()
    }
}
