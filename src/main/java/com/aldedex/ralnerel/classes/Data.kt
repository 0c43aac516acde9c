/*
 * Holds one nullable loadUrl string in a companion, shared process-wide.
 */
package com.aldedex.ralnerel.classes

class Data {
    companion object{
        var loadUrl: String? = null
    }
}
