/*
 * Defines the fixed set of command kinds as singleton objects of a sealed class, each carrying the
 * string name that identifies it, so a when over them can be exhaustive.
 */
package app.mqtt

/**
 * Every object below passes only a name, so each keeps count 1 and ack true.
 */
sealed class CommandType(val name: String, val count: Int = 1, val ack: Boolean = true) {
    object QuerySettings : CommandType("querySettings")
    object HeartBeat : CommandType("heartBeat")
    object Upgrade : CommandType("upgrade")
    object QueryWifiInfo : CommandType("queryWifiInfo")
    object UpgradeSuccess: CommandType("upgradeSuccess")
    object UpgradeState: CommandType("upgradeState")
    object QueryFeedRecord: CommandType("queryFeedRecord")
    object FeedingVoice: CommandType("feedingVoice")
    object FeedPet: CommandType("feedPet")
    object DeviceStartUpgrade: CommandType("deviceStartUpgrade")
    object Xp2pNew: CommandType("xp2pNew")
    object StorageFormat: CommandType("storageFormat")
    object FactoryReset: CommandType("factoryReset")
    object SaveSettings : CommandType("saveSettings")
    object RemoteCapture : CommandType("remoteCapture")
    /**
     * The name carries a bt prefix that the object name lacks, so lookups by string must use
     * btButtonMatch.
     */
    object ButtonMatch : CommandType("btButtonMatch")
    object ButtonUnbind : CommandType("btButtonUnbind")
    object SettingsModify : CommandType("settingsModify")
    object DevicePowerOn : CommandType("devicePowerOn")

    // MmcWarning
    object MmcWarning : CommandType("MSG_MMCWarning")
    object MultiUserInfo : CommandType("multiUserInfo")
}
