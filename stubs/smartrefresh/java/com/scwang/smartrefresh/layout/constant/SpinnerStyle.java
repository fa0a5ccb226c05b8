/*
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle, which Maven Central doesn't serve: how a
 * header moves while the list is pulled.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate; the library's enum also has Scale and FixedBehind.
 */
public enum SpinnerStyle {
    Translate
}
