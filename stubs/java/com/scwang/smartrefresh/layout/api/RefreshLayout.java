package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code com.scwang.smartrefresh.layout.api.RefreshLayout}
 * (the old package is not served): only the parameter type of the two listeners; the app never
 * calls anything on it.
 */
public interface RefreshLayout {
}
