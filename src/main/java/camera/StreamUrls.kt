/*
 * Holds query strings for NVR list requests and FLV live streams.
 */
package camera

object StreamUrls{
    var nvrListAction = "action=inner_define&cmd=get_nvr_list"


    fun getLiveUrl(quality:String) =  "ipc.flv?action=live&channel=0&quality=$quality"



}
