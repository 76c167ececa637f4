package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    @Test
    public void gameSharesAWebPageThroughWeChat() throws Exception {
        WXAPIFactory.SHARED.clear();
        installApp("com.tencent.mm");
        startApp();
        ShadowLog.stream = null; // MainActivity logs each turn of its wait for the thumbnail
        game("wxShareForApp", "来修仙@#@一起玩@#@http://game.com/share?from=1@#@" + server.baseUrl() + "/img/thumb.png");
        ShadowLog.stream = System.out;
        assertEquals(1, server.requests("thumb.png").size());
        assertEquals(1, WXAPIFactory.SHARED.size());
        SendMessageToWX.Req req = WXAPIFactory.SHARED.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("来修仙", req.message.title);
        assertEquals("一起玩", req.message.description);
        assertEquals("http://game.com/share?from=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertFalse(gameGot("wxShareCallback: "));

        mainController.pause().resume();
        assertTrue(gameGot("wxShareCallback: "));
    }
}
