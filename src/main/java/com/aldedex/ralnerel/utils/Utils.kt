package com.aldedex.ralnerel.utils

import android.content.Context
import android.content.pm.PackageManager
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.app.ActivityCompat
import com.aldedex.ralnerel.R

class Utils {
    companion object {

        // check permissions
        fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        //get full link with Https
        fun getFullUrl(context: Context, url: String): String {
            // An invalid URL is treated as a path on ralnerel_website: "promo" becomes
            // "<site>/promo", with https added if the site has no scheme.
            return if (URLUtil.isValidUrl(url)) {
                addHttpsToUrl(url)
            } else {
                addHttpsToUrl("${context.getString(R.string.ralnerel_website)}/$url")
            }
        }

        // add Https to the link if not set
        private fun addHttpsToUrl(url: String): String {
            return if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
                "https://$url"
            } else {
                url
            }
        }

        //get the value of a cookie
        fun getCookie(siteName: String, cookieName: String): String? {
            var cookieValue: String? = ""
            val cookieManager = CookieManager.getInstance()
            val cookies = cookieManager.getCookie(siteName)
            if (cookies != null) {
                // Matching is by substring and the last matching entry wins; the result is "" when
                // no cookie matches or none exist.
                val entries = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (entry in entries) {
                    if (entry.contains(cookieName)) {
                        val nameAndValue = entry.split("=".toRegex(), 2).toTypedArray()
                        cookieValue = nameAndValue.getOrElse(1) { "" }
                    }
                }
            }
            return cookieValue
        }
    }
}
