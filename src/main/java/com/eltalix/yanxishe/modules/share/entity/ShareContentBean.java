package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;

/**
 * The share board's reward text and the steps of a share task, as the server sends them.
 */
public class ShareContentBean implements Serializable {
    private String share_title;

    public String getShareTitle() {
        return share_title;
    }

    /**
     * One step of the task: its text, its reward's text and its state (1 done).
     */
    public static class StatusInfo implements Serializable {
        private int state;
        private String step_words;
        private String reward_words;

        public int getState() {
            return state;
        }

        public String getStep_words() {
            return step_words;
        }

        public String getReward_words() {
            return reward_words;
        }
    }
}
