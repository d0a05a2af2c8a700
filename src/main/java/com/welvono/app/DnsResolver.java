package com.welvono.app;

import java.net.InetAddress;
import java.util.List;
import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

/**
 * Mirrors OkHttp's Dns contract: lookup resolves a host name to its addresses.
 */
public interface DnsResolver {

   /**
    * Lets callers reach OkHttp's Dns companion through this interface.
    */
   @NotNull
   Dns.Companion Companion = Dns.Companion;

   @NotNull
   List<InetAddress> lookup(@NotNull String host);
}
