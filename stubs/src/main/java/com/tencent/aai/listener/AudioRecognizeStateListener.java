// Stand-in for AudioRecognizeStateListener of the Tencent speech recognition SDK (com.tencent.aai; not
// served): start and stop of a recognition, the level of each audio frame, and the audio itself.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onVoiceDb(float db);

    void onNextAudioData(short[] audioData, int readLength);

    void onSilentDetectTimeOut();
}
