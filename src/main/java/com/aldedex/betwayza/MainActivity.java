/*
 * Hosts a full-screen WebView that shows a remote lobby page, but first checks a version endpoint
 * for a newer APK. onCreate sets up the WebView and starts CheckForNewVersionAndUpdate. When that
 * check finishes it either calls loadURL or shows an update prompt, and the prompt's buttons start
 * DownloadGameAsync and then call loadURL. loadURL builds the lobby address from values it stores
 * in Setup's static fields, unless a matching app link opened the activity. The two WebView
 * clients send some links to other apps, handle load errors, and pair with onActivityResult to
 * return picked files to the page.
 */
package com.aldedex.betwayza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.crashlytics.android.Crashlytics;
import com.aldedex.betwayza.Objects.Version;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

    /**
     * Application context used by isNetworkOnline and by promptUserInstall's FileProvider lookup.
     */
    private Context _AppContext;
    private WebView _MainWebview;
    /**
     * Preference key marking that the launcher shortcut broadcast was already sent, so shortcut()
     * sends it only once per preferences file.
     */
    private static final String PREF_KEY_SHORTCUT_ADDED = "PREF_KEY_SHORTCUT_ADDED";
    private PackageInfo pInfo = null;
    /**
     * Parsed update data, written on the background thread of CheckForNewVersionAndUpdate and read
     * afterwards on the main thread and in DownloadGameAsync; every reader uses only element 0.
     */
    private List<Version> _VersionCtrl;
    /**
     * Shared with DownloadGameAsync: created in onPreExecute, advanced in onProgressUpdate and
     * dismissed in onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayout _Loader;
    /**
     * Action and data string of the launching intent, captured in onCreate and checked by loadURL
     * to decide whether the link replaces the default lobby URL.
     */
    private String _appLinkAction;
    private String _appLinkData;

    private FirebaseAnalytics mFirebaseAnalytics;

    private ValueCallback<Uri> singleValueCallback;
    /**
     * Callback stored by onShowFileChooser; onActivityResult hands it the picked URIs (or null on
     * cancel) and then clears it.
     */
    private ValueCallback<Uri[]> multipleValueCallback;

    /**
     * Request code used both for the storage permission request and for the picker activity;
     * onActivityResult treats any other code as a return from elsewhere and reruns the update
     * check.
     */
    private static final int FilePickerCallback = 21;
    /**
     * Read by onActivityResult as the fallback result when the picker returns no data and this is
     * non-null.
     */
    private String callbackMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged to Crashlytics and swallowed, so the activity stays
        // open with whatever had been configured up to that point.
        try {

            _AppContext = getApplicationContext();

            // Builds a Fabric instance with the Crashlytics kit in debuggable mode; it is
            // registered by the second Fabric.with call below.
            Fabric fabric = new Fabric.Builder(this)
                    .kits(new Crashlytics())
                    .debuggable(true)
                    .build();

            // Obtain the FirebaseAnalytics instance
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Initialize Fabric with Crashlytics.
            Fabric.with(this, new Crashlytics());
            Fabric.with(fabric);

            // requestWindowFeature has to run before setContentView, and findViewById needs the
            // content view, so these three calls must stay in this order ahead of the lookups
            // below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_main);

            // The launching intent is read once here; a later deep link delivered to a running
            // instance is not picked up by this code.
            Intent appLinkIntent = getIntent();
            _appLinkAction = appLinkIntent.getAction();
            _appLinkData = appLinkIntent.getDataString();

            shortcut();
            // Safe to start before _MainWebview is assigned: onPostExecute runs on the main thread
            // only after onCreate returns, and it is the first code to touch the WebView.
            new CheckForNewVersionAndUpdate().execute();

            _MainWebview = findViewById(R.id.webview);

            WebSettings webSettings = _MainWebview.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUserAgentString(webSettings.getUserAgentString());
            _MainWebview.setVerticalScrollBarEnabled(true);
            _MainWebview.setHorizontalScrollBarEnabled(false);

            _Loader = findViewById(R.id.loaderBackground);

            // Third-party cookie control exists only from Lollipop on, hence the version guard.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(_MainWebview, true);
            }

            if (Setup.doLoadingScreen) {
                _Loader = findViewById(R.id.loaderBackground);
            }

            _MainWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    String imageType = "";
                    String[] permissionForUseMultipleStore = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};

                    // On devices below API 23, hasPermissions returns true without checking, so
                    // the picker opens directly.
                    Boolean hasPermission = hasPermissions(webView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (!hasPermission) {
                        ActivityCompat.requestPermissions((Activity) webView.getContext(), permissionForUseMultipleStore, FilePickerCallback);
                        // Not handled: the WebView answers the page itself, and the next tap opens the picker.
                        return false;
                    } else {
                        // Kept so onActivityResult can deliver the chosen file back to the page
                        // that asked for it.
                        multipleValueCallback = filePathCallback;
                        Intent intentAndroidGreaterKitkat = new Intent(Intent.ACTION_GET_CONTENT);
                        intentAndroidGreaterKitkat.addCategory(Intent.CATEGORY_OPENABLE);
                        imageType += ("image/*|");
                        imageType += ("application/pdf|");
                        imageType += ("application/msword|");
                        imageType += ("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                        intentAndroidGreaterKitkat.setType("*/*");
                        intentAndroidGreaterKitkat.putExtra(Intent.EXTRA_MIME_TYPES, imageType.split("\\|"));

                        Intent chooserIntentAndroidGreaterKitkat = Intent.createChooser(intentAndroidGreaterKitkat, "File Chooser");

                        // The result comes back in onActivityResult under FilePickerCallback.
                        startActivityForResult(chooserIntentAndroidGreaterKitkat, FilePickerCallback);
                        return true;
                    }
                }
            });


            // Routes some links out of the WebView, hides the page behind the loader while it
            // loads, and turns load errors into a fallback page plus a network dialog.
            _MainWebview.setWebViewClient(new WebViewClient() {
                // Polls every second until the network is back, then reloads the page
                Thread CheckConnection = new Thread() {
                    @Override
                    public void run() {
                        // The sleep comes first, so the first check happens one second after the
                        // thread starts.
                        boolean backOnline = false;
                        while (!backOnline) {
                            try {
                                sleep(1000);
                                if (isNetworkOnline()) {
                                    backOnline = true;
                                    // reload must run on the UI thread, so it is posted to the
                                    // view rather than called from this thread.
                                    _MainWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            _MainWebview.reload();
                                        }
                                    });
                                }
                            } catch (InterruptedException ex) {
                                // An interrupt stops polling without reloading.
                                Crashlytics.logException(ex);
                                break;
                            }

                        }
                    }
                };

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Opaque URIs such as mailto: have no host, so getHost() returns null and they
                    // fall through to the scheme check below.
                    String domain = Uri.parse(url).getHost();

                    // list of domains that should not be handled by WebView
                    if ((domain != null) && (domain.equals("wa.me") || domain.equals("www.facebook.com") || domain.equals("facebook.com")
                            || domain.equals("twitter.com")
                            || domain.equals("www.wcgrb.co.za")
                            || domain.equals("www.ngb.org.za")
                            || domain.equals("www.responsiblegambling.co.za"))) {

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        // Returning true stops the WebView from also loading the URL itself.
                        return true;
                    } else if (url.contains("mailto:") || url.contains("tel:") || url.contains("callto:") || url.contains("sms:")) {

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        return true;

                    } else {
                        // let WebView handle the link
                        return false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The WebView stays hidden until onPageCommitVisible (API 23 and up) or
                    // onPageFinished shows it again.
                    findViewById(R.id.webview)
                            .setVisibility(View.GONE);
                    if (Setup.doLoadingScreen)
                        _Loader.setVisibility(View.VISIBLE);

                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    // Not guarded by doLoadingScreen; this relies on onCreate always looking up
                    // _Loader.
                    _Loader.setVisibility(View.INVISIBLE);
                    findViewById(R.id.webview)
                            .setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    findViewById(R.id.webview)
                            .setVisibility(View.VISIBLE);

                    if (Setup.doLoadingScreen)
                        _Loader.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // The bundled page is loaded first; the branches below may replace it or put a
                    // dialog over it.
                    _MainWebview.loadUrl("file:///android_asset/Index.html");
                    // Setup.setURL contains "apphost", so a failed lobby load switches to
                    // Setup.hardURL instead of showing the dialog.
                    if (failingUrl.contains("apphost")) {
                        _MainWebview.loadUrl(Setup.hardURL);

                    } else {
                        if (!isNetworkOnline()) {
                            // A Thread object can be started only once; the NEW check lets only
                            // the first offline error start the poller, which reloads the page
                            // when connectivity returns.
                            if (CheckConnection.getState() == Thread.State.NEW)
                                CheckConnection.start();
                            // Showing a dialog on a finishing activity can fail with a window
                            // token error, hence the isFinishing checks.
                            if (!isFinishing())
                                createNetErrorDialog();
                        } else {
                            if (!isFinishing())
                                createNetErrorDialog();
                        }

                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The loader stays visible until a later page commit or finish hides it.
                    if (Setup.doLoadingScreen)
                        _Loader.setVisibility(View.VISIBLE);
                }

                // Counts "connecting" as online; if the service lookup throws, it is logged and
                // reported as offline.
                public boolean isNetworkOnline() {
                    boolean status = false;
                    try {
                        ConnectivityManager cm = (ConnectivityManager) _AppContext.getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                            status = true;
                        } else {
                            status = false;
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        status = false;
                    }
                    return status;

                }

            });
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

    }

    /**
     * Returns false at the first permission not granted. Below API 23 the loop is skipped and the
     * result is true, because permissions are granted at install. A null context or array throws
     * IllegalArgumentException.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            throw new IllegalArgumentException("Exception");
        }
    }

    private void createDownloadPrompt() {
        String[] permissionForUseMultipleStore = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // The permission request below does not block; the dialog is shown at once, and the
        // download does not wait for the user's answer.
        Boolean hasPermission = hasPermissions(_MainWebview.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!hasPermission) {
            ActivityCompat.requestPermissions((Activity) _MainWebview.getContext(), permissionForUseMultipleStore, FilePickerCallback);
        }

        try {
            // Shows the bundled page behind the dialog until one of the buttons calls loadURL.
            _MainWebview.loadUrl("file:///android_asset/Index.html");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must press one of the two buttons; both end in loadURL,
            // so the lobby loads whether or not the update is taken.
            builder.setMessage("A new version off Ralnerel is available, please download to receive our new exciting features")
                    .setTitle("RalneRel Update")
                    .setCancelable(false)
                    .setPositiveButton("Update",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    DownloadGameAsync download = new DownloadGameAsync();
                                    // Starts the download with element 0's APK URL; the list was
                                    // non-null when the prompt was created.
                                    download.execute(_VersionCtrl.get(0).getApkURL());
                                    loadURL();
                                }
                            }
                    )
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    loadURL();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Fetches the version JSON in the background, then decides on the main thread between loading
     * the lobby and offering an update.
     */
    private class CheckForNewVersionAndUpdate extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                String responseTxt = getResponseText(Setup.verURL);
                if (responseTxt != null && !responseTxt.isEmpty()) {
                    // Wrapping the body in brackets lets a single JSON object parse as a
                    // one-element list, for example {"latestVersion":"13"} becomes
                    // [{"latestVersion":"13"}].
                    String jsonString = "[" + responseTxt + "]";
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Version>>() {
                    }.getType();
                    _VersionCtrl = gson.fromJson(jsonString, listType);
                } else {
                    // An empty or null body means no update data, so onPostExecute just loads the
                    // lobby. On an exception the field keeps its previous value, which is null on
                    // first run.
                    _VersionCtrl = null;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (_VersionCtrl != null) {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    Setup.versionCode = pInfo.versionCode;

                    // Only equality is checked: installed 12 with latest "13" (or "11") shows the
                    // prompt, while "12" loads the lobby. A non-numeric value throws
                    // NumberFormatException, which the catch turns into a hardURL load.
                    if (Setup.versionCode == Integer.parseInt(_VersionCtrl.get(0).getLatestVersion())) {
                        loadURL();

                        // The installed version already matches, so any APK left over from an
                        // earlier download is removed.
                        String PATH = Environment.getExternalStorageDirectory() + "/RalneRelDownload/";
                        File dir = new File(PATH);
                        File outputFile = new File(dir, _VersionCtrl.get(0).getApkName());
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                    } else {
                        createDownloadPrompt();
                    }
                } else {
                    loadURL();
                }
            } catch (Exception ex) {
                Crashlytics.logException(ex);
                // Any failure here still gets a page on screen by loading Setup.hardURL.
                _MainWebview.loadUrl(Setup.hardURL);
            }
        }

        /**
         * Returns the body with line breaks dropped, an empty string for any status other than
         * 200, and null when connecting or reading throws; the caller treats empty and null alike.
         * A malformed URL throws before the try and reaches the caller's catch.
         */
        private String getResponseText(String urlString) throws IOException {
            StringBuilder response = new StringBuilder();
            URL url = new URL(urlString);

            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String line;
                    try {
                        if (conn.getResponseMessage() != null) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()), 8192);
                            while ((line = in.readLine()) != null) {
                                response.append(line);
                            }
                            in.close();
                        }
                    } catch (Exception ex) {
                        return null;
                    }
                }
            } catch (Exception ex) {
                return null;
            }
            return response.toString();
        }
    }

    /**
     * Downloads the APK from _VersionCtrl element 0 into a fixed folder on external storage while
     * showing a progress dialog, then opens the system installer.
     */
    public class DownloadGameAsync extends AsyncTask<String, String, String> {

        String result = "";
        /**
         * Assigned in doInBackground and read in onPostExecute to build the install path.
         */
        File outputFile, file;
        String PATH;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Show Progress Bar Dialog
                mProgressDialog = new ProgressDialog(MainActivity.this);
                mProgressDialog.setMessage("Downloading APK file...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The URL is read from element 0 of _VersionCtrl; the argument passed to execute
                // carries the same value and is not read.
                URL url = new URL(_VersionCtrl.get(0).getApkURL());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // Detect the file length
                int fileLength = connection.getContentLength();
                // Locate storage location

                PATH = Environment.getExternalStorageDirectory() + "/RalneRelDownload/";
                // Create the download directory
                file = new File(PATH);
                // mkdirs returns false when the folder already exists; the result is not needed.
                file.mkdirs();
                outputFile = new File(file, _VersionCtrl.get(0).getApkName());
                // An existing file counts as complete and is offered straight away, returning
                // "installed" so onPostExecute does not offer it again.
                if (outputFile.exists()) {
                    promptUserInstall(PATH + _VersionCtrl.get(0).getApkName());
                    return "installed";
                } else {
                    try (FileOutputStream fos = new FileOutputStream(outputFile); InputStream is = connection.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        // Capture bytes read while reading
                        long total = 0;
                        int bytesRead = 0;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            //Calculate percentage download, when the server gives the length
                            total += bytesRead;
                            // total is a long, so total * 100 cannot overflow: 512000 bytes of
                            // 1024000 gives "50". getContentLength returns -1 when the length is
                            // unknown, and then the bar stays at 0.
                            if (fileLength > 0) publishProgress("" + (int) (total * 100 / fileLength));
                            fos.write(buffer, 0, bytesRead);
                        }
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                // A partial file would be offered for install on the next try.
                if (outputFile != null) outputFile.delete();
                return "failed";
            }
            return "downloaded";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Show progressbar progress
            Log.d("ANDRO_ASYNC", values[0]);
            // The string from publishProgress is parsed back to an int; the dialog's default
            // maximum is 100, which matches the percentage.
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // A file already there was offered in doInBackground; a failed download is not.
            if ("downloaded".equals(result)) promptUserInstall(PATH + _VersionCtrl.get(0).getApkName());
        }

        /**
         * The authority packageName + ".provider" must match a FileProvider declared in the
         * manifest. The read-grant flag lets the installer open the content URI, and NEW_TASK lets
         * the intent start from a non-activity context. Failures are only logged.
         */
        private void promptUserInstall(String outApkLocation) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider.getUriForFile(_AppContext, _AppContext.getPackageName() + ".provider", new File(outApkLocation));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                startActivity(intent);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, such as the 0 used by the network dialog's Settings button,
        // reruns the update check, which reloads the page after the user returns.
        if (requestCode != FilePickerCallback) {
            new CheckForNewVersionAndUpdate().execute();
        }

        // From Lollipop on, the chooser answer goes through multipleValueCallback. It is called
        // even on cancel, with null, and then cleared, so the page can ask again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (requestCode == FilePickerCallback)) {

            Uri[] results = null;
            // check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (multipleValueCallback == null) {
                    // nothing to deliver the result to
                    return;
                }

                if (null == data || null == data.getData()) {
                    // no data returned, fall back to callbackMethod
                    if (null != callbackMethod) {
                        // The fallback URI is used only when the picker returned no data.
                        results = new Uri[]{Uri.parse(callbackMethod)};
                    }
                } else {
                    // a file was selected in the picker, so set the results from data
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            multipleValueCallback.onReceiveValue(results);
            multipleValueCallback = null;
        } else if (requestCode == FilePickerCallback) {
            if (singleValueCallback == null)
                return;

            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            singleValueCallback.onReceiveValue(result);
            singleValueCallback = null;
        }
    }

    /**
     * Sends the launcher's INSTALL_SHORTCUT broadcast once. The flag is saved right after sending,
     * whether or not a launcher acted on it, so the broadcast is never repeated.
     */
    private void shortcut() {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        boolean shortcutCreated = sharedPreferences.getBoolean(PREF_KEY_SHORTCUT_ADDED, false);
        if (shortcutCreated) {
            return;
        }

        Intent shortcutIntent = new Intent(getApplicationContext(), MainActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(intent);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_SHORTCUT_ADDED, true);
        editor.apply();
    }

    protected void createNetErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.")
                .setTitle("Unable to connect")
                .setCancelable(false)
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Request code 0 is not FilePickerCallback, so returning from
                                // settings reruns the update check and reloads the page.
                                startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                            }
                        }
                )
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the activity, since the app has nothing to show
                                // offline.
                                finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with history steps back in the WebView. Other keys while history exists, and both
        // volume keys, go to the default handling. Any other key with no history, including back
        // on the first page, shows the exit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && _MainWebview.canGoBack()) {
            _MainWebview.goBack();
            return true;
        } else if ((_MainWebview.canGoBack()) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return super.onKeyDown(keyCode, event);
        }

        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage("Would you like to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
        return true;
    }

    /**
     * Builds, for example, setURL + "?appid=<APP_ID>&lang=en&duuid=<android id>&appversion=1.0"
     * from the package version, system language and device id, storing each in Setup. The values
     * are joined as they are, without URL encoding.
     */
    private void loadURL() {
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Setup.version = pInfo.versionName;
            Setup.versionCode = pInfo.versionCode;

            Setup.language = getLang();
            Setup.Uid = getUid();

            String defaultUrl = Setup.setURL + "?appid=" + Setup.APP_ID + "&lang=" + Setup.language + "&duuid=" + Setup.Uid + "&appversion=" + Setup.version;
            String useUrl = defaultUrl;

            // The launching link replaces the default only if the action contains "VIEW", the link
            // mentions "bookabet" in any case, and its host matches the hardURL or setURL host.
            if (_appLinkAction != null && _appLinkAction.contains("VIEW") && _appLinkData != null && _appLinkData.toLowerCase().contains("bookabet")
                    && isAppLinkHost(_appLinkData)) {
                useUrl = _appLinkData;
            }

            _MainWebview.loadUrl(useUrl);
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
            _MainWebview.loadUrl(Setup.hardURL);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            _MainWebview.loadUrl(Setup.setURL);
        }
    }

    private String getUid() {
        // Returns the device's ANDROID_ID string, which is sent as duuid.
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private boolean isAppLinkHost(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String base : new String[]{Setup.hardURL, Setup.setURL}) {
            String baseHost = Uri.parse(base).getHost();
            if (baseHost == null) {
                continue;
            }
            baseHost = baseHost.toLowerCase(Locale.ROOT);
            if (baseHost.startsWith("www.")) {
                baseHost = baseHost.substring(4);
            }
            if (host.equals(baseHost) || host.endsWith("." + baseHost)) {
                return true;
            }
        }
        return false;
    }

    private String getLang() {
        Locale currentLocale;

        // On N and up the first entry of the system locale list is used; older versions have only
        // the single locale field. Both read the system configuration, not the app's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            currentLocale = Resources.getSystem().getConfiguration().locale;
        }
        // Returns the language code alone, such as "en", without the country.
        return currentLocale.getLanguage();
    }

}
