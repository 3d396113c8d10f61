/*
 * Receives request start, success with response headers, and error callbacks, with URL and action
 * id.
 */
package app.http;

import java.util.Map;

public interface RequestListener {
  void onSuccess(String result, Map<String, String> header, String url, int actionId);

  void onError(String result, String url, int actionId);

  void onRequest();
}
