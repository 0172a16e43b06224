package com.game.sdk.net.model;

/**
 * 公告
 */
public class SdkNews {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SdkNews{" +
                "title='" + title + '\'' +
                '}';
    }
}
