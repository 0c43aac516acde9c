/*
 * Bet-slip visibility callback; the default body is empty, so overriding is optional.
 */
package com.evlevel.za.ui.views.activities

interface ShowBetSlip {
    fun showBetSlip(show : Boolean){

    }
}
