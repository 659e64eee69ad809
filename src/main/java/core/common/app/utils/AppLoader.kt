package core.common.app.utils

import android.content.Context
import android.net.Uri

import core.common.app.utils.items.FileItem

import java.io.File

/** The installed apps' APK files, named after their labels. */
class AppLoader(private val context: Context) : MediaLoader.Source {
    override fun load(): List<FileItem> {
        val packageManager = context.packageManager
        return packageManager.getInstalledApplications(0).mapNotNull { info ->
            val file = File(info.sourceDir ?: return@mapNotNull null)
            FileItem(Uri.fromFile(file), packageManager.getApplicationLabel(info).toString() + ".apk", file.length(), "app")
        }
    }
}
