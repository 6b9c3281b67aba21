// Stand-in for the crash reporting kit.
package com.crashlytics.android;

public class Crashlytics {
}
