/*
 * Copies each file in the assets "music" folder into the music storage directory when no music
 * file of that name exists there or when its size differs from the asset's. Any old copy is
 * deleted before the new one is written. The names of existing files are read once, filtered
 * through acceptFile, before the loop over assets runs.
 */
package app.inittask

import android.content.res.AssetFileDescriptor
import app.common.FileUtils2
import app.common.VLog
import app.file.StoragePaths2
import app.inittask.StartupTaskRunner.StartupTask
import java.io.File
import java.io.FileOutputStream

class AssetMusicCopyTask : StartupTask(){
    override fun execute() {
        val musicDir = StoragePaths2.musicDir()
        val musicDirFile = File(musicDir)

        val existMusicFileNames = musicDirFile.list { file, fileName ->
            return@list acceptFile(file, fileName)
        } ?: emptyArray()

        val assetMgr = context.assets

        val assetMusicFileNames = assetMgr.list("music") ?: emptyArray()

        for (assetMusicFileName in assetMusicFileNames) {
            // This starts true only for assets with no matching filtered file name: with existing
            // [a.mp3] and assets [a.mp3, b.mp3], only b.mp3 starts true.
            var copyMusic = existMusicFileNames.none { it == assetMusicFileName }
            val assetMusicFilePath = "music/" + assetMusicFileName
            if (!copyMusic) {
                // openFd gives the asset's stored length without reading its contents, and the
                // descriptor is closed straight after.
                val afd: AssetFileDescriptor = assetMgr.openFd(assetMusicFilePath)
                val length: Long = afd.length
                afd.close()
                val existMusicFilePath = musicDir + assetMusicFileName
                val existMusicFileLength = File(existMusicFilePath).length()
                // 只有资产文件和存储里的文件大小不一致时，刷新覆盖
                if (existMusicFileLength != length) {
                    copyMusic = true
                }
            }

            if (copyMusic) {
                VLog.verbose(taskName, "copy: $assetMusicFileName")
                // The old copy is removed first, so the stream below always writes a fresh file.
                FileUtils2.deleteFile(musicDir + assetMusicFileName)
                assetMgr.open(assetMusicFilePath).use { inputStream ->
                    FileOutputStream(File(musicDir + assetMusicFileName)).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
        }
    }

    companion object {

        private fun acceptFile(file: File, fileName: String): Boolean {
            return FileUtils2.isMusicFile(fileName)
        }
    }
}
