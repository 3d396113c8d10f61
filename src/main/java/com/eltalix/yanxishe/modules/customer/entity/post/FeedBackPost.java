package com.eltalix.yanxishe.modules.customer.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * A feedback: its text and the addresses of the uploaded pictures.
 */
public class FeedBackPost extends BasePost {
    private String feedback_content;
    private String[] feedback_img_list;

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public void setFeedback_img_list(String[] feedback_img_list) {
        this.feedback_img_list = feedback_img_list;
    }
}
