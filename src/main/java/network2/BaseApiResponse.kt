/*
 * Holds one API reply as read by Gson through ApiDeserializerActualType, with the error_code and
 * error_info JSON fields plus message and throwable; executeResponse fills only throwable when a
 * call fails.
 */
package network2

import com.beltetix.common.network.ApiDeserializerActualType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(value = ApiDeserializerActualType::class)
data class BaseApiResponse<T>(
        @SerializedName("error_info") var errorInfo: T? = null
        , @SerializedName("error_code") var errorCode: Int? = null
        , @Expose var message: String? = null
        , @Expose var throwable: Throwable? = null
) {

    /**
     * A missing code (null) counts as failure, so only an explicit 0 is success.
     */
    val isSuccess get() = errorCode != null && errorCode == 0

    override fun toString(): String {
        return "BaseApiResponse(errorInfo=$errorInfo, code=$errorCode, message=$message, throwable=$throwable)"
    }

}
