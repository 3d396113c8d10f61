// Stand-in for AudioRecognizeRequest of the Tencent speech recognition SDK (com.tencent.aai; not served):
// what to recognise, here a PCM data source.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

public class AudioRecognizeRequest {
    private final PcmAudioDataSource pcmAudioDataSource;

    private AudioRecognizeRequest(PcmAudioDataSource pcmAudioDataSource) {
        this.pcmAudioDataSource = pcmAudioDataSource;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public static class Builder {
        private PcmAudioDataSource pcmAudioDataSource;

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            this.pcmAudioDataSource = source;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(pcmAudioDataSource);
        }
    }
}
