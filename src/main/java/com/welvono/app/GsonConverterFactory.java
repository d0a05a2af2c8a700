/*
 * Builds request and response converters that serialize through the one Gson instance it holds,
 * looking up the adapter for the requested type on each call.
 */
package com.welvono.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  /**
   * Parameter annotations and the config are not read, so only the type picks the adapter.
   */
  @Override public Converter<Hashable, ?> requestBodyConverter(Type type, Annotation[] parameterAnnotations, RetrofitConfig retrofitConfig) {
    return new GsonRequestConverter(gson, gson.getAdapter(TypeToken.get(type)));
  }

  @Override public Converter responseBodyConverter(Type type) {
    return new GsonResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
  }
}
