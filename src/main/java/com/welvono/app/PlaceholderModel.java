/*
 * Empty final subclass of FragmentBackStack that adds no members or behavior.
 */
package com.welvono.app;

public final class PlaceholderModel extends FragmentBackStack {}
