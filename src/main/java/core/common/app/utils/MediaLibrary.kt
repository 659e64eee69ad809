package core.common.app.utils

/** The device's media and apps, loaded in the background once the server is connected. */
object MediaLibrary {
    @Volatile
    var storagePermissionMissing = false
    var images: MediaLoader? = null
    var videos: MediaLoader? = null
    var audios: MediaLoader? = null
    var apps: MediaLoader? = null
}
