/*
 * Builds IntentBuilder values that open app pages. Each factory wraps a block that creates an
 * Intent for a RouteKeys action and copies its arguments into extras under fixed string keys, and
 * the receiving page must read them back under those exact names. Routes are grouped into device,
 * account and media objects, with general ones on PageRouter itself. Three factories post their
 * lists to LiveEventBus from inside the block instead of using extras, so the receiving page must
 * listen on the matching channel. The main-screen routes all lead to openVersionCheck and differ
 * only in extras and task flags.
 */
package app.route.intents

import android.content.Intent
import android.net.Uri
import androidx.annotation.IntRange
import events.ImageVideoDataEvent
import events.PetListEvent
import events.RemoteMediaEvent
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.VFile
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.data.ShareUserBean
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.UserInfoResponse
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.jeremyliao.liveeventbus.LiveEventBus
import intent.IntentBuilder

/**
 * Holds no fields, so nothing is shared between calls. Each factory call constructs a new
 * IntentBuilder, and the only coupling to other code is through the action strings, extra keys and
 * bus channel names.
 */
object PageRouter {
    /**
     * Device routes use RouteKeys.RouteConstants actions. A Device goes under "device_info" and
     * device data as a string under "dev_data", and several routes reuse these keys, so their
     * readers look alike.
     */
    object DeviceRoutes {
        fun modelInfo(model: String, version: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.MODEL_VERSION_ACTION).apply {
                    putExtra("model", model)
                    putExtra("version", version)
                }
            }
        }

        fun modelOnly(model: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.MODEL_ACTION).apply {
                    putExtra("model", model)
                }
            }
        }

        /**
         * The order of putExtra calls does not matter, since extras are keyed by name; "success",
         * "model" and "status" are all always present.
         */
        fun modelStatus(model: String, success: Boolean, status: Int): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.MODEL_STATUS_ACTION).apply {
                    putExtra("success", success)
                    putExtra("model", model)
                    putExtra("status", status)
                }
            }
        }

        /**
         * Writes the same two extras as deviceData below. The two routes differ only by action, so
         * each reaches a different page with identical data.
         */
        fun deviceInfo(device: Device, devDataStr: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_INFO_ACTION).apply {
                    putExtra("device_info", device)
                    putExtra("dev_data", devDataStr)
                }
            }
        }

        fun deviceData(device: Device, devDataStr: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_DATA_ACTION).apply {
                    putExtra("device_info", device)
                    putExtra("dev_data", devDataStr)
                }
            }
        }

        /**
         * Writes the same extras as deviceTypeCheck. Only the action tells the two apart.
         */
        fun deviceType(device: Device, type: Int): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_TYPE_ACTION).apply {
                    putExtra("device_info", device)
                    putExtra("type", type)
                }
            }
        }

        fun deviceTypeCheck(device: Device, type: Int): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_TYPE_CHECK_ACTION).apply {
                    putExtra("device_info", device)
                    putExtra("type", type)
                }
            }
        }

        fun deviceUuid(uuid: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_UUID_ACTION).apply {
                    putExtra("uuid", uuid)
                }
            }
        }

        /**
         * "type" is written only when it is non-null, so the page sees a missing key rather than a
         * null. For example, uuidType("a1") yields an intent with "uuid" alone.
         */
        fun uuidType(uuid: String, type: Int? = null): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.UUID_TYPE_ACTION).apply {
                    putExtra("uuid", uuid)
                    type?.let { putExtra("type", it) }
                }
            }
        }

        /**
         * installTime goes through the Long overload, so the receiver reads it as a long extra
         * under "install_time".
         */
        fun uuidInstallTime(uuid: String, installTime: Long): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.UUID_INSTALL_TIME_ACTION).apply {
                    putExtra("uuid", uuid)
                    putExtra("install_time", installTime)
                }
            }
        }

        fun uuidOnly(uuid: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.UUID_ONLY_ACTION).apply {
                    putExtra("uuid", uuid)
                }
            }
        }

        /**
         * "dev_data" is left out when devData is null. A reader therefore has to supply its own
         * default for the absent key.
         */
        fun uuidDevData(uuid: String, devData: String?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.UUID_DEV_DATA_ACTION).apply {
                    putExtra("uuid", uuid)
                    devData?.let { putExtra("dev_data", it) }
                }
            }
        }

        /**
         * "is_last_one" is always written and defaults to false, while the two counts appear only
         * when given. For example, originTime(originCopies = 3) carries is_last_one=false and
         * origin_copies=3 and has no origin_time key.
         */
        fun originTime(
            isLastOne: Boolean = false,
            originTime: Int? = null,
            originCopies: Int? = null
        ): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.ORIGIN_TIME_ACTION).apply {
                    putExtra("is_last_one", isLastOne)
                    originTime?.let { putExtra("origin_time", it) }
                    originCopies?.let { putExtra("origin_copies", it) }
                }
            }
        }

        fun wifiProvision(
            ssid: String,
            password: String,
            token: String,
            @IntRange(from = 1)
            expired: Long,
            model: String
        ): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.WIFI_PROVISION_ACTION).apply {
                    putExtra("ssid", ssid)
                    putExtra("password", password)
                    putExtra("token", token)
                    putExtra("expired", expired)
                    putExtra("model", model)
                }
            }
        }

        /**
         * Reuses the "device_info" key used by the other device routes, so the same Device reading
         * code can serve this page.
         */
        fun roiInfo(device: Device, roiInfo: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.ROI_INFO_ACTION).apply {
                    putExtra("device_info", device)
                    putExtra("roi_info", roiInfo)
                }
            }
        }

        /**
         * Unlike deviceData, this route omits "dev_data" when the value is null, and it uses its
         * own action.
         */
        fun deviceDataOptional(device: Device, devData: String?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.DEVICE_DATA_OPTIONAL_ACTION).apply {
                    putExtra("device_info", device)
                    devData?.let { putExtra("dev_data", it) }
                }
            }
        }

        fun owner(uuid: String, isOwner: Boolean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.OWNER_ACTION).apply {
                    putExtra("uuid", uuid)
                    putExtra("is_owner", isOwner)
                }
            }
        }

        fun modelRecord(model: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.MODEL_RECORD_ACTION).apply {
                    putExtra("model", model)
                }
            }
        }

        /**
         * "wifi_rssi" is omitted when it is null. A reader can therefore tell an unknown signal
         * (no key) from a real reading of 0.
         */
        fun wifiInfo(wifiName: String, wifiBssid: String, wifiRssi: Int?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.RouteConstants.WIFI_INFO_ACTION).apply {
                    putExtra("wifi_name", wifiName)
                    putExtra("wifi_bssid", wifiBssid)
                    wifiRssi?.let { putExtra("wifi_rssi", it) }
                }
            }
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. The number is
     * inserted into the tel: URI as given, so "5550100" becomes "tel:5550100".
     */
    fun dialPhone(phoneNum: String): IntentBuilder {
        return IntentBuilder {
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        }
    }

    /**
     * Account routes take their actions from RouteKeys.AccountActions, and the extra keys are
     * fixed strings that the target pages must match.
     */
    object AccountRoutes {
        fun accountUuid(uuid: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.ACCOUNT_UUID_ACTION).apply {
                    putExtra("uuid", uuid)
                }
            }
        }

        /**
         * Both nullable values are written even when null. The String? uses the String overload,
         * and the Long? resolves to the Serializable overload because a boxed Long is
         * Serializable. So both keys are always present, unlike the routes that use let to skip
         * nulls.
         */
        fun feedback(id: Long, feedbackMsg: String?, feedbackMsgTime: Long?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.FEEDBACK_ACTION).apply {
                    putExtra("id", id)
                    putExtra("feedback_msg", feedbackMsg)
                    putExtra("feedback_msg_time", feedbackMsgTime)
                }
            }
        }

        /**
         * The default true is what most callers get. phoneLogin passes false.
         */
        fun jumpLogin(jumpLogin: Boolean = true): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.JUMP_LOGIN_ACTION).apply {
                    putExtra("jump_login", jumpLogin)
                }
            }
        }

        /**
         * The password page opened from the login screen; after a reset it returns to the login
         * screen instead of opening a new one.
         */
        fun phoneLogin(): IntentBuilder = jumpLogin(false)

        fun firstLogin(isFirstLogin: Boolean = false): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.FIRST_LOGIN_ACTION).apply {
                    putExtra("is_first_login", isFirstLogin)
                }
            }
        }

        fun messageId(id: Long): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.MESSAGE_ID_ACTION).apply {
                    putExtra("msg_id", id)
                }
            }
        }

        /**
         * "remote_pet_info_body" is written even for the default null. A reader must handle a
         * present key that holds null.
         */
        fun petInfoBody(body: UpdatePetInfoBody? = null): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.PET_INFO_BODY_ACTION).apply {
                    putExtra("remote_pet_info_body", body)
                }
            }
        }

        /**
         * The channel name "data_pet_remind" and the PetListEvent type form the contract with the
         * page. The post runs each time the builder invokes this block, before the bare Intent is
         * created.
         */
        fun petList(petList: List<UpdatePetInfoBody>, id: Long?): IntentBuilder {
            return IntentBuilder {
                // The pet list goes over the event bus; the intent carries no extras.
                LiveEventBus.get<PetListEvent>("data_pet_remind")
                    .post(PetListEvent(petList, id))
                Intent(RouteKeys.AccountActions.PET_LIST_ACTION)
            }
        }

        fun petRemind(remindBean: PetRemindBean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.PET_REMIND_ACTION).apply {
                    putExtra("pet_remind_bean", remindBean)
                }
            }
        }

        /**
         * Carries no extras at all. The action alone tells the page to refresh.
         */
        fun petRemindRefresh(): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.PET_REMIND_REFRESH_ACTION)
            }
        }

        /**
         * With a null tagPos the intent has no extras, and the page falls back to its own default.
         */
        fun tagPos(tagPos: Int?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.TAG_POS_ACTION).apply {
                    tagPos?.let { putExtra("tag_pos", it) }
                }
            }
        }

        /**
         * The key "verifyCode" is camel case while the others are snake case, so a reader must
         * match it exactly. All three keys are always written, including the default verifyCode.
         */
        fun loginCode(account: String, verifyCode: String = "", jumpLogin: Boolean = true): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.LOGIN_CODE_ACTION).apply {
                    putExtra("account", account)
                    putExtra("verifyCode", verifyCode)
                    putExtra("jump_login", jumpLogin)
                }
            }
        }

        /**
         * Each key is written only when its value is non-null. realName(null, null) therefore
         * yields the bare action.
         */
        fun realName(realName: String?, idCard: String?): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.REAL_NAME_ACTION).apply {
                    realName?.let { putExtra("real_name", it) }
                    idCard?.let { putExtra("id_card", it) }
                }
            }
        }

        /**
         * tagPos comes first but has a default, so callers that skip it must name the rest, for
         * example tagPosShare(shareNew = true, acceptNew = false).
         */
        fun tagPosShare(tagPos: Int? = null, shareNew: Boolean, acceptNew: Boolean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.TAG_POS_SHARE_ACTION).apply {
                    tagPos?.let { putExtra("tag_pos", it) }
                    putExtra("share_new", shareNew)
                    putExtra("accept_new", acceptNew)
                }
            }
        }

        fun deviceNickname(uuid: String, deviceNickname: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.DEVICE_NICKNAME_ACTION).apply {
                    putExtra("uuid", uuid)
                    putExtra("nickname", deviceNickname)
                }
            }
        }

        /**
         * Writes the same "share_user_bean" extra as shareUserSecond. The two routes reach
         * different pages through different actions.
         */
        fun shareUser(shareUserBean: ShareUserBean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.SHARE_USER_ACTION).apply {
                    putExtra("share_user_bean", shareUserBean)
                }
            }
        }

        /**
         * userInfoResponse is stored whole under "user_info_response". Its extra type comes from
         * the putExtra overload that UserInfoResponse's type selects.
         */
        fun userInfo(userInfoResponse: UserInfoResponse): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.USER_INFO_ACTION).apply {
                    putExtra("user_info_response", userInfoResponse)
                }
            }
        }

        fun shareUserSecond(shareUserBean: ShareUserBean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.AccountActions.SHARE_USER_SECOND_ACTION).apply {
                    putExtra("share_user_bean", shareUserBean)
                }
            }
        }
    }

    /**
     * Media routes take their actions from RouteKeys.MediaActions. Several of them share an action
     * and differ only in the extras they set.
     */
    object MediaRoutes {
        fun creationPage(isCreationPage: Boolean = true): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.CREATION_PAGE_ACTION).apply {
                    putExtra("is_creation_page", isCreationPage)
                }
            }
        }

        fun pathCreateTime(path: String, createTime: Long): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.PATH_CREATE_TIME_ACTION).apply {
                    putExtra("path", path)
                    putExtra("create_time", createTime)
                }
            }
        }

        /**
         * isFollowPage defaults to true and is always written next to the username.
         */
        fun followPage(username: String, isFollowPage: Boolean = true): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.FOLLOW_PAGE_ACTION).apply {
                    putExtra("username", username)
                    putExtra("is_follow_page", isFollowPage)
                }
            }
        }

        fun uriIntent(uriStr: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.URI_ACTION).apply {
                    putExtra("uri", uriStr)
                }
            }
        }

        fun usernameIntent(username: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.USERNAME_ACTION).apply {
                    putExtra("username", username)
                }
            }
        }

        @JvmStatic
        fun videoIntent(
            videoPath: String,
            audioPath: String?,
            duration: Long,
            copyToDcim: Boolean,
            topicId: Long?,
            isMute: Boolean,
            keepQuality: Boolean
        ): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.MEDIA_PATH_ACTION).apply {
                    putExtra("video_path", videoPath)
                    putExtra("audio_path", audioPath)
                    putExtra("duration", duration)
                    putExtra("copy_to_dcim", copyToDcim)
                    putExtra("topic_id", topicId)
                    putExtra("is_mute", isMute)
                    putExtra("keep_quality", keepQuality)
                }
            }
        }

        /**
         * Uses the same action as videoIntent, so the page can tell an image from a video only by
         * whether "image_path" or "video_path" is set.
         */
        @JvmStatic
        fun imageIntent(imagePath: String, copyToDcim: Boolean): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.MEDIA_PATH_ACTION).apply {
                    putExtra("image_path", imagePath)
                    putExtra("copy_to_dcim", copyToDcim)
                }
            }
        }

        /**
         * The key names differ from the parameters: position is stored as "scroll_to_position".
         * Defaults give position 0 and no comment scroll.
         */
        fun scrollPosition(id: Long, position: Int = 0, scrollToComment: Boolean = false): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.SCROLL_POSITION_ACTION).apply {
                    putExtra("id", id)
                    putExtra("scroll_to_position", position)
                    putExtra("scroll_to_comment", scrollToComment)
                }
            }
        }

        /**
         * topic_id and keep_quality are omitted when null here, whereas videoIntent always writes
         * topic_id. A reader must expect either form for the same key names.
         */
        fun mediaUriList(
            mediaUriStrList: List<String>,
            isVideo: Boolean,
            topicId: Long? = null,
            keepQuality: Boolean? = null
        ): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.MEDIA_URI_LIST_ACTION).apply {
                    // putStringArrayListExtra requires an ArrayList, so the incoming List is
                    // copied into one.
                    putStringArrayListExtra("media_uri_str_list", ArrayList(mediaUriStrList))
                    putExtra("is_video", isVideo)
                    topicId?.let { putExtra("topic_id", it) }
                    keepQuality?.let { putExtra("keep_quality", it) }
                }
            }
        }

        /**
         * Shares ID_OR_CITY_ACTION with cityIntent. The page decides between a topic and a city by
         * whether "id" or "city_name" is present.
         */
        fun idIntent(id: Long): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.ID_OR_CITY_ACTION).apply {
                    putExtra("id", id)
                }
            }
        }

        fun cityIntent(cityName: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.ID_OR_CITY_ACTION).apply {
                    putExtra("city_name", cityName)
                }
            }
        }

        /** The action of the story-preparing page (SharePrepare), closed once a story is published. */
        fun storyRoute(): String = RouteKeys.MediaActions.MEDIA_PATH_ACTION

        /** The action of the topic or city square a publish started from, closed once a story is published. */
        fun squareRoute(): String = RouteKeys.MediaActions.ID_OR_CITY_ACTION

        @JvmStatic
        fun videoUriIntent(videoUri: String): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.VIDEO_URI_ACTION).apply {
                    putExtra("uri", videoUri)
                }
            }
        }

        /**
         * topic_id is always written, as null through the Serializable overload when it is not
         * given. It is never omitted the way mediaUriList omits it.
         */
        fun uriTopic(uriStr: String, topicId: Long? = null): IntentBuilder {
            return IntentBuilder {
                Intent(RouteKeys.MediaActions.URI_TOPIC_ACTION).apply {
                    putExtra("uri", uriStr)
                    putExtra("topic_id", topicId)
                }
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses. The
     * address is inserted as given.
     */
    fun sendEmail(address: String): IntentBuilder {
        return IntentBuilder {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        }
    }
    /**
     * The index and file list travel on the "image_video_data" channel. The action comes from a
     * RouteKeys function rather than a constant.
     */
    fun openImageVideoData(index: Int, fileList: List<VFile>): IntentBuilder {
        return  IntentBuilder {
            // The file list goes over the event bus; the intent carries no extras.
            LiveEventBus.get<ImageVideoDataEvent>("image_video_data")
                .post(ImageVideoDataEvent(index, fileList))
            Intent(RouteKeys.imageVideoDataAction())
        }
    }

    /**
     * The uuid, start index and media list are all packed into one RemoteMediaEvent on the
     * "image_video_remote_data" channel, and the Intent only names the page.
     */
    fun postRemoteMedia(uuid: String, index: Int, devEventMediaList: List<DeviceEventMediaBean>): IntentBuilder {
        return  IntentBuilder {
            // The media list goes over the event bus; the intent carries no extras.
            LiveEventBus.get<RemoteMediaEvent>("image_video_remote_data")
                .post(RemoteMediaEvent(uuid, index, devEventMediaList))
            Intent(RouteKeys.remoteMediaAction())
        }
    }

    /**
     * "need_check_version" and "ignore_app_version" are always written, and "tag_pos" only when
     * given. For example, openVersionCheck(tagPos = 2) yields tag_pos=2, need_check_version=false
     * and ignore_app_version=false.
     */
    fun openVersionCheck(
        tagPos: Int? = null,
        needCheckVersion: Boolean = false,
        ignoreAppVersion: Boolean = false
    ): IntentBuilder {
        return  IntentBuilder {
            Intent(RouteKeys.versionCheckAction()).apply {
                tagPos?.let { putExtra("tag_pos", it) }
                putExtra("need_check_version", needCheckVersion)
                putExtra("ignore_app_version", ignoreAppVersion)
            }
        }
    }

    /**
     * The main screen after a login. A first login also turns on the device tab's guide; with
     * clearTask nothing is left behind it.
     */
    fun home(isFirstLogin: Boolean = false, clearTask: Boolean = false): IntentBuilder {
        // isFirstLogin is passed on as need_check_version, so home(true) yields
        // need_check_version=true and no tag_pos.
        val builder = openVersionCheck(needCheckVersion = isFirstLogin)
        // Flags are added only when clearTask is set. Otherwise the screen opens on top of the
        // current back stack.
        if (clearTask) {
            builder.withFlagNewTask().withFlagSingleRecord()
        }
        return builder
    }

    /**
     * The main screen with its default tab. With newTask it starts a fresh task, so nothing is left
     * behind it (splash, login).
     */
    fun mainPage(newTask: Boolean = false): IntentBuilder {
        // Uses all of openVersionCheck's defaults: no tag_pos, and both checks false.
        val builder = openVersionCheck()
        // Calls the new-task and single-record flag methods on the builder, then returns that same
        // builder.
        if (newTask) {
            builder.withFlagNewTask().withFlagSingleRecord()
        }
        return builder
    }

    /** A new reminder: the reminder edit screen with none to edit. */
    fun addRemind(): IntentBuilder = IntentBuilder { Intent(RoutePath.Remind.addReminder()) }

    /** The pet calendar. */
    fun remindCalendar(): IntentBuilder = IntentBuilder { Intent(RoutePaths.Me.petCalendar) }

    /** Where a device screen sends the user when the device is no longer theirs to see: the main screen, in a fresh task. */
    fun createLoginRoute(): IntentBuilder = mainPage(newTask = true)

    /** The main screen after a registration. */
    fun openMain(): IntentBuilder = mainPage()

    /** The main screen with its default tab, as a notification opens it. */
    fun homeRoute(): IntentBuilder = mainPage()

    /** A web page in the app, as a service message links to it. */
    fun openUrl(url: String): IntentBuilder = openWebPage(url)

    /**
     * "need_refresh" is always written and defaults to false. openUrl relies on that default.
     */
    fun openWebPage(
        url: String,
        needRefresh: Boolean = false
    ): IntentBuilder {
        return  IntentBuilder {
            Intent(RouteKeys.webPageAction()).apply {
                putExtra("url", url)
                putExtra("need_refresh", needRefresh)
            }
        }
    }
}
