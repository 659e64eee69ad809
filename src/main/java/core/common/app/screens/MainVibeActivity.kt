package core.common.app.screens

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat

import core.common.app.utils.FileItemFactory
import core.common.app.utils.MediaLibrary

import lib.vibe.ui.components.states.StateComponent
import lib.vibe.ui.interfaces.VibeView

import ss.nscube.vibeui.components.VibeMultiLayout
import ss.nscube.vibeui.components.states.VibeStateLayout
import ss.nscube.vibeui.views.VibeButton
import ss.nscube.vibeui.views.VibeTextView
import ss.nscube.webshare.R
import ss.nscube.webshare.activities.LaunchActivity
import ss.nscube.webshare.multilayouts.NowReceiveLayout

import vibe.ui.core.VibeActivity
import vibe.ui.core.multi.VibeMultiLayoutView

/**
 * The main screen: server address, last received text, and the send / receive pages switched by
 * the bottom bar.
 */
class MainVibeActivity(val launchActivity: LaunchActivity) : VibeActivity(launchActivity) {
    lateinit var addressView: VibeTextView
    lateinit var receivedTextView: VibeTextView
    lateinit var selectedView: VibeTextView

    init {
        animationType = 1
        launchActivity.onTextReceived = { showText(it) }
        launchActivity.serverReadyCallbacks.add { server ->
            server.onTextReceived = { text -> launchActivity.runOnUiThread { launchActivity.onTextReceived?.invoke(text) } }
            launchActivity.runOnUiThread { refreshSelection() }
            if (MediaLibrary.storagePermissionMissing) requestStoragePermission()
        }
    }

    override fun createView() {
        val root = LayoutInflater.from(launchActivity).inflate(R.layout.activity_main, null)
        addressView = root.findViewById(R.id.address_tv)!!
        receivedTextView = root.findViewById(R.id.received_text_tv)!!
        val pages = root.findViewById<VibeMultiLayout>(R.id.pages)!!

        val sendView = LayoutInflater.from(launchActivity).inflate(R.layout.multilayout_send, pages, false)
        selectedView = sendView.findViewById(R.id.selected_tv)!!
        sendView.findViewById<VibeButton>(R.id.add_files_btn)!!.setOnClickListener { pickFiles() }
        pages.addKeyedView(0, VibeMultiLayoutView(pages, sendView))
        pages.addKeyedView(1, NowReceiveLayout(launchActivity, pages))

        val bar = root.findViewById<VibeStateLayout>(R.id.bottom_bar)!!
        bar.addComponent(0, tab(R.string.send), true)
        bar.addComponent(1, tab(R.string.receive), false)
        bar.onClick = { id: Int, _: VibeView -> pages.showView(id, true) }
        pages.showView(0, false)

        refreshSelection()
        view = root
        super.createView()
    }

    private fun tab(text: Int): StateComponent {
        val button = VibeButton(launchActivity, null)
        button.setText(text)
        button.setComponentName("inactiveButton")
        button.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        return StateComponent(button, "activeButton", "inactiveButton")
    }

    private fun pickFiles() {
        launchActivity.onFilesPicked = { uris ->
            uris.mapNotNull { FileItemFactory.fromUri(launchActivity, it) }.forEach {
                if (it.hasUnknownType()) it.changeType("file")
                launchActivity.selectedItems.add(it)
                launchActivity.shareSession?.selection?.add(it)
            }
            refreshSelection()
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        launchActivity.startActivityForResult(intent, 2012)
    }

    fun refreshSelection() {
        val items = launchActivity.selectedItems
        selectedView.text = if (items.isEmpty()) launchActivity.getString(R.string.no_files_selected)
        else items.joinToString("\n") { it.name }
    }

    fun showAddress(line: String) {
        addressView.text = line
    }

    fun showText(text: String) {
        receivedTextView.text = text
    }

    // Below Android 11 the runtime permission is asked; from 11 the all-files-access settings screen opens.
    // A granted result reloads the media library.
    private fun requestStoragePermission() {
        launchActivity.permissionCallbacks.add { code, _, results ->
            if (code == 2013 && results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED) reloadMedia()
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                launchActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                2013
            )
        } else {
            try {
                launchActivity.startActivity(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + launchActivity.packageName))
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    private fun reloadMedia() {
        MediaLibrary.storagePermissionMissing = false
        MediaLibrary.images?.load()
        MediaLibrary.videos?.load()
        MediaLibrary.audios?.load()
        MediaLibrary.apps?.load()
    }
}
