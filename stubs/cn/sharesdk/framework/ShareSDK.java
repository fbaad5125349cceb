// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), not served by any registry: called
// members only. It hands out the five platforms ShareUtils names and keeps the history of
// completed shares (getShareHistory, for tests).
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final List<String> history = new ArrayList<>();

    public static Platform getPlatform(String name) {
        if (name == null) return null;
        switch (name) {
            case Wechat.NAME: return new Wechat();
            case WechatMoments.NAME: return new WechatMoments();
            case QQ.NAME: return new QQ();
            case QZone.NAME: return new QZone();
            case SinaWeibo.NAME: return new SinaWeibo();
            default: return null;
        }
    }

    static void record(String platform, Platform.ShareParams params) {
        synchronized (history) {
            history.add(platform + " " + params);
        }
    }

    /** Each completed share as "platformName ShareParams{...}", oldest first. */
    public static List<String> getShareHistory() {
        synchronized (history) {
            return new ArrayList<>(history);
        }
    }
}
