// Stand-in for AudioRecognizeResult of the Tencent speech recognition SDK (com.tencent.aai; not served):
// the text of a slice or segment.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String text;

    public AudioRecognizeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
