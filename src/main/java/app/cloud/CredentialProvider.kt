package app.cloud

import app.util.UploadMgr
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * The OSS client's credentials: the temporary key in the upload settings that getUploadToken handed
 * out (UploadMgr), read again each time the client asks.
 */
class CredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken {
        val info = UploadMgr.instance.getErrorInfo()
        fun field(key: String) = info.get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val expiration = info.get("expiration")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
        return OSSFederationToken(field("accessKeyId"), field("accessKeySecret"), field("securityToken"), expiration / 1000)
    }
}
