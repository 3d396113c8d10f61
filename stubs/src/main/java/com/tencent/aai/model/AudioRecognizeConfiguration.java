// Stand-in for AudioRecognizeConfiguration of the Tencent speech recognition SDK (com.tencent.aai; not
// served): whether a recognition stops by itself after a long time without voice.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    private final boolean silentDetectTimeOut;

    private AudioRecognizeConfiguration(boolean silentDetectTimeOut) {
        this.silentDetectTimeOut = silentDetectTimeOut;
    }

    public boolean isSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public static class Builder {
        private boolean silentDetectTimeOut = true;

        public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
            this.silentDetectTimeOut = silentDetectTimeOut;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(silentDetectTimeOut);
        }
    }
}
