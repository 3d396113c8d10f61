/*
 * A cancellable request exposing success and failure handlers and taking a string-list result.
 */
package app.request;

import java.util.List;

public interface RequestHandler {
  SuccessHandler getSuccessHandler();

  FailureHandler getFailureHandler();

  void cancel();

  void request();

  void onResult(List<String> list);

}
