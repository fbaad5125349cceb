/*
 * Supplies fixed HTML text that explains how to claim and use a cloud storage monthly plan, with
 * bold black headings and small grey body text.
 */
package app.util2;

public final class UsageHelp {

    public static final UsageHelp INSTANCE = new UsageHelp();

    public final String getUsageHtml() {
        return "<font color='#000000'><b>领取方式</b></font>\n<br>\n<br>\n<font color='#5A5A5A'><small>用户首次绑定设备后，可在首页免费领取云存储【3天滚动存储月套餐】。</small></font>\n<br>\n<br>\n<br>\n<font color='#000000'><b>使用说明</b></font>\n<br>\n<br>\n<font color='#5A5A5A'><small>3天滚动存储，是视频在云端保存的天数。例如：2021/01/01您领取了尝鲜月卡，并开始存储1月1日至1月3日所产生的视频，在1月4日，将自动删除3天之前（即1月1日）的视频，并存储1月2日至1月4日的视频，以此类推。到期视频将停止上传至云端。</small></font>\n<br>\n<br>\n<br>\n<font color='#000000'><b>月卡有效期</b></font>\n<br>\n<br>\n<font color='#5A5A5A'><small>自开通日起30天内有效，例如2021/08/01 20:00开通月卡，月卡有效期为2021/08/01 20:00:00-2021/08/31 20:00:00。</small></font>";
    }
}
