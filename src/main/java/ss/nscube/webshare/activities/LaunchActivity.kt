/*
 * Boots the app's only activity. It registers light and dark style entries with ThemeManager,
 * pushes MainVibeActivity as the first screen, captures text or URIs from a send intent, sets up
 * analytics, watches Wi-Fi and hotspot state, starts a polling thread, and starts and binds
 * ServerService. Shared content is only held in fields during onCreate; it is applied once the
 * service connects, because adding it needs the WebServer and its main ShareSession from the
 * binder. Public fields and callback lists (server ready, permission results, picked files) let
 * outside code react to these events. onDestroy reverses the registrations, stops polling and
 * hands the remaining cleanup to DestroyTask on another thread.
 */
package ss.nscube.webshare.activities

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcelable
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize

import core.common.ui.ThemedActivity
import core.common.ui.theme.BackgroundStyle
import core.common.ui.theme.ImageStyle
import core.common.ui.theme.TextStyle
import core.common.ui.theme.ThemeConfig
import core.common.ui.theme.ThemeEntry
import core.common.ui.theme.ThemeManager
import core.common.ui.util.Logger
import core.common.app.dialogs.ProcessingDialog
import core.common.app.receivers.HotspotStateReceiver
import core.common.app.receivers.WifiStateReceiver
import core.common.app.screens.AddressHandler
import core.common.app.screens.DestroyTask
import core.common.app.screens.HotspotStateHandler
import core.common.app.screens.MainVibeActivity
import core.common.app.screens.PollTask
import core.common.app.screens.WifiStateHandler
import core.common.app.server.WebServer
import core.common.app.server.session.ShareSession
import core.common.app.theme.AppThemes
import core.common.app.utils.AnalyticsTracker
import core.common.app.utils.AppLoader
import core.common.app.utils.AudioLoader
import core.common.app.utils.FileItemFactory
import core.common.app.utils.HotspotAddressLookup
import core.common.app.utils.ImageLoader
import core.common.app.utils.IntervalThread
import core.common.app.utils.MediaLibrary
import core.common.app.utils.MediaLoader
import core.common.app.utils.NetworkUtils
import core.common.app.utils.VideoLoader
import core.common.app.utils.WifiAddressLookup
import core.common.app.utils.items.FileItem

import ss.nscube.webshare.ServerService

import unnamed.AppBackgrounds
import unnamed.AppImageStyles
import unnamed.AppTextStyles
import unnamed.BaseBackgrounds
import unnamed.BaseImageStyles
import unnamed.BaseTextStyles

class LaunchActivity : ThemedActivity() {


    /**
     * Both receivers get their onChange handlers and are registered in onCreate, then unregistered
     * in onDestroy. Keeping them as fields is what lets the same instances be unregistered.
     */
    val wifiReceiver = WifiStateReceiver()
    val hotspotReceiver = HotspotStateReceiver()
    /**
     * Every callback receives every permission result, in the order the callbacks were added. Each
     * one has to check the request code itself, because onRequestPermissionsResult does no
     * filtering.
     */
    var permissionCallbacks = ArrayList<(Int, Array<out String>, IntArray) -> Unit>()
    override fun getThemeMode(): Int {
        // When ThemeConfig.themeMode is 0 the reported mode is -1. Any other themeMode value
        // returns ThemeManager.currentTheme.
        return if (ThemeConfig.themeMode == 0) {
            -1
        } else
            ThemeManager.currentTheme

    }

