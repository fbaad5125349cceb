/*
 * Startup task that syncs product info from the server on an IO coroutine, then downloads each
 * product's big and mini PNG logos into the product info directory. execute picks a full or
 * incremental request and, if the request succeeds, hands off to downloadProduct. downloadProduct
 * reads every row now in the local repo and downloads the logos in order on a second coroutine,
 * stopping at the first failure. The stored timestamp is advanced only after every logo downloads
 * and the response carried data.
 */
package app.inittask

import app.common.VLog
import app.file.StoragePaths2
import app.preferences.CommonPrefs
import app.protocol.choose
import app.util.DownloadUtils
import app.util.EnvironmentUtils
import com.beltetix.cpp.device.data.DeviceDataRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * desc: 产品信息同步
 */
class ProductTask : StartupTaskRunner.StartupTask() {

    private val config by lazy { CommonPrefs.instance }

    override fun execute() {
        // Read on the calling thread before launching; -1 means no sync has completed yet.
        val lastUpdateTimestamp = config.lastProductTimestamp
        GlobalScope.launch(Dispatchers.IO) {
            // 如果为uat，则清空本地数据
            val isUat = EnvironmentUtils.isInnerApiEnvironment()
            if (isUat) {
                DeviceDataRepo.deleteAllProductInfo()
            }

            // 是否全量更新：时间戳为-1、数据库中没有数据或为uat环境时全量更新
            val needAllUpdate: Boolean = lastUpdateTimestamp == -1L || DeviceDataRepo.getProductInfoCount() == 0 || isUat
            VLog.debug(taskName, "更新产品信息，是否全量更新：" + needAllUpdate.choose("是", "否"))

            // A full update sends -1 instead of the stored timestamp.
            val finalUpdateTimestamp: Long = needAllUpdate.choose(-1L, lastUpdateTimestamp)

            // 产品信息请求
            val productResponse = DeviceDataRepo.queryProductInfoList(finalUpdateTimestamp)
            if (!productResponse.isSuccess) {
                VLog.debug(taskName, "更新产品信息请求失败，errorCode = " + productResponse.errorCode)
                return@launch
            }

            try {
                // A null errorInfo or data list counts as empty, so the timestamp will not be
                // advanced.
                val hasProduct = productResponse.errorInfo?.data?.isNotEmpty() == true
                downloadProduct(hasProduct)
            } catch (e: Throwable) {
                VLog.error(taskName, e)
            }
        }
    }

    private suspend fun downloadProduct(hasProduct: Boolean) {
        // 从数据库中拿列表
        val productInfoList = DeviceDataRepo.queryAllProductInfo()
        VLog.debug(taskName, "数据库中的列表为：$productInfoList")
        // Only URLs ending in .png are kept, and big logos are downloaded before mini logos.
        val bigLogoList = productInfoList.filter { it.bigLogo.endsWith(".png") }.map { it.bigLogo }
        val miniLogoList = productInfoList.filter { it.miniLogo.endsWith(".png") }.map { it.miniLogo }

        // This nested launch lets downloadProduct return before any download runs, so the try in
        // execute does not cover work inside it.
        GlobalScope.launch(Dispatchers.IO) {
            var downloadAllSuccess = true

            // 遍历列表逐个下载，有一个失败就停止
            (bigLogoList + miniLogoList).forEach { fileUrl: String? ->
                val filePath = StoragePaths2.productInfoDir() + fileNameFromUrl(fileUrl)
                // A null name from fileNameFromUrl is concatenated as "null", which fails this
                // check, so that URL is skipped.
                if (!filePath.endsWith(".png")) {
                    return@forEach
                }

                VLog.debug(taskName, "fileUrl = $fileUrl, filePath = $filePath")
                val downloadSuccess = try {
                    DownloadUtils.instance.downloadFile(fileUrl, filePath)
                } catch (e: Throwable) {
                    VLog.error(taskName, e)
                    null
                }

                // A false result or a caught exception (null) abandons the remaining files and
                // leaves the timestamp unchanged.
                if (downloadSuccess != true) {
                    downloadAllSuccess = false
                    return@launch
                }
            }

            if (downloadAllSuccess && hasProduct) {
                VLog.debug(taskName, "全部下载成功")
                config.lastProductTimestamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * 从 URL 中提取最后两段路径，组合为 "分辨率_文件名"。
     *
     * @param url 输入的 URL
     * @return 组合后的文件名，无法解析时返回 null
     */
    private fun fileNameFromUrl(url: String?): String? {
        if (url == null) {
            return null
        }

        // 截取倒数第二个 "/" 之后的部分
        val lastTwoSegments = url.substring(url.lastIndexOf('/', url.lastIndexOf('/') - 1) + 1)

        // 分割字符串并提取分辨率和文件名
        val parts = lastTwoSegments.split("/").toTypedArray()
        // The result "200x200_logo.png" needs exactly two segments; a slashless URL splits into
        // one and returns null.
        if (parts.size != 2) {
            return null
        }

        val resolution = parts[0]
        val fileName = parts[1]

        // 组合结果
        return resolution + "_" + fileName
    }
}
