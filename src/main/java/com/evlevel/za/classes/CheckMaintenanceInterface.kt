/*
 * Callback contract that passes a boolean maintenance state to its implementer.
 */
package com.evlevel.za.classes

interface CheckMaintenanceInterface {
    fun isInMaintenance(inMaintenance : Boolean)
}
