/*
 * Payload that Gson fills for MESSAGE_CONTROL_WORDS_CHECK messages: it holds the illegal and legal
 * word lists and an integer review flag read from the snake_case fields.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import java.io.Serializable;
import java.util.List;

public class MessagecControlWordsCheck implements Serializable {
    private List<String> illegal_word_list;
    private List<String> legal_word_list;
    /**
     * Integer review flag; isNeedReview derives its result from this value.
     */
    private int need_review;

    private boolean isNeedReview;

    public List<String> getIllegal_word_list() {
        return illegal_word_list;
    }

    public List<String> getLegal_word_list() {
        return legal_word_list;
    }

    public int getNeed_review() {
        return need_review;
    }

    /**
     * Only the value 1 means review is needed. The default 0, and values such as 2, give false.
     */
    public boolean isNeedReview() {
        return need_review == 1;
    }

    public void setIllegal_word_list(List<String> illegal_word_list) {
        this.illegal_word_list = illegal_word_list;
    }

    public void setLegal_word_list(List<String> legal_word_list) {
        this.legal_word_list = legal_word_list;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }

}
