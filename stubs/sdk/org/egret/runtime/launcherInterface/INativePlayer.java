// Stand-in for the Egret runtime's INativePlayer (not the real runtime): holds the game-to-app callback type.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
