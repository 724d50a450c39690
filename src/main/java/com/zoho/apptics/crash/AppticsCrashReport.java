/*
 * Declares an empty abstract type that has no members and no behavior.
 */
package com.zoho.apptics.crash;

public abstract class AppticsCrashReport {
}
