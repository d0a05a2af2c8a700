/*
 * FragmentFactory extension whose isDismissible and isExpanded both return false unless an
 * implementation overrides them.
 */
package com.welvono.app;

public interface FeatureFlags extends FragmentFactory {
     default boolean isDismissible() {
        return false;
     }
   
     default boolean isExpanded() {
        return false;
     }
}
