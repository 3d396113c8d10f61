package app.request;

import com.permissionx.guolindev.request.ForwardScope;

import scope.RationaleScope;

/**
 * The step after a permanent denial: its dialog leads to the app's system settings.
 */
public class FailureHandler extends RationaleScope {

  public FailureHandler(ForwardScope scope) {
    super(scope);
  }
}
