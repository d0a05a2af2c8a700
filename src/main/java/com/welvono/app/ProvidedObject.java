package com.welvono.app;

/**
 * The object that NewInstanceProvider builds on each call.
 */
public class ProvidedObject {
}
