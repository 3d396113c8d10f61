/*
 * Serializable holder for a review flag and lists of legal and illegal words. isNeedReview turns
 * the integer flag into a boolean, and either list is null until set.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;
import java.util.List;

public class ChatCheckInfo implements Serializable {
    private int need_review;
    private List<String> legal_word_list;
    private List<String> illegal_word_list;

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
     * Only the value 1 means review is needed; 0, 2 or any other value reads as false.
     */
    public boolean isNeedReview() {
        return need_review == 1 ? true : false;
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
