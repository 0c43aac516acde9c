/*
 * Hosts one WebView that shows the site, and picks the start page from one of these sources: a
 * Firebase dynamic link, a stored link, a push-notification URL, a VIEW app link or a fixed
 * fallback URL. onCreate, onNewIntent and onButtonClick fill pushUrl and the app-link fields, then
 * call loadURL to choose and load the page. setupWebView attaches a chrome client for fullscreen
 * video and file picking, whose picks come back through onActivityResult. It also attaches a view
 * client that hands some links to other apps, toggles the loader and error layouts, and reloads
 * once the network returns. The companion keeps the last created instance and a once-per-process
 * login flag.
 */
package com.aldedex.ralnerel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import co.za.ralnerel.android_ralnerel_update.classes.UpdateToLatest

import com.crashlytics.android.Crashlytics
import com.aldedex.ralnerel.classes.Popups
import com.aldedex.ralnerel.objects.Preferences
import com.aldedex.ralnerel.utils.NotificationUtils
import com.aldedex.ralnerel.utils.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

import java.net.URLDecoder
import java.util.Locale

/**
 * Implements the notification button listener so that a tapped notification button can move this
 * WebView to a new URL.
 */
class MainActivity : AppCompatActivity(), NotificationUtils.OnButtonClickListenerInterface {

    private var singleValueCallback: ValueCallback<Uri>? = null
    /**
     * Set in onShowFileChooser and kept until onActivityResult answers it and sets it back to
     * null; the WebView waits on this one answer before it serves the next file input.
     */
    private var multipleValueCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Ties the chooser result in onActivityResult back to onShowFileChooser. It must differ from
     * UpdateToLatest.INSTALL_REQUEST_CODE, because that code is checked first and would take the
     * result.
     */
    private val filePickerCallback = 0x15
    /**
     * Holds the URL from a push notification, a button tap or the url extra; when it is non-empty,
     * loadURL prefers it over the stored dynamic link.
     */
    private var pushUrl: String? = null
    /**
     * Opened in onCreate; loadURL reads and writes its dynamicLink value, and treats a null store
     * as having no stored link.
     */
    private var sharedUrl: SharedPreferences? = null
    private val preferencesName = "User_data"
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    lateinit var fullscreenView: View
    var appContext: Context? = null
    /**
     * Holds the AccountId cookie value, which is read after every finished page; it stays empty
     * until that cookie exists.
     */
    var playerId = ""

    /**
     * Captured once in onCreate from the launching intent. loadURL uses any non-null action to
     * skip the stored link, and checks the data for an app link.
     */
    private var _appLinkAction: String? = null
    private var _appLinkData: String? = null


    /**
     * Called on every onResume, so it relies on onCreate having assigned mFirebaseAnalytics first.
     */
    private fun recordScreenView() {
        // [START set_current_screen]
        mFirebaseAnalytics.setCurrentScreen(this, "MainActivity Screen", null)
        // [END set_current_screen]
    }

    /**
     * instance is set in onCreate, so activity returns the most recently created MainActivity, or
     * null before any has been created; onKeyDown builds its exit popup from it.
     */
    companion object {
        private var instance: MainActivity? = null
        val activity: MainActivity?
            get() = instance
        /**
         * Holds the last URL that failed in onReceivedError; the Retry button reloads this URL.
         */
        var oldUrl: String? = null
        /**
         * Because it lives in the companion, it stays true for the life of the process, so the
         * login event is logged at most once, even across new activity instances.
         */
        var loginEventSet = false
    }



    /**
     * setIntent is needed because loadURL reads the dynamic link from intent. Only intents flagged
     * fromPushNotification trigger a new load; other new intents change nothing on screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent!!.getBooleanExtra("fromPushNotification", false)) {
            pushUrl = intent.getStringExtra("pushUrl")
            loadURL()
        }
    }

    /**
     * Records the screen view each time the activity comes back to the foreground, not only when
     * it is created.
     */
    public override fun onResume() {
        super.onResume()
        recordScreenView()
    }


    // Callback of NotificationUtils.OnButtonClickListenerInterface
    override fun onButtonClick(url: String) {
        // Takes the same path as a push intent: the URL wins in loadURL unless the current intent
        // still carries a dynamic link.
        pushUrl = url
        loadURL()
    }

