package com.evlevel.za.classes

class ValidateFields {

    /** A South African mobile number as dialled at home: 0, then 6, 7 or 8, then eight digits. */
    fun isValidMobileNumber(number: String): Boolean = Regex("0[6-8][0-9]{8}").matches(number)
}
