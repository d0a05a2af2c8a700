/*
 * Unchecked exception with the message "HTTP code message", built from the response's raw status;
 * a null response fails with "response == null".
 */
package com.welvono.app;

import java.util.Objects;

public final class HttpException extends RuntimeException {

  public HttpException(ApiResponse<?> response) {
    super("HTTP " + Objects.requireNonNull(response, "response == null").raw.code + " "
        + response.raw.message);
    Response2 rawResponse = response.raw;
    int code = rawResponse.code;
    String message = rawResponse.message;
  }
}