    /**
     * Routes by request code: install results close the update dialog, and chooser results go back
     * to the pending WebView callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == UpdateToLatest.INSTALL_REQUEST_CODE) {
            when (resultCode) {
                // RESULT_FIRST_USER and RESULT_CANCELED both close the download dialog; any other
                // result code leaves it as it is.
                Activity.RESULT_FIRST_USER -> UpdateToLatest().hideDownloadDialog()
                Activity.RESULT_CANCELED -> UpdateToLatest().hideDownloadDialog()
            }
        } else if (requestCode == filePickerCallback) {
            // On API 21 and above, only intent.dataString is read, so the callback gets at most
            // one Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                var results: Array<Uri> = arrayOf()
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK with no pending callback the method returns without answering.
                    // On a cancel it goes on and answers null, if a callback is present.
                    if (multipleValueCallback == null) return
                    val dataString = intent?.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
                // A cancelled or empty pick answers null, so the WebView takes later requests again.
                multipleValueCallback?.onReceiveValue(if (results.isNotEmpty()) results else null)
                multipleValueCallback = null
            } else {
                if (singleValueCallback == null) return
                // A cancelled pick or a missing intent gives null; otherwise the chosen Uri is
                // passed on.
                val result = if (intent == null || resultCode != RESULT_OK) null
                else intent.data
                singleValueCallback?.onReceiveValue(result)
                singleValueCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup runs inside one try, so an exception is logged to Crashlytics and every later
        // step, including the page load, is skipped.
        try {

            appContext = applicationContext
            // Set early so that the companion's activity accessor works for popups.
            instance = this
            // [START shared_app_measurement]
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // [END shared_app_measurement]

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setContentView(R.layout.activity_main)


            // Stored so that later calls to loadURL can check the launch action and data without
            // reading them from the intent again.
            intent.apply {
                _appLinkAction = this.action
                _appLinkData = this.dataString
            }

            sharedUrl = Preferences.customPreference(this, preferencesName)

            /* Read the url from the push notification */
            if (intent.getBooleanExtra("fromPushNotification", false)) {
                pushUrl = intent.getStringExtra("pushUrl")
            }

