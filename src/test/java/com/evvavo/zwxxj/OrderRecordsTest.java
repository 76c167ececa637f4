/*
 * Robolectric tests of the order records and pay description reached from the charge page's menu.
 * Orders are placed by a failed platform-coin payment or by direct ServerApi calls. The test opens
 * ChargeActivity with payPage, taps a row of the PopupWindow menu, and drives the records
 * fragment, whose tabs sit in a ViewPager with a ListView each, filled page by page from
 * 'payrecords' requests. shownList runs the pager's scroll frames by hand, and dragToEnd replays
 * slow finger drags so the list reaches its last item without a fling.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvovan.sdk.ui.ChargeActivity;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.ServerApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderRecordsTest extends AppTest {

    @Test
    public void menuOpensOrderRecordsWithAnUnpaidOrderAndThePayDescription() throws Exception {
        serverAccount("buyer01", "secret01");
        server.setCoins("buyer01", 100);
        startApp();
        login("buyer01", "secret01");
        ChargeActivity first = payPage("6");
        choose(first, 0).findViewById(id("tv_pay")).performClick();
        // Without setPaid the server answers unpaid and the game gets payFailed; the order id is
        // read from field x of the 'ttbnew' request.
        waitFor(() -> gameGot("payFailed: ") && first.isFinishing());
        String order = server.requests("ttbnew").get(0).getString("x");

        ChargeActivity charge = payPage("6");
        View records = menuRow(charge, 0);
        // The first tab shown has no orders to list, so its empty view is visible.
        waitFor(() -> records.findViewById(id("ll_null")).getVisibility() == View.VISIBLE);
        records.findViewById(id("tv_fail")).performClick();
        // shownList lets the pager finish scrolling to the failed tab before picking its list.
        ListView list = shownList((ViewPager) records.findViewById(id("viewPager")));
        waitFor(() -> list.getChildCount() == 2 && records.findViewById(id("ll_null")).getVisibility() == View.GONE);
        // Request 0 loaded the first tab; request 1, for the failed tab, asks for status "2".
        assertEquals("2", server.requests("payrecords").get(1).getString("c"));
        assertEquals(order, text(list.getChildAt(0), "tv_order"));
        // The amount of 6 is listed as a price of 60.
        assertEquals("60", text(list.getChildAt(0), "tv_price"));
        assertEquals("失败", text(list.getChildAt(0), "tv_text"));
        assertEquals("数据加载完成", text(records, "tv_tip"));
        // Back pops the records fragment off the back stack and detaches its view.
        records.findViewById(id("tv_back")).performClick();
        idle();
        assertEquals(0, charge.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(records.getParent() == null);

        // Row 1 opens a dialog rather than a fragment, so the returned view is ignored and the
        // latest dialog is read.
        menuRow(charge, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("支付说明", text(dialog, "tv_title"));
        assertEquals(ApiUrls.PAY_DESCRIPTION_URL,
                shadowOf((WebView) dialog.findViewById(id("wv_content"))).getLastLoadedUrl());
    }

    @Test
    public void ordersComeInPagesOfEightUntilAShorterPage() throws Exception {
        serverAccount("buyer02", "secret02");
        startApp();
        login("buyer02", "secret02");
        // Nine unpaid orders are placed directly through ServerApi, one more than a page holds.
        for (int i = 0; i < 9; i++) { // unpaid web orders, as placed from another device
            ServerApi.getInstance(RuntimeEnvironment.getApplication()).placeOrder("zfb", 6, "buyer02", "", "", "",
                    "SO" + i, "", "", "", "礼包", "", "");
        }
        View records = menuRow(payPage("6"), 0);
        waitFor(() -> records.findViewById(id("ll_null")).getVisibility() == View.VISIBLE); // no success yet
        records.findViewById(id("tv_wait")).performClick();
        ListView list = shownList((ViewPager) records.findViewById(id("viewPager")));
        // Eight orders plus the footer make nine items; the tip still reads as loading, because a
        // full page may have more behind it.
        waitFor(() -> list.getCount() == 9);
        assertEquals("数据加载中!", text(records, "tv_tip"));

        dragToEnd(list);
        // Dragging to the footer fetches page 2 ('d' is 2) with the ninth order; being shorter
        // than eight, it ends the paging and the tip switches.
        waitFor(() -> list.getCount() == 10);
        assertEquals(2, server.requests("payrecords").get(2).getInt("d"));
        assertEquals("数据加载完成", text(records, "tv_tip"));
        // A further drag only toasts; the request count stays at three (first tab, page 1, page
        // 2).
        dragToEnd(list);
        assertEquals("获取不到更多订单信息了！", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(3, server.requests("payrecords").size());
    }

    /** iv_ingame opens the menu; a tap on one of its rows. Returns the order records' view, if shown. */
    private static View menuRow(ChargeActivity charge, int row) {
        view(charge, "iv_ingame").performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(id("lv_menu"));
        assertEquals(row == 0 ? "订单记录" : "支付说明", text(menu.getChildAt(row), "tv_menuname"));
        // The row number is passed as position and as id alike.
        menu.performItemClick(menu.getChildAt(row), row, row);
        idle();
        // The records fragment is added in android.R.id.content; when the row put no fragment
        // there, null is returned.
        Fragment top = charge.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return top == null ? null : top.getView();
    }

    /** The list of the tab on show, once the ViewPager's frames have scrolled to it. */
    private static ListView shownList(ViewPager pager) {
        // Fifty 16 ms frames, about 800 ms of looper time, with computeScroll called each frame
        // because no real drawing drives the scroll.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The tab on show is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no tab on show");
    }

    /** The finger drags the list up until its footer shows, at least once. */
    private static void dragToEnd(ListView list) {
        int drags = 0;
        do {
            long t = SystemClock.uptimeMillis();
            // The drag starts 5 px above the bottom and moves in ten steps to y 5, e.g. for a
            // height of 500: 495, 446, 397, and so on down to 5.
            int x = list.getWidth() / 2, y = list.getHeight() - 5;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * (y - 5) / 10, 0));
            }
            // the finger rests before it lifts: no fling, the list goes idle at once
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, 5, 0));
        } while (list.getLastVisiblePosition() < list.getCount() - 1 && ++drags < 5);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    private static int id(String name) {
        // Ids are resolved against the application context, so callers need no activity at hand.
        return MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
    }
}
