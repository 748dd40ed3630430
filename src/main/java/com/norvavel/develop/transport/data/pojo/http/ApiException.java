/*
 * Unchecked, so it can be thrown inside Rx lambdas without a throws clause and reach the
 * subscriber's error handler carrying the server's message.
 */
package com.norvavel.develop.transport.data.pojo.http;

/**
 * The server answered with a code other than success; the message is the server's.
 */
public class ApiException extends RuntimeException {
  public ApiException(String message) {
    super(message);
  }
}
