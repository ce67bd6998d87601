/*
 * Empty subclass of UnityPlayerNativeActivity that adds no behaviour of its own.
 */
package com.calromex.jump;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
