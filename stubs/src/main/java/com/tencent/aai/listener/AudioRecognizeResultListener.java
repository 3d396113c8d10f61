// Stand-in for AudioRecognizeResultListener of the Tencent speech recognition SDK (com.tencent.aai; not
// served): partial results (slices), finished segments, the whole result and failures.
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int index);

    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int index);

    void onSuccess(AudioRecognizeRequest request, String result);

    void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response);
}
