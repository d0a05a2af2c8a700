/*
 * Three content kinds (users, threads and tags) with no extra state.
 */
package com.welvono.app;

public enum ContentType2 {
   USERS,
   THREADS,
   TAGS;

   private ContentType2() {
   }
}
