/*
 * Balance callback taking a BalanceResponse; the default body is empty, so overriding is optional.
 */
package com.evlevel.za.ui.views.activities

import com.evlevel.za.models.BalanceResponse

interface UpdateBalance {
    fun updateBalance(balanceResponse: BalanceResponse) {

    }
}