    /**
     * The default, light and dark themes are assigned before any entries are registered. Each
     * ThemeEntry pairs a key with a light style and a dark style. Some keys, such as transparent,
     * greenBg or whiteText, pass null for the dark style.
     */
    override fun registerThemes() {
        ThemeConfig.defaultTheme = AppThemes.defaultTheme
        ThemeManager.lightTheme = AppThemes.lightTheme
        ThemeManager.darkTheme = AppThemes.darkTheme
        ThemeManager.register(
            ThemeEntry("bg", BackgroundStyle(BaseBackgrounds.bgLight), BackgroundStyle(BaseBackgrounds.bgDark)),
            ThemeEntry("transparent", BackgroundStyle(BaseBackgrounds.transparentLight), null),
            ThemeEntry("barBg", BackgroundStyle(BaseBackgrounds.barBgLight), BackgroundStyle(BaseBackgrounds.barBgDark)),
            ThemeEntry("actionBarBg", BackgroundStyle(BaseBackgrounds.actionBarBgLight), BackgroundStyle(BaseBackgrounds.actionBarBgDark)),
            ThemeEntry("rippleBg", BackgroundStyle(BaseBackgrounds.rippleBgLight), BackgroundStyle(BaseBackgrounds.rippleBgDark)),
            ThemeEntry("rippleBgTopRound", BackgroundStyle(BaseBackgrounds.rippleBgTopRoundLight), BackgroundStyle(BaseBackgrounds.rippleBgTopRoundDark)),
            ThemeEntry("rippleBgBottomRound", BackgroundStyle(BaseBackgrounds.rippleBgBottomRoundLight), BackgroundStyle(BaseBackgrounds.rippleBgBottomRoundDark)),
            ThemeEntry("dialogBg", BackgroundStyle(BaseBackgrounds.dialogBgLight), BackgroundStyle(BaseBackgrounds.dialogBgDark)),
            ThemeEntry("popupBg", BackgroundStyle(BaseBackgrounds.popupBgLight), BackgroundStyle(BaseBackgrounds.popupBgDark)),
            ThemeEntry("bottomNavBg", BackgroundStyle(BaseBackgrounds.bottomNavBgLight), BackgroundStyle(BaseBackgrounds.bottomNavBgDark)),
            ThemeEntry("bottomNavInactiveBg", BackgroundStyle(BaseBackgrounds.bottomNavInactiveBgLight), BackgroundStyle(BaseBackgrounds.bottomNavInactiveBgDark))
        )
        ThemeManager.register(
            ThemeEntry("text", TextStyle(BaseTextStyles.textLight), TextStyle(BaseTextStyles.textDark)),
            ThemeEntry("lightText", TextStyle(BaseTextStyles.lightTextLight), TextStyle(BaseTextStyles.lightTextDark)),
            ThemeEntry("actionBarText", TextStyle(BaseTextStyles.actionBarTextLight), TextStyle(BaseTextStyles.actionBarTextDark)),
            ThemeEntry("input", TextStyle(BaseTextStyles.inputLight), TextStyle(BaseTextStyles.inputDark)),
            ThemeEntry("bottomNavActiveText", TextStyle(BaseTextStyles.bottomNavActiveTextLight), null),
            ThemeEntry("bottomNavInactiveText", TextStyle(BaseTextStyles.bottomNavInactiveTextLight), TextStyle(BaseTextStyles.bottomNavInactiveTextDark)),
            ThemeEntry("titleText", TextStyle(BaseTextStyles.titleTextLight), TextStyle(BaseTextStyles.titleTextDark)),
            ThemeEntry("descriptionText", TextStyle(BaseTextStyles.descriptionTextLight), TextStyle(BaseTextStyles.descriptionTextDark))
        )
        ThemeManager.register(
            ThemeEntry("image", ImageStyle(BaseImageStyles.imageLight), ImageStyle(BaseImageStyles.imageDark)),
            ThemeEntry("actionBarIcon", ImageStyle(BaseImageStyles.actionBarIconLight), ImageStyle(BaseImageStyles.actionBarIconDark)),
            ThemeEntry("bottomNavInactiveIcon", ImageStyle(BaseImageStyles.bottomNavInactiveIconLight), ImageStyle(BaseImageStyles.bottomNavInactiveIconDark)),
            ThemeEntry("bottomNavActiveIcon", ImageStyle(BaseImageStyles.bottomNavActiveIconLight), null)
        )
        // This batch uses the app-level style sets. The keys actionBarBg and input were already
        // registered in the first two batches with base styles and are passed again here, so their
        // final style depends on how ThemeManager.register treats a repeated key.
        ThemeManager.register(
            ThemeEntry("actionBarBg", BackgroundStyle(AppBackgrounds.actionBarBgLight), BackgroundStyle(AppBackgrounds.actionBarBgDark)),
            ThemeEntry("input", TextStyle(AppTextStyles.inputLight), TextStyle(AppTextStyles.inputDark)),
            ThemeEntry("ripple10R", BackgroundStyle(AppBackgrounds.ripple10RLight), BackgroundStyle(AppBackgrounds.ripple10RDark)),
            ThemeEntry("g2110R", BackgroundStyle(AppBackgrounds.g2110RLight), BackgroundStyle(AppBackgrounds.g2110RDark)),
            ThemeEntry("blueImage", ImageStyle(AppImageStyles.blueImageLight), null),
            ThemeEntry("greenImage", ImageStyle(AppImageStyles.greenImageLight), null),
            ThemeEntry("redImage", ImageStyle(AppImageStyles.redImageLight), null),
            ThemeEntry("buttonRipple10R", TextStyle(AppTextStyles.buttonRipple10RLight), TextStyle(AppTextStyles.buttonRipple10RDark)),
            ThemeEntry("borderBg", BackgroundStyle(AppBackgrounds.borderBgLight), BackgroundStyle(AppBackgrounds.borderBgDark)),
            ThemeEntry("qrPopupBg", BackgroundStyle(AppBackgrounds.qrPopupBgLight), BackgroundStyle(AppBackgrounds.qrPopupBgDark)),
            ThemeEntry("greenBg", BackgroundStyle(AppBackgrounds.greenBgLight), null),
            ThemeEntry("redBg", BackgroundStyle(AppBackgrounds.redBgLight), null),
            ThemeEntry("greyDoneBg", BackgroundStyle(AppBackgrounds.greyDoneBgLight), BackgroundStyle(AppBackgrounds.greyDoneBgDark)),
            ThemeEntry("doneButton", TextStyle(AppTextStyles.doneButtonLight), null),
            ThemeEntry("greyBg", BackgroundStyle(AppBackgrounds.greyBgLight), BackgroundStyle(AppBackgrounds.greyBgDark)),
            ThemeEntry("normButton", TextStyle(AppTextStyles.normButtonLight), TextStyle(AppTextStyles.normButtonDark)),
            ThemeEntry("activeButton", TextStyle(AppTextStyles.activeButtonLight), TextStyle(AppTextStyles.activeButtonDark)),
            ThemeEntry("inactiveButton", TextStyle(AppTextStyles.inactiveButtonLight), TextStyle(AppTextStyles.inactiveButtonDark)),
            ThemeEntry("scanBg", ImageStyle(AppImageStyles.scanBgLight), ImageStyle(AppImageStyles.scanBgDark)),
            ThemeEntry("ripple20R", BackgroundStyle(AppBackgrounds.ripple20RLight), BackgroundStyle(AppBackgrounds.ripple20RDark)),
            ThemeEntry("imageRipple20R", ImageStyle(AppImageStyles.imageRipple20RLight), ImageStyle(AppImageStyles.imageRipple20RDark)),
            ThemeEntry("transparentBgImage", ImageStyle(AppImageStyles.transparentBgImageLight), ImageStyle(AppImageStyles.transparentBgImageDark)),
            ThemeEntry("redImageRipple20R", ImageStyle(AppImageStyles.redImageRipple20RLight), ImageStyle(AppImageStyles.redImageRipple20RDark)),
            ThemeEntry("pImageRipple20R", ImageStyle(AppImageStyles.pImageRipple20RLight), ImageStyle(AppImageStyles.pImageRipple20RDark)),
            ThemeEntry("selectedBg", BackgroundStyle(AppBackgrounds.selectedBgLight), BackgroundStyle(AppBackgrounds.selectedBgDark)),
            ThemeEntry("textBg", BackgroundStyle(AppBackgrounds.textBgLight), BackgroundStyle(AppBackgrounds.textBgDark)),
            ThemeEntry("imageBg", ImageStyle(AppImageStyles.imageBgLight), ImageStyle(AppImageStyles.imageBgDark)),
            ThemeEntry("audioBg", ImageStyle(AppImageStyles.audioBgLight), ImageStyle(AppImageStyles.audioBgDark)),
            ThemeEntry("videoBg", ImageStyle(AppImageStyles.videoBgLight), ImageStyle(AppImageStyles.videoBgDark)),
            ThemeEntry("fileBg", ImageStyle(AppImageStyles.fileBgLight), ImageStyle(AppImageStyles.fileBgDark)),
            ThemeEntry("blueCircleBg", ImageStyle(AppImageStyles.blueCircleBgLight), ImageStyle(AppImageStyles.blueCircleBgDark)),
            ThemeEntry("circleBg", ImageStyle(AppImageStyles.circleBgLight), ImageStyle(AppImageStyles.circleBgDark)),
            ThemeEntry("pText", TextStyle(AppTextStyles.pTextLight), TextStyle(AppTextStyles.pTextDark)),
            ThemeEntry("whiteText", TextStyle(AppTextStyles.whiteTextLight), null),
            ThemeEntry("blueBox", BackgroundStyle(AppBackgrounds.blueBoxLight), BackgroundStyle(AppBackgrounds.blueBoxDark)),
            ThemeEntry("leftBlueBox", BackgroundStyle(AppBackgrounds.leftBlueBoxLight), BackgroundStyle(AppBackgrounds.leftBlueBoxDark)),
            ThemeEntry("rightBlueBox", BackgroundStyle(AppBackgrounds.rightBlueBoxLight), BackgroundStyle(AppBackgrounds.rightBlueBoxDark))
        )

    }


