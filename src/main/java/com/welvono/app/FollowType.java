/*
 * Maps following to code 1 and followers to code 0, stored in the public code field.
 */
package com.welvono.app;

public enum FollowType {
   FOLLOWING(1),
   FOLLOWERS(0);
   public final int code;
   
   FollowType(int code) {
      this.code = code;
   }
}
