package com.calromex.jump;

/**
 * The app package's name for the engine's player activity; it adds nothing to it.
 */
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity
{
}