    /**
     * Records the hotspot flag, then resolves the device address on a background AddressThread,
     * which delivers its result to a fresh AddressHandler. The hotspot lookup wins when the
     * hotspot is on. Otherwise the Wi-Fi lookup runs only if wifiApActive is already true, and
     * with both false the handler is told there is no address. Example: wifiApState=false with
     * wifiApActive=true uses WifiAddressLookup.
     */
    fun updateWifiApState(wifiApState: Boolean) {
        hotspotEnabled = wifiApState
        val result = AddressHandler(this)
        if (wifiApState) {
            val task = NetworkUtils.AddressThread(HotspotAddressLookup)
            task.callback = result
            task.start()
        } else if (wifiApActive) {
            val task = NetworkUtils.AddressThread(WifiAddressLookup)
            task.callback = result
            task.start()
        } else NetworkUtils.reportNoAddress(result)
    }

    /**
     * Must be assigned before a result for request 2012 arrives, since reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var onFilesPicked: (ArrayList<Uri>) -> Unit
    var shareSession: ShareSession? = null


    /**
     * Read by updateWifiApState to choose the Wi-Fi address lookup when the hotspot is off.
     */
    var wifiApActive = false
    var hotspotEnabled = false

    /**
     * Only successful results that carry an intent are handled, and only for request code 2012. A
     * multi-select result puts its URIs in clipData, so that is checked first; otherwise the
     * single data URI is used. Example: clipData with 3 items gives 3 URIs. If neither field is
     * set, an empty list is still passed to onFilesPicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != Activity.RESULT_OK || intent == null) return
        when (requestCode) {
            2012 -> {
                val uris = ArrayList<Uri>()
                if (intent.clipData != null) {
                    for (i in 0 until intent.clipData!!.itemCount) {
                        uris.add(intent.clipData!!.getItemAt(i).uri)
                    }
                } else if (intent.data != null) {
                    uris.add(intent.data!!)
                }
                Logger.log(this, "URI ${uris.size}")
                onFilesPicked(uris)
            }
        }
    }


    var sharedText: String? = null
    var sharedUris: ArrayList<Uri>? = null
    var time = System.currentTimeMillis()
    /**
     * Order matters here: serverIntent is assigned before startService and bindService use it, and
     * each receiver's handler is attached before the receiver is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.enabled = false
        val vibeActivity = MainVibeActivity(this)
        val manager = navigator()
        // The first screen is pushed before any intent parsing, so it exists even when the launch
        // carries no share data.
        manager.pushActivity(vibeActivity)
        var info: String? = null
        if (intent != null) info = intent.action
        if (info != null) {
            when (info) {
                // A single share may carry text, a stream, or both. The stream is kept only when
                // it is a Uri; otherwise sharedUris stays null.
                Intent.ACTION_SEND -> {
                    var uri: Uri? = null
                    sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT)
                    val parcelable = getIntent().getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                    if (parcelable is Uri) uri = parcelable
                    if (uri != null)
                        sharedUris = arrayListOf(uri)
                }
                // Each element of the EXTRA_STREAM list is cast to Uri, so the list must hold only
                // Uris. A null list leaves sharedUris null.
                Intent.ACTION_SEND_MULTIPLE -> {
                    val list = getIntent().getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                    if (list != null) {
                        sharedUris = ArrayList()
                        for (uri in list) {
                            sharedUris?.add(uri as Uri)
                        }
                    }
                }
            }
        }
        // Firebase is initialized before Firebase.analytics is read.
        Firebase.initialize(this)
        // Get the Analytics instance
        val firebaseAnalytics = Firebase.analytics
        // Stored in AnalyticsTracker so the service-connection code below can log events through
        // it.
        AnalyticsTracker.firebaseAnalytics = firebaseAnalytics
        serverIntent = Intent(this, ServerService::class.java)
        var filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        wifiReceiver.onChange = WifiStateHandler(this)
        registerReceiver(wifiReceiver, filter)
        // The hotspot broadcast is matched by its action string.
        filter = IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED")
        hotspotReceiver.onChange = HotspotStateHandler(this)
        // Queries the current hotspot state once, so the address is resolved at startup rather
        // than only on the next broadcast.
        NetworkUtils.getWifiApState(applicationContext) {
            updateWifiApState(it)
        }
        registerReceiver(hotspotReceiver, filter)
        // Runs PollTask repeatedly at interval 2000 until onDestroy clears pollLoop.running.
        pollLoop.start()
        // Exceptions from startService are swallowed so that binding is still attempted below.
        try {
            startService(serverIntent)
        } catch (ignored: Exception) {
        }
        // bindService returns false when the service cannot be bound. That result is kept so
        // onDestroy knows whether to unbind.
        serviceBound = bindService(serverIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
    }

    var serviceBound = false
    /**
     * Created with the activity but only started in onCreate; onDestroy stops it through its
     * running flag.
     */
    var pollLoop = IntervalThread(this, 2000, PollTask(this))
    lateinit var serverIntent: Intent
    var actionName: String? = null
    /**
     * Undoes the setup from onCreate: unregisters both receivers, stops polling and releases the
     * binding. The rest of the cleanup, in DestroyTask, runs on a new thread rather than the main
     * thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiReceiver)
        unregisterReceiver(hotspotReceiver)
        pollLoop.running = false
        // Unbinding is skipped only when bindService failed: a binding that has not connected
        // yet, or whose service died, is still held until it is unbound.
        if (serviceBound)unbindService(serviceConnection)
        Thread(DestroyTask(this)).start()
    }

    /**
     * Each callback is called with the WebServer in onServiceConnected, after shared text and
     * files have been applied. If the server is null, none of them runs. A callback added after
     * the connection runs only if the service connects again.
     */
    val serverReadyCallbacks = ArrayList<(WebServer) -> Unit>()
    var server: WebServer? = null

