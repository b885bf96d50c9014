// Stand-in for the analytics SDK (AppLog), which no registry serves: its log levels.
package com.bytedance.applog;

public enum Level {
    L0, L1
}