            // The url extra is applied after the push extra, so it wins when both are present. A
            // missing value reads as "", which still goes through Utils.getFullUrl.
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("url")) {
                    pushUrl = extras.getString("url", "")
                    pushUrl = Utils.getFullUrl(applicationContext, pushUrl!!)
                }
            }

            // setupWebView must run before loadURL, because loadURL loads into the same view and
            // relies on the clients attached here.
            setupWebView()
            loadURL()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    /**
     * Configures the mainView WebView and attaches both clients; onCreate calls it once.
     */
    private fun setupWebView() {
        val wv = findViewById<WebView>(R.id.mainView)
        val webSettings = wv.settings
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true // enable javascript
        webSettings.setSupportZoom(false) //disables pinch zooming
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.userAgentString = webSettings.userAgentString
        webSettings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTPS pages may load HTTP subresources.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        //In-order to support cookies with 3rd party cookies we have to disable third party cookie blocking -> setAcceptThirdPartyCookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById(R.id.mainView), true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }

        findViewById<WebView>(R.id.mainView)?.webChromeClient = object : WebChromeClient() {

            // Falls back to the app logo when the platform gives no poster, so a video element
            // shows an image before it plays.
            override fun getDefaultVideoPoster(): Bitmap? {
                return if (super.getDefaultVideoPoster() == null) {
                    BitmapFactory.decodeResource(
                            appContext?.resources,
                            R.drawable.logo
                    )
                } else {
                    super.getDefaultVideoPoster()
                }
            }

            // Only a FrameLayout is moved into fullscreenContainer. Any other view type leaves the
            // layout unchanged and fullscreenView unassigned.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (view is FrameLayout){
                    fullscreenView = view
                    findViewById<FrameLayout>(R.id.fullscreenContainer).addView(fullscreenView)
                    findViewById<FrameLayout>(R.id.fullscreenContainer).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.GONE
                }
            }

            // Removes the view that onShowCustomView stored and swaps the containers back, so the
            // main layout shows again.
            override fun onHideCustomView() {
                super.onHideCustomView()
                findViewById<FrameLayout>(R.id.fullscreenContainer).removeView(fullscreenView)
                findViewById<FrameLayout>(R.id.fullscreenContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.VISIBLE
            }

            // Returning true commits to answering filePathCallback later; onActivityResult sends
            // that answer.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                val permissions = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)

                // Without the storage permissions, it asks for them under request code 666 and
                // returns the default handler's result; no picker opens for this request.
                if (!Utils.hasPermissions(webView.context, *permissions)) {
                    ActivityCompat.requestPermissions(webView.context as Activity, permissions, 666)
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                } else {
                    multipleValueCallback = filePathCallback
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "*/*"
                    i.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), filePickerCallback)
                }
                return true
            }
        }
        findViewById<WebView>(R.id.mainView)?.webViewClient = object : WebViewClient() {

            // Polls every second until the network is back, then reloads the page; stops once the
            // activity is destroyed
            var CheckConnection: Thread = object : Thread() {
                override fun run() {
                    var threadFinish = false
                    // isDestroyed belongs to the activity, so the loop ends when the activity goes
                    // away. The reload is posted so that it runs on the WebView's UI thread.
                    while (!threadFinish && !isDestroyed) {
                        try {
                            sleep(1000)
                            if (isNetworkOnline()) {
                                findViewById<WebView>(R.id.mainView)?.post {
                                    findViewById<WebView>(R.id.mainView)?.reload()
                                }
                                threadFinish = true
                            }
                        } catch (e: InterruptedException) {
                            Crashlytics.logException(e)
                            break
                        }
                    }
                }
            }


            // Returning true keeps the WebView from loading the URL itself; returning false lets
            // it navigate in place.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val parsedUri = Uri.parse(url)
                val urlHost = parsedUri.getHost()
                if (urlHost != null) {
                    // Hosts in this list open through ACTION_VIEW in whatever app handles them.
                    // Matching is exact, so a subdomain that is not listed stays in the WebView.
                    if (urlHost == "wa.me"
                            || urlHost == "www.facebook.com"
                            || urlHost == "facebook.com"
                            || urlHost == "twitter.com"
                            || urlHost == "www.wcgrb.co.za"
                            || urlHost == "www.ngb.org.za"
                            || urlHost == "www.responsiblegambling.co.za"
                            || urlHost == "sacoronavirus.co.za"
                            || urlHost == "www.partners.example"
                            || urlHost == "appdownload.example") {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } else if (urlHost == "api.whatsapp.com" || urlHost == "whatsapp.com"){
                        val i  = Intent(Intent.ACTION_SEND)
                        i.type = "text/plain"
                        i.setPackage("com.whatsapp")
                        val msg = URLDecoder.decode(url.substringAfter("text=" ), "utf-8")
                        i.putExtra(Intent.EXTRA_TEXT, msg)
                        try {
                            startActivity(i)
                        } catch (e : Exception){
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                        return true
                    }
                }

                // Matched anywhere in the URL with contains, not only as the scheme, and checked
                // after the host rules.
                if (url.contains("mailto:")
                        || url.contains("tel:")
                        || url.contains("callto:")
                        || url.contains("sms:") ) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // The intent starts only when appContext is set, but true is returned either
                    // way, so the WebView never loads these links.
                    appContext?.let {
                        startActivity(intent)
                    }
                    return true
                }

                return false
            }

            // The loader shows when a page starts. onPageCommitVisible hides it once the first
            // frame is drawn (API 23 and above); otherwise onPageFinished hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                findViewById<ConstraintLayout>(R.id.loaderBackground)?.visibility = View.VISIBLE
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                findViewById<ConstraintLayout>(R.id.loaderBackground)?.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Hides the first element with class playStore and the first with class
                    // appleStore. If the first one is absent, the script stops and the second is
                    // left as it is.
                    findViewById<WebView>(R.id.mainView).evaluateJavascript("document.getElementsByClassName(\"playStore\")[0].style.display = \"none\"; document.getElementsByClassName(\"appleStore\")[0].style.display  = \"none\";", null);
                }
                findViewById<ConstraintLayout>(R.id.loaderBackground)?.visibility = View.GONE
                // Reads the cookie for the domain made of a leading dot plus the ralnerel_website
                // string. null becomes "", so no event fires.
                playerId = Utils.getCookie("." + getString(R.string.ralnerel_website), "AccountId") ?: ""
                if (playerId.isNotEmpty() && !loginEventSet){
                    setPlayerIdParams()
                    loginEventSet = true
                }
            }

            // oldUrl keeps the failing URL so that Retry can reload it.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                oldUrl = failingUrl
                // Only the disconnected error shows the error layout. Retry does nothing while the
                // device is still offline, so the layout stays up.
                when (description) {
                    "net::ERR_INTERNET_DISCONNECTED" -> {
                        findViewById<ConstraintLayout>(R.id.errorLayout).visibility = View.VISIBLE
                        findViewById<AppCompatButton>(R.id.errorRetry).setOnClickListener {
                            if (isNetworkOnline()) {
                                findViewById<WebView>(R.id.mainView).loadUrl(oldUrl)
                                findViewById<ConstraintLayout>(R.id.errorLayout).visibility = View.GONE
                            }
                        }
                        findViewById<AppCompatButton>(R.id.errorExit).setOnClickListener {
                            finish()
                        }
                    }
                }
                // A Thread can be started only once, so the NEW-state check prevents a second
                // start. After the thread finishes, later outages get no automatic reload from
                // this client.
                if (!isNetworkOnline() && !CheckConnection.isAlive && CheckConnection.state == Thread.State.NEW) {
                    CheckConnection.start()
                }

                // Shows the loader again after an error when do_loading_screen is true.
                if (resources.getBoolean(R.bool.do_loading_screen)) {
                    findViewById<ConstraintLayout>(R.id.loaderBackground)?.visibility = View.VISIBLE
                }
            }

            // Below API 23, any connected or connecting network counts. From API 23, the active
            // network needs validated internet over Wi-Fi or cellular, so a link with only other
            // transports counts as offline.
            fun isNetworkOnline(): Boolean {
                val cm = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    val ni = cm.activeNetworkInfo
                    ni != null && ni.isConnectedOrConnecting
                } else {
                    val nc = cm.getNetworkCapabilities(cm.activeNetwork)
                    nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                }
            }
        }
    }

    /**
     * Logs loginSuccessEvent with the current playerId; onPageFinished calls it at most once per
     * process.
     */
    fun setPlayerIdParams(){
        val bundle = Bundle()
        bundle.putString("PlayerID", playerId)
        mFirebaseAnalytics.logEvent("loginSuccessEvent", bundle)
    }

    ////Capture phone Back Button (Key Code == 4)
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through the WebView history first; only when there is no history left does it
        // show the exit popup.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.mainView).canGoBack()) {
            findViewById<WebView>(R.id.mainView).goBack()
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && !findViewById<WebView>(R.id.mainView).canGoBack() && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Builds the popup from the companion's last created instance, not from this.
            val popups = Popups(activity!!)
            popups.displayGeneralPopup(
                    getString(R.string.app_name),
                    getString(R.string.exit_ralnerel),
                    getString(R.string.yes),
                    getString(R.string.no),
                    false
            )
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Chooses the page asynchronously. A pending dynamic link wins and is saved. Otherwise
     * pushUrl, an app link or the fallback loads whenever any of them applies or no link is
     * stored; only then does the stored link load. Any exception loads ralnerel_hard_url.
     */
    private fun loadURL(){
        try {
            Firebase.dynamicLinks.getDynamicLink(intent)
                    .addOnSuccessListener { pendingDynamicLinkData ->
                        if (pendingDynamicLinkData != null) {
                            sharedUrl?.let {
                                // Saving the link lets later launches with no other source reopen
                                // it.
                                with(Preferences) { it.dynamicLink = "${pendingDynamicLinkData.link}" }
                        }
                        findViewById<WebView>(R.id.mainView).loadUrl("${pendingDynamicLinkData.link}")
                    }
                        else {
                            val storedLink =
                                    if (sharedUrl != null){
                                        sharedUrl?.let {
                                            with(Preferences) { it.dynamicLink }
                                        }
                                    } else{
                                        null
                            }

                            // Example: pushUrl empty, stored link X and intent action null, so X
                            // is loaded. Any non-null action, even a launcher's, loads pushUrl or
                            // the fallback instead.
                            if (storedLink.isNullOrEmpty() || !pushUrl.isNullOrEmpty() || _appLinkAction != null) {
                                var loadUrl =
                                    if (!pushUrl.isNullOrEmpty()) pushUrl
                                    else resources.getString(R.string.ralnerel_hard_url)

                                /** /////   Custom Scheme Part    /////
                                //    Check if the app opened from the custom scheme
                                //    or the app opened from common way     */
                                _appLinkAction?.let {
                                    if (it.contains("VIEW") && _appLinkData != null) {
                                        // Only a link on the site's own https hosts is loaded.
                                        val linkUri = Uri.parse(_appLinkData)
                                        val linkHost = linkUri.host?.toLowerCase(Locale.ROOT)
                                        val site = getString(R.string.ralnerel_website)
                                        // The link must also contain the lowercase marker text and
                                        // use https; otherwise loadUrl keeps pushUrl or the
                                        // fallback.
                                        if (_appLinkData!!.toLowerCase(Locale.getDefault()).contains("bookabet")
                                                && linkUri.scheme == "https" && (linkHost == site || linkHost?.endsWith(".$site") == true)) {
                                            loadUrl = _appLinkData
                                        }
                                    }
                                }
                                findViewById<WebView>(R.id.mainView).loadUrl(loadUrl)
                            } else {
                                // Reached only with a non-empty stored link, which means sharedUrl
                                // was non-null.
                                findViewById<WebView>(R.id.mainView).loadUrl(
                                    with(Preferences) {
                                        sharedUrl!!.dynamicLink
                                    }
                                )
                            }

                        }
                    }
                    .addOnFailureListener {
                        // A failed lookup still loads the fallback page.
                        findViewById<WebView>(R.id.mainView).loadUrl(resources.getString(R.string.ralnerel_hard_url))
                    }
        }catch (e : PackageManager.NameNotFoundException){
            Crashlytics.logException(e)
            findViewById<WebView>(R.id.mainView).loadUrl(resources.getString(R.string.ralnerel_hard_url))
        }
        catch (e : Exception){
            Crashlytics.logException(e)
            findViewById<WebView>(R.id.mainView).loadUrl(resources.getString(R.string.ralnerel_hard_url))
        }
    }
}
