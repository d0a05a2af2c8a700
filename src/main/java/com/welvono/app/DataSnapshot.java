package com.welvono.app;

/**
 * The data that LoadCallback.onLoadReady is handed. It is declared in no served library; no caller
 * reads a member of it.
 */
public class DataSnapshot {
}
