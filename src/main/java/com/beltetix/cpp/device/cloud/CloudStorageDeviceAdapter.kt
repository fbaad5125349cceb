/*
 * Binds each cloud-storage device entry in a list to a row inflated through view binding.
 * onCreateDefViewHolder inflates the binding and wraps it in the holder. convert then styles the
 * whole row from a single expired flag, found by comparing TimeUtils server time with the item's
 * expiry time. That flag switches the name and package colors, background image, status text and
 * badge, date wording, divider color and the button's label, background, text and stroke. One date
 * formatter is built lazily and shared by every row the adapter binds.
 */
package com.beltetix.cpp.device.cloud

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCloudStorageDeviceBinding
import com.beltetix.cpp.device.data.CloudStorageDeviceBean
import app.drawable.ColorRes
import app.protocol.choose
import app.res.DrawableIds
import app.res.StringIds
import app.util.TimeUtils

/**
 * Layout id 0 is passed because onCreateDefViewHolder inflates the row through view binding instead.
 */
class CloudStorageDeviceAdapter :
    BaseQuickAdapter<CloudStorageDeviceBean, CloudStorageDeviceAdapter.CloudStorageDeviceHolder>(0) {
    /**
     * Lazy, so the formatter is created on the first bind and then reused by every later convert
     * call instead of being rebuilt per row.
     */
    private val dateFormat by lazy {
        TimeUtils.createFormatter("yyyy/MM/dd")
    }

    /**
     * Keeps the binding on the holder so convert can reach the row's views directly, with no view
     * lookups at bind time.
     */
    class CloudStorageDeviceHolder(
        val binding: ItemCloudStorageDeviceBinding
    ) : BaseViewHolder(binding.root)

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CloudStorageDeviceHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself, while parent is
         * still passed so the root's layout params are resolved.
         */
        val binding = ItemCloudStorageDeviceBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CloudStorageDeviceHolder(binding)
    }

    override fun convert(holder: CloudStorageDeviceHolder, item: CloudStorageDeviceBean) {
        // Every styled property is set for both states because holders are recycled, so a branch
        // that set nothing would keep the look of whichever row last used the view.
        holder.binding.apply {
            val serverTime = TimeUtils.getServerTimeMillis()
            // A null expiredTime counts as 0, so any positive server time marks the row expired.
            // The comparison is strict: with server time 1000, expiredTime 999 is expired and
            // expiredTime 1000 is still active.
            val isExpired = serverTime > (item.expiredTime ?: 0L)

            tvDeviceName.text = item.deviceName
            tvDeviceName.setTextColor(ContextCompat.getColor(context,
                choose(
                    isExpired,
                    ColorRes.common_text_primary_color,
                    ColorRes.common_text_primary_light_color
                )
            ))
            tvPackageName.text = item.packageName
            tvPackageName.setTextColor(ContextCompat.getColor(context,
                choose(
                    isExpired,
                    ColorRes.common_text_secondary_color,
                    ColorRes.common_text_primary_light_color
                )
            ))
            // Expired rows load the gray background drawable and active rows the regular one.
            ivBg.load(
                if (isExpired) {
                    DrawableIds.pic_cloud_storage_device_gray_bg
                } else {
                    DrawableIds.pic_cloud_storage_device_bg
                }
            )
            tvStatus.text = choose(
                isExpired,
                context.getString(StringIds.share_status_expired),
                context.getString(StringIds.label_in_use)
            )
            tvStatus.setBackgroundResource(
                choose(
                    isExpired,
                    DrawableIds.ic_cloud_storage_status_expired,
                    DrawableIds.ic_cloud_storage_status_using,
                )
            )
            // One formatted date, in year/month/day form, feeds both date texts, which differ only
            // in the words around it.
            val expiredDate = dateFormat.format(item.expiredTime)
            tvDate.text = choose(isExpired, "已于" + expiredDate + "过期", "有效期至" + expiredDate)
            tvDate.setTextColor(ContextCompat.getColor(context,
                choose(
                    isExpired,
                    ColorRes.common_text_secondary_color,
                    ColorRes.common_text_quaternary_color
                )
            ))
            tvRemaining.text = "剩余 3 天"
            divider.setBackgroundColor(
                Color.parseColor(
                    choose(
                        isExpired,
                        "#8C8C8C",
                        "#979797"
                    )
                )
            )
            // The label, background, text color and stroke below are all switched by the same
            // flag, so the button's look always matches the row's state.
            tvBtn.text = choose(
                isExpired,
                context.getString(StringIds.label_activate_now),
                context.getString(StringIds.label_renew_now)
            )
            tvBtn.setBackgroundResource(
                choose(
                    isExpired, app.drawable.DrawableIds.shape_common_black_gradient_btn_bg,
                    ColorRes.common_transparent_color
                )
            )
            tvBtn.setTextColor(
                ContextCompat.getColor(context,
                    choose(
                        isExpired,
                        ColorRes.common_text_primary_light_color,
                        ColorRes.common_vip_button_text_primary_color
                    )
                )
            )
            tvBtn.setStrokeColor(ContextCompat.getColor(context,
                choose(
                    isExpired,
                    ColorRes.common_transparent_color,
                    ColorRes.common_vip_text_tertiary_color,
                )
            ))
        }
    }
}
