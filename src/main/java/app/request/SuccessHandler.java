package app.request;

import com.permissionx.guolindev.request.ExplainScope;

import scope.RationaleScope;

/**
 * The explain step of a permission request: its dialog asks for the permissions again.
 */
public class SuccessHandler extends RationaleScope {

  public SuccessHandler(ExplainScope scope) {
    super(scope);
  }
}
