/*
 * Shows the public-account QR code and saves it to the device album once storage permission is
 * granted. On save, the drawable is decoded into the bitmap field and written to a temporary JPEG.
 * A lifecycle-scoped coroutine then adds that file to the album, shows a toast and deletes the
 * temporary file. onDestroy recycles whatever bitmap the field holds.
 */
package com.beltetix.cpp.me

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import app.common.FileUtils2
import storage.CacheBitmap
import app.file.StoragePaths2
import app.res.DrawableIds
import app.util.PermissionUtils
import app.util2.AlbumUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityWechatQrcodeBinding
import common.ui.showRes
import app.drawable.StringResIds
import kotlinx.coroutines.launch

class WechatQrcodeActivity : BaseTitleBackActivity<ActivityWechatQrcodeBinding>() {

    var bitmap: Bitmap? = null
    override fun getTitleText(): String {
        return getString(StringResIds.common_wechat_public_account)
    }

    override fun setupViews() {
        binding.saveButton.setOnClickListener {
            PermissionUtils.requestStoragePermission(this, onGranted = {
                saveQrcode()
            })
        }
    }

    private fun saveQrcode() {
        // The bitmap is decoded on each save rather than at startup, so the field is null until
        // the first save.
        bitmap = BitmapFactory.decodeResource(resources, DrawableIds.pic_wechat_public_account_qr_code)
        bitmap?.run {
            // The last four digits of the current time make the file name unique
            val ts = System.currentTimeMillis().toString()
            val length = ts.length
            // A timestamp string ending in 4321 gives the name cpp_wechat_qrcode_4321.jpg. Four
            // digits repeat every 10,000 ms.
            val suffix = ts.substring(length - 4, length)
            val imagePath = StoragePaths2.tempDir() + "cpp_wechat_qrcode_${suffix}.jpg"
            // A null result means the file was not written, which leads to the failure toast.
            val savedFile = CacheBitmap.saveToFile(this, imagePath)
            if (savedFile != null) {
                lifecycleScope.launch {
                    AlbumUtils.addToLocalAlbum(savedFile)
                    StringResIds.common_save_success.showRes()
                    // The delete comes after the album call, so the file still exists while it is
                    // being added.
                    FileUtils2.deleteFile(imagePath)
                }
            } else {
                StringResIds.common_save_fail.showRes()
            }
        } ?: also {
            StringResIds.common_save_fail.showRes()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // recycle releases the pixel memory, and the field is cleared so the recycled bitmap is
        // not reused.
        bitmap?.run {
            recycle()
        }
        bitmap = null
    }


}
