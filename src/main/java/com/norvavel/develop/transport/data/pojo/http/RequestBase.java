/*
 * Collects request keys in two insertion-ordered maps and merges them only in toMap, so keys come
 * out in the order they were added.
 */
package com.norvavel.develop.transport.data.pojo.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Body of every platform request: top-level keys (requestType, page, pageSize) and the string
 * values of "data". Built through RequestParams.Builder.
 */
public class RequestBase {
  private final Map<String, Object> mParams = new LinkedHashMap<>();
  private final Map<String, String> mData = new LinkedHashMap<>();

  /**
   * Package-private, so only code in this package such as RequestParams.Builder writes here; a
   * repeated key replaces its earlier value.
   */
  void putParam(String key, Object value) {
    mParams.put(key, value);
  }

  void putData(String key, String value) {
    mData.put(key, value);
  }

  /**
   * The top-level keys with "data" added, as the converter writes them.
   */
  public Map<String, Object> toMap() {
    // A new map on each call; "data" is added last and overrides any top-level key also named
    // "data".
    Map<String, Object> map = new LinkedHashMap<>(mParams);
    map.put("data", mData);
    return map;
  }
}
