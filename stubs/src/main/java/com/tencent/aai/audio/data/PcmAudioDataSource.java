// Stand-in for PcmAudioDataSource of the Tencent speech recognition SDK (com.tencent.aai; not served):
// the source of 16-bit PCM audio that the recogniser reads.
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    void start();

    void stop();

    /** Fills up to length samples; returns how many, 0 for none yet, or a negative number at the end. */
    int read(short[] audioPcmData, int length);

    boolean isSetSaveAudioRecordFiles();
}
