package com.welvono.app;

/**
 * The failure that ResultCallback.onFailure receives.
 */
public class LoadException extends Exception {
}
