/*
 * Fluent builder around one RequestBase: the Builder writes into it, build() wraps it, and
 * getParams hands it to a service call.
 */
package com.norvavel.develop.transport.data.pojo.http;

/**
 * Builds the RequestBase that every service method takes as its body.
 */
public class RequestParams {
  public static final int PAGE_SIZE = 10;
  private final RequestBase mParams;

  private RequestParams(RequestBase params) {
    mParams = params;
  }

  public RequestBase getParams() {
    return mParams;
  }

  public static class Builder {
    private final RequestBase mBase = new RequestBase();

    public Builder() {
    }

    /**
     * For the ServiceAPI calls, which the server tells apart by requestType.
     */
    public Builder(String requestType) {
      // Added first, so requestType leads the key order of the body.
      addParam("requestType", requestType);
    }

    public Builder addParam(String key, String value) {
      mBase.putParam(key, value);
      return this;
    }

    public Builder addDataParam(String key, String value) {
      mBase.putData(key, value);
      return this;
    }

    /**
     * Pages start at 1 and hold PAGE_SIZE records.
     */
    public Builder setPage(int page) {
      // Example: setPage(2) gives page 2 and pageSize 10; calling it again replaces both values
      // instead of adding keys.
      mBase.putParam("page", page);
      mBase.putParam("pageSize", PAGE_SIZE);
      return this;
    }

    /**
     * Nothing is copied: further calls on the same Builder still change the RequestBase that was
     * already built.
     */
    public RequestParams build() {
      return new RequestParams(mBase);
    }
  }
}
