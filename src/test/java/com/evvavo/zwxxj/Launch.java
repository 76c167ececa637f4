/*
 * Plays one scripted session in order and prints each step, the screenshot path and the activities
 * started to standard output, with no assertions of its own. Later steps depend on earlier ones:
 * the account must exist before login, and the login must happen before role data, payment and
 * exit.
 */
package com.evvavo.zwxxj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.velvovan.sdk.ui.ChargeActivity;
import com.velvovan.sdk.util.MResource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app here (not a test: mvn test does not pick it up; README gives its command): the server
 * stand-in on 127.0.0.1, MyApplication and MainActivity, the game's readyOk, a screenshot, then a short
 * session of the game: login, role info, an (unpaid) payment and the game's other interfaces, and exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in at " + server.baseUrl());
        startApp();
        game("readyOk", "");
        // The decor view is drawn into an ARGB_8888 bitmap of its own size; NATIVE graphics mode
        // makes that drawing produce real pixels.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect on the file.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);

        step("login of an account registered on the server, with 100 platform coins");
        // The account and its coin balance must exist on the server before logging in.
        serverAccount("player01", "secret01");
        server.setCoins("player01", 100);
        login("player01", "secret01");
        step("setRoleDate");
        game("setRoleDate", "r1#s1#hero#1#vip");
        // Waits until the role data has reached the server before the game calls afterLogin.
        waitFor(() -> !server.requests("setRole").isEmpty());
        step("afterLogin");
        game("afterLogin", "player01#r1#new");
        step("onChargeForApp, paid with platform coins: the billing stand-in answers unpaid");
        ChargeActivity charge = payPage("6");
        // Row 0 of the channel list opens the platform-coin page that holds tv_pay.
        View page = choose(charge, 0);
        page.findViewById(MResource.getIdByName(charge, "id", "tv_pay")).performClick();
        waitFor(charge::isFinishing);
        step("paySuccess, nativeLog, openStrategy, restart");
        game("paySuccess", "");
        game("nativeLog", "hello from the game");
        game("openStrategy", "http://game.com/strategy");
        // Each getNextStartedActivity call takes the next started intent off the queue, so the two
        // prints show what openStrategy and restart launched, or null when nothing started.
        System.out.println("started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        game("restart", "");
        System.out.println("started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        step("back twice: exit");
        // It takes two back presses in a row to exit, and the exit sends the 'logout' request the
        // wait looks for.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !server.requests("logout").isEmpty());
        System.out.println("finished: " + main.isFinishing());
    }

    private static void step(String what) {
        System.out.println("==== " + what);
    }
}
