package com.welvono.app;

import java.net.InetAddress;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DnsResolver {

   @NotNull
   DnsResolverCompanion Companion = new DnsResolverCompanion();

   @NotNull
   List<InetAddress> lookup(@NotNull String host);
}
