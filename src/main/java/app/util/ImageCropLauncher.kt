/*
 * Lets a screen get an image and crop it with UCrop, then hands the cropped file's Uri to a
 * callback. Both entry points get a source Uri through StorageAccessLauncher and target a
 * temporary crop path from StoragePaths2. Both then pass through startCrop, which picks UCrop
 * options by cropType and launches the intent through IntentLauncher. Both launchers are created
 * from the given ActivityResultCaller when the object is constructed.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import app.common.VLog
import app.file.StoragePaths2
import app.launcher.IntentLauncher
import app.callback.BinaryCallback
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * 图片裁剪工具
 */
@Suppress("UNUSED")
class ImageCropLauncher constructor(
    private val context: Context,
    owner: ActivityResultCaller,
    private val cropType: CropType = CropType.AVATAR
) {

    private val cropLauncher = IntentLauncher(owner)
    private val storageLauncher = StorageAccessLauncher(context, owner)

    fun captureAndCrop(successAction: (Uri?) -> Unit) {
        PermissionUtils.requestLocationPermission(context, onGranted = {
            val destinationUri = Uri.fromFile(File(StoragePaths2.tempCropPath()))
            //去选择图片
            storageLauncher.requestStorageAccess {
                // A null Uri from the picker ends the flow silently, and successAction is not
                // called.
                if (it != null) {
                    startCrop(it, destinationUri, successAction)
                }
            }
        })
    }

    fun pickAndCrop(successAction: (Uri?) -> Unit) {
        val destinationUri = Uri.fromFile(File(StoragePaths2.tempCropPath()))
        //去选择图片
        storageLauncher.pickImage {
            if (it != null) {
                startCrop(it, destinationUri, successAction)
            }
        }
    }

    private fun startCrop(
        sourceUri: Uri, destinationUri: Uri, successAction: (Uri?) -> Unit
    ) {
        // Defaults to a square crop; only ME_BG changes the ratio, to 375:270.
        var aspectRatio = Pair(1f, 1f)
        var options = UCrop.Options().apply {
            setHideBottomControls(true)
            setStatusBarColor(Color.BLACK)
            setToolbarColor(Color.BLACK)
            setShowCropFrame(false)
            setShowCropGrid(false)
            setToolbarWidgetColor(Color.WHITE)
        }
        when (cropType) {
            CropType.AVATAR -> {
                // The circular dim layer previews a round avatar over the square crop area.
                options.setCircleDimmedLayer(true)
            }
            CropType.ME_BG -> {
                options.setCircleDimmedLayer(false)
                aspectRatio = Pair(375f, 270f)
            }
        }
        val cropIntent = UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(aspectRatio.first, aspectRatio.second)
            .withOptions(options)
            .getIntent(context)

        launchCrop(cropIntent) { resultCode, data ->
            if (data != null) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        successAction.invoke(UCrop.getOutput(data))
                    }
                    UCrop.RESULT_ERROR -> {
                        val cropError = UCrop.getError(data)
                        cropError?.message?.let { VLog.debug("ImgCropLauncherMgr", it) }
                    }
                }
            }
        }
    }

    private fun launchCrop(
        cropIntent: Intent,
        callback: BinaryCallback<Int, Intent?>
    ) {
        cropLauncher.launch(cropIntent, callback)
    }
}
