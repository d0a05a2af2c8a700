/*
 * Declares no members and only joins ze1 and p8 into one abstract type.
 */
package com.welvono.app;

public abstract class BaseFragmentHost extends ze1 implements p8 {

}
