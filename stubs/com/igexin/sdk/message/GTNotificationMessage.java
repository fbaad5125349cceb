// Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message): a shown notification.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String title, content;

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}