    var onTextReceived: ((String) -> Unit)? = null

    /**
     * Mirrors the session selection. On connect it is filled first with the session's current
     * items, then with each file from a share intent.
     */
    var selectedItems = ArrayList<FileItem>()

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Storage is unavailable if the legacy permission is denied or, from Android 11, all-files access is missing
            MediaLibrary.storagePermissionMissing =
                (
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                                && ActivityCompat.checkSelfPermission(
                            this@LaunchActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_DENIED
                        )
                        ||
                        (
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                        && !Environment.isExternalStorageManager()
                                )
            // Each MediaLoader is stored in its MediaLibrary field before load() is called. All
            // four start only after the storage flag above has been set.
            MediaLibrary.run {
                MediaLoader("ImagesThreadTime", ImageLoader(this@LaunchActivity)).also { this.images = it }.load()
                MediaLoader("VideosThreadTime", VideoLoader(this@LaunchActivity)).also { this.videos = it }.load()
                MediaLoader("AudiosThreadTime", AudioLoader(this@LaunchActivity)).also { this.audios = it }.load()
                MediaLoader("AppsThreadTime", AppLoader(this@LaunchActivity)).also { this.apps = it }.load()
            }
            // The cast requires the binder to be a ServerService.LocalBinder. Through it the
            // running WebServer, and from that its main session, are taken.
            val ibinder = service as ServerService.LocalBinder
            server = ibinder.outer.server
            shareSession = server?.sessions?.mainSession
            // Existing selection items are copied first, so the list matches the session before
            // shared files are appended. A null session or selection adds nothing.
            selectedItems.addAll(
                shareSession?.selection?.items()?.asIterable() ?: arrayListOf()
            )
            // Also set by a successful bindService in onCreate. onDestroy reads this flag to
            // decide whether to unbind.
            serviceBound = true
            // Shared text is added to the main session, counted with a "text" analytics event and
            // confirmed with a toast.
            sharedText?.let {
                server?.sessions?.addText(shareSession, it)
                AnalyticsTracker.firebaseAnalytics?.logEvent(
                    "text",
                    Bundle().apply { putString("content_type", "app") }
                )
                Toast.makeText(this@LaunchActivity, "Text added", Toast.LENGTH_SHORT).show()
            }
            // Each shared URI is turned into a FileItem, and URIs for which the factory returns
            // null are skipped. A usable item of unknown type is retyped as "file". It is then
            // added to both selectedItems and the session selection and logged under two analytics
            // events.
            sharedUris?.let { uris ->
                uris.forEach { uri ->
                    val item = FileItemFactory.fromUri(this@LaunchActivity, uri)
                    if (item != null) {
                        if (item.hasUnknownType()) item.changeType("file")
                        selectedItems.add(item)
                        AnalyticsTracker.firebaseAnalytics?.logEvent(
                            "select_item_share_intent",
                            Bundle().apply { putString("content_type", item.type) }
                        )
                        AnalyticsTracker.firebaseAnalytics?.logEvent(
                            "select_item",
                            Bundle().apply { putString("content_type", item.type) }
                        )
                        shareSession?.selection?.add(item)
                    }

                }
                // The dialog is shown once, after all URIs are processed, even if none produced an
                // item. Its result is passed to the session selection's update.
                ProcessingDialog(this@LaunchActivity) {
                    shareSession?.selection?.update(it)
                }.show()
            }
            // Runs every registered ready callback with the server, after the shared content above
            // has been applied.
            serverReadyCallbacks.forEach { callback ->
                server?.let {
                    callback(it)
                }
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // The binding stays: Android connects again when the service restarts.
        }
    }



    /**
     * Forwards every permission result to all entries of permissionCallbacks, in list order.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        for (callback in permissionCallbacks)
        callback(requestCode, permissions, grantResults)
    }

    companion object {
        const val NO_VALUE = 0
    }
}
