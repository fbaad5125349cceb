// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), not served by any registry: called
// members only. share() sends nothing to a social app: it records the share in ShareSDK's history
// and reports onComplete (onError when the file or link to share is missing).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

/**
 * ShareSDK hands the content to the platform's app or service, but share() here only checks that a
 * file, link or text exists, records it for getShareHistory and reports the result on the main
 * thread.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener platformActionListener;

    public abstract String getName();

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        platformActionListener = l;
    }

    public void share(final ShareParams params) {
        final String missing;
        int type = params.getShareType();
        if (type == SHARE_FILE || type == SHARE_IMAGE) {
            String path = params.getFilePath() != null ? params.getFilePath() : params.getImagePath();
            missing = path != null && new File(path).isFile() ? null : "no file to share: " + path;
        } else {
            missing = params.getUrl() != null || params.getText() != null ? null : "nothing to share";
        }
        if (missing == null) ShareSDK.record(getName(), params);
        final PlatformActionListener l = platformActionListener;
        if (l == null) return;
        Runnable report = () -> {
            if (missing == null) l.onComplete(this, ACTION_SHARE, new HashMap<>());
            else l.onError(this, ACTION_SHARE, new IllegalArgumentException(missing));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) report.run();
        else new Handler(Looper.getMainLooper()).post(report);
    }

    @Override
    public String toString() {
        return getName();
    }

    public static class ShareParams {
        private int shareType;
        private String filePath, title, text, url, imageUrl, imagePath;

        public int getShareType() { return shareType; }
        public void setShareType(int v) { shareType = v; }
        public String getFilePath() { return filePath; }
        public void setFilePath(String v) { filePath = v; }
        public String getTitle() { return title; }
        public void setTitle(String v) { title = v; }
        public String getText() { return text; }
        public void setText(String v) { text = v; }
        public String getUrl() { return url; }
        public void setUrl(String v) { url = v; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String v) { imageUrl = v; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String v) { imagePath = v; }

        @Override
        public String toString() {
            return "ShareParams{shareType=" + shareType + ", filePath=" + filePath + ", title=" + title
                    + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + "}";
        }
    }
}
