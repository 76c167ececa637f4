package com.velvovan.sdk.domain;

/**
 * @Info: 应用渠道配置信息
 */
public class ChannelData {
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

}
