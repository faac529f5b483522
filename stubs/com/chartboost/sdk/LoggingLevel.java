// Stand-in for the Chartboost SDK (not served here): how much the SDK logs.
package com.chartboost.sdk;

public enum LoggingLevel {
    NONE,
    ALL
}
