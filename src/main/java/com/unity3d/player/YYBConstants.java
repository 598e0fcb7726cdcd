package com.unity3d.player;

public class YYBConstants {
    // The ad app id: a placeholder until the game's own id is set here.
    public static String APPID = "5000000";
}
