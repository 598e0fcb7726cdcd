// Stand-in for Unity's player (the engine that hosts this code): the game's view, a dark green
// placeholder, and the messages that the game would receive, logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(0, 80, 40));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
