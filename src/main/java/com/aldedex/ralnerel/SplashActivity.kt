package com.aldedex.ralnerel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import co.za.ralnerel.android_ralnerel_update.classes.UpdateToLatest

import com.aldedex.ralnerel.classes.Popups

class SplashActivity : AppCompatActivity(), UpdateToLatest.AppVersionCheckerListenerInterface {

    private var appContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

       // Must be set before checkNetworkConnection, because hasNetwork and onNoUpdate dereference
       // appContext.
       appContext = this

        checkNetworkConnection()
    }

    private fun checkNetworkConnection() {
        if (hasNetwork()) {
            // Check for the latest version when the app is not distributed via the Play Store
            if (!resources.getBoolean(R.bool.is_on_play_store)) {
                // Updater check - compares the running version of the app with the latest available one.
                val version = getString(R.string.ralnerel_app_version)
                UpdateToLatest().checkLatestVersionAsync(this, version, this).onAwait
            } else {
                // No update check (Used if checking is not turned on)
                onNoUpdate()
            }
        } else {
            // Retry hides the popup if it is shown and checks again. A device still offline sees
            // the popup once more.
            Popups(this).displayGeneralPopup(
                    title = getString(R.string.network_error_title),
                    description = getString(R.string.network_error_description),
                    positiveBtn = getString(R.string.retry_label),
                    negativeBtn = getString(R.string.exit_label),
                    isNetwork = true,
                    positiveButtonClickListener = object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (Popups.dialog != null) {
                                Popups(this@SplashActivity).hideGeneralPopup()
                            }
                            checkNetworkConnection()
                        }
                    }
            )
        }
    }

    override fun onNoUpdate() {

        //No update needed -> Proceed with the Application here
        if(intent.extras != null) {
            // Reuses the launch intent so its extras reach MainActivity. setClass only changes the
            // target.
            val launchIntent = intent
            launchIntent.setClass(appContext!!, MainActivity::class.java)
            startActivity(launchIntent)
            finish()
        } else {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }
    } // End: onNoUpdate() callback interface

    // The installer's answer to UpdateToLatest's request, which this activity made:
    // cancelled or failed, the download dialog is hidden, as in MainActivity, and the app goes on.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UpdateToLatest.INSTALL_REQUEST_CODE && (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER)) {
            UpdateToLatest().hideDownloadDialog()
            onNoUpdate()
        }
    }

    private fun hasNetwork(): Boolean {
        // Needs appContext set; the cast fails on null.
        val connectivityManager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23, only a validated internet connection over cellular or Wi-Fi counts. Other
        // transports are treated as offline.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            } else false
        } else connectivityManager.activeNetworkInfo.let { network: NetworkInfo? ->
            network != null && network.isConnectedOrConnecting
        }
    }

}
