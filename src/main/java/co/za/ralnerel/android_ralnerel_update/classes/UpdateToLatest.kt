/*
 * checkLatestVersionAsync asks the update service through LatestVersion and branches in its
 * callback. A newer version leads to showDownloadDialog, whose download button runs downloadApk;
 * that method saves the APK over OkHttp and then, back on the UI thread, askToInstall hands the
 * file to the system installer for a result. The open dialog lives in the companion's
 * downloadDialog, shared by every instance, so hideDownloadDialog closes it from anywhere: after a
 * cancel, after a failed download or once the installer returns.
 */
package co.za.ralnerel.android_ralnerel_update.classes

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import co.za.ralnerel.android_ralnerel_update.R
import co.za.ralnerel.android_ralnerel_update.apiClasses.LatestVersion
import co.za.ralnerel.android_ralnerel_update.models.GetLatestVersionResponse
import co.za.ralnerel.android_ralnerel_update.network.ApiClient
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Compares the running version with the update service's latest one for this app id (the
 * package name). A newer one shows the download dialog, which downloads the APK and asks to
 * install it (request code 100); the same or an older one goes on through onNoUpdate; a failed
 * call shows the network error popup.
 */
class UpdateToLatest {

    /**
     * Called when there is nothing to install: the answer has no version, its version is not
     * newer, or the user cancels the download dialog.
     */
    interface AppVersionCheckerListenerInterface {
        fun onNoUpdate()
    }

    companion object {
        /**
         * askToInstall passes this code to startActivityForResult, so the calling activity can
         * tell the installer's result apart from its other results.
         */
        const val INSTALL_REQUEST_CODE = 100

        // Kept here so that a new instance can hide the dialog once the installer returns.
        private var downloadDialog: AlertDialog? = null

        /** Compares dotted numeric versions part by part, so "2.10" is newer than "2.9". */
        fun isNewer(latest: String, current: String): Boolean {
            // Each part is trimmed and parsed on its own, and a part that is not a number, such as
            // "1-beta", counts as 0.
            val latestParts = latest.split(".").map { it.trim().toIntOrNull() ?: 0 }
            val currentParts = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(latestParts.size, currentParts.size)) {
                // A missing part counts as 0, so lists of different lengths still compare index by
                // index.
                val difference = latestParts.getOrElse(i) { 0 } - currentParts.getOrElse(i) { 0 }
                // The first unequal part decides the result. For "3.0.1" against "3.1", index 1
                // gives 0 - 1 = -1, so the result is false.
                if (difference != 0) return difference > 0
            }
            // Equal versions are not newer, including ones that differ only by trailing zeros. For
            // "1.2" against "1.2.0", index 2 compares 0 with 0.
            return false
        }
    }

    /**
     * Runs on the main dispatcher in GlobalScope, so the returned Deferred is not tied to the
     * activity's lifecycle.
     */
    fun checkLatestVersionAsync(
        activity: FragmentActivity,
        version: String,
        listener: AppVersionCheckerListenerInterface
    ): Deferred<Unit> = GlobalScope.async(Dispatchers.Main) {
        LatestVersion(activity.applicationContext, activity).getLatestVersion(activity.packageName) { response, error ->
            val latest = response?.latestVersion
            // The order of the branches matters. A response without latestVersion still goes to
            // onNoUpdate, and only a null response shows the popup, with the error code or "Empty
            // response" when there is no error either.
            when {
                latest != null && isNewer(latest, version) -> showDownloadDialog(activity, response, listener)
                response != null -> listener.onNoUpdate()
                else -> Popups().displayGeneralPopup(activity, error?.errorCode ?: "Empty response")
            }
        }
    }

    /**
     * Setting the field to null after dismiss makes a second call do nothing.
     */
    fun hideDownloadDialog() {
        downloadDialog?.dismiss()
        downloadDialog = null
    }

    private fun showDownloadDialog(
        activity: FragmentActivity,
        latest: GetLatestVersionResponse,
        listener: AppVersionCheckerListenerInterface
    ) {
        val view = activity.layoutInflater.inflate(R.layout.download_latest_version, null)
        // Because the dialog is not cancelable, it closes only through its buttons or through
        // hideDownloadDialog.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        val description = view.findViewById<AppCompatTextView>(R.id.updateDescription)
        val download = view.findViewById<AppCompatButton>(R.id.downloadLatest)
        view.findViewById<AppCompatTextView>(R.id.updateAvailable).text = activity.getString(R.string.update_available)
        description.text = activity.getString(R.string.update_description, latest.latestVersion)
        download.text = activity.getString(R.string.download)
        download.setOnClickListener {
            // Disabling the button stops a second tap from starting another download into the same
            // file.
            download.isEnabled = false
            description.text = activity.getString(R.string.update_downloading, latest.latestVersion)
            downloadApk(activity, latest)
        }
        view.findViewById<AppCompatButton>(R.id.downloadCancel).apply {
            text = activity.getString(R.string.cancel)
            setOnClickListener {
                // Cancel closes the dialog and lets the caller carry on as if no update existed.
                hideDownloadDialog()
                listener.onNoUpdate()
            }
        }
        // The dialog is stored before it is shown, so hideDownloadDialog can reach it from any
        // instance.
        downloadDialog = dialog
        dialog.show()
    }

    private fun downloadApk(activity: FragmentActivity, latest: GetLatestVersionResponse) {
        // The file goes to app-specific external storage, or to internal files when
        // getExternalFilesDir returns null. Its name falls back to "update.apk".
        val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, latest.apkName ?: "update.apk")
        val request = Request.Builder().url(latest.apkURL.orEmpty()).build()
        ApiClient.client.newCall(request).enqueue(object : Callback {
            // OkHttp calls back on its own thread, so failed moves to the UI thread. A connection
            // failure reports the exception's class name as the code.
            override fun onFailure(call: Call, e: IOException) = failed(e.javaClass.simpleName)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx status reports the code, for example "404", and use still closes
                    // the response.
                    if (!it.isSuccessful) return failed(it.code.toString())
                    // The body is streamed straight into the file, overwriting any earlier
                    // download with the same name.
                    file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                }
                // This runs after use has closed the response and the file stream, so the
                // installer only sees a fully written file.
                activity.runOnUiThread { askToInstall(activity, file) }
            }

            // The dialog is hidden before the popup, so the user is not left behind a dialog that
            // cannot be cancelled.
            fun failed(errorCode: String) = activity.runOnUiThread {
                hideDownloadDialog()
                Popups().displayGeneralPopup(activity, errorCode)
            }
        })
    }

    private fun askToInstall(activity: FragmentActivity, apk: File) {
        // FileProvider throws unless the app declares a provider with the authority
        // "<package>.provider" whose paths cover this file.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", apk)
        // The read grant lets the installer open the content URI, and EXTRA_RETURN_RESULT asks it
        // to report success or failure back under INSTALL_REQUEST_CODE.
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setData(uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_RETURN_RESULT, true)
        activity.startActivityForResult(intent, INSTALL_REQUEST_CODE)
    }
}
