package com.welvono.app;

/**
 * The object that Me2Provider builds on each call.
 */
public class Mesh {
}
