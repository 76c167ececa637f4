// Stand-in for the Egret native runtime (not the real runtime): shows a label instead of running the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public String preloadPath;
    }

    /** Values the app sent to the game, as "name: value" (tests read it). */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private static volatile EgretNativeAndroid current;

    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces =
            new HashMap<String, INativePlayer.INativeInterface>();
    private FrameLayout root;
    private String url;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        current = this;
    }

    public static EgretNativeAndroid current() {
        return current;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x20, 0x21, 0x24));
        TextView label = new TextView(context);
        label.setText("Egret runtime stand-in\n" + url);
        label.setTextColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        synchronized (interfaces) {
            interfaces.put(name, callback);
        }
    }

    public void callExternalInterface(String name, String value) {
        System.out.println("game <- " + name + ": " + value);
        RECEIVED.add(name + ": " + value);
    }

    /** The game side: calls the interface the app registered under this name. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback;
        synchronized (interfaces) {
            callback = interfaces.get(name);
        }
        if (callback == null) {
            throw new IllegalArgumentException("no external interface named " + name);
        }
        callback.callback(message);
    }
}
