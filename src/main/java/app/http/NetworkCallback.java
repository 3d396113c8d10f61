package app.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Both callbacks ignore the outcome; a response is closed and otherwise dropped.
 */
class NetworkCallback implements Callback {

  @Override
  public void onFailure(Call call, IOException e) {
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    response.close();
  }
}
