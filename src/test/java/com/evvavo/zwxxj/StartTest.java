/*
 * Starts the app and waits until SDK setup has set serviceQq. It then checks appId, and that
 * readyOk gives the game a deviceInfo line built from the device id, version 1.0.0 and a trailing
 * dash.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvovan.sdk.SDKAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startInitialisesSdkAndAnswersReadyOk() {
        startApp();
        waitFor(() -> "800000000".equals(SDKAppService.serviceQq));
        assertEquals("1001", SDKAppService.appId);
        game("readyOk", "");
        MyApplication app = (MyApplication) main.getApplication();
        assertTrue(gameGot("deviceInfo: " + app.getAppDeviceId() + "-1.0.0-"));
    }
}
