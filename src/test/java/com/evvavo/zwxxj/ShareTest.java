/*
 * Checks that the game's wxShareForApp call becomes one WeChat session share recorded in
 * WXAPIFactory.SHARED. The call joins title, description, page URL and thumbnail URL with @#@. The
 * thumbnail is fetched once from the server. When it cannot be fetched, the page is still shared,
 * with null thumbData.
 */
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

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    @Test
    public void gameSharesAWebPageThroughWeChat() throws Exception {
        // SHARED is static and outlives earlier tests, so it is emptied before the counts are
        // checked.
        WXAPIFactory.SHARED.clear();
        installApp("com.tencent.mm");
        startApp();
        game("wxShareForApp", "来修仙@#@一起玩@#@http://game.com/share?from=1@#@" + server.baseUrl() + "/img/thumb.png");
        waitFor(() -> WXAPIFactory.SHARED.size() == 1); // sent once the thumbnail is in, off the main thread
        assertEquals(1, server.requests("thumb.png").size());
        SendMessageToWX.Req req = WXAPIFactory.SHARED.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("来修仙", req.message.title);
        assertEquals("一起玩", req.message.description);
        assertEquals("http://game.com/share?from=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertFalse(gameGot("wxShareCallback: "));

        // The share callback reaches the game only once the main activity has paused and resumed.
        mainController.pause().resume();
        assertTrue(gameGot("wxShareCallback: "));

        // a thumbnail that can't be had: the page is shared without one
        game("wxShareForApp", "来修仙@#@一起玩@#@http://game.com/share?from=2@#@" + server.baseUrl() + "/img/gone.png");
        waitFor(() -> WXAPIFactory.SHARED.size() == 2);
        assertEquals(null, WXAPIFactory.SHARED.get(1).message.thumbData);
    }
}
