package com.velvovan.sdk.domain;

/**
 * @Info: 保存渠道SDK数据的javabean
 */
public class ChannelMessage {
    /**
     * 渠道ID
     */
    public String channelId;
    /**
     * 渠道消息
     */
    public String channelMsg;
    /**
     * 渠道描述
     */
    public String channelDes;
    /**
     * 渠道扩展
     */
    public String channelExt;

    /**
     * @param channelId  渠道ID
     * @param channelMsg 渠道消息
     * @param channelDes 渠道描述
     * @param channelExt 渠道扩展
     */
    public ChannelMessage(String channelId, String channelMsg, String channelDes, String channelExt) {
        // Arguments are stored as given, and null is kept.
        this.channelId = channelId;
        this.channelMsg = channelMsg;
        this.channelDes = channelDes;
        this.channelExt = channelExt;
    }


    /**
     * A null field prints as "null" in the output.
     */
    @Override
    public String toString() {
        return "ChannelMessage [channelId=" + channelId + ", channelMsg="
                + channelMsg + ", channelDes=" + channelDes + ", channelExt="
                + channelExt + "]";
    }
}
