package com.zoho.apptics.core.exceptions;

/**
 * Where a recorded crash came from: the app's own code, or a Flutter or React Native layer.
 */
public enum PlatformCrashType {
    NATIVE_CRASH,
    FLUTTER_CRASH,
    JS_CRASH
}
