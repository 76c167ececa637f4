// Stand-in for the TeaAgent SDK's TeaConfig (not the real SDK): holds app name, channel and aid.
package com.ss.android.common.applog;

public class TeaConfig {
    public final String appName;
    public final String channel;
    public final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "TeaConfig(" + appName + ", " + channel + ", " + aid + ")";
    }
}
