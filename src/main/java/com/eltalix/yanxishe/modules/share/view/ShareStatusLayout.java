/*
 * Renders share progress: an optional info line, a progress area, and three fixed step rows, each
 * made of a check box, a step label and a reward label. initViews binds all views into parallel
 * arrays indexed by step. setStatus then walks the status list and styles each row from its state,
 * where state 1 marks a step as done. setInfo and setBackground adjust the surrounding layout
 * independently.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import util.CollectionUtils;

import com.eltalix.astonmartin.StringUtils;

public class ShareStatusLayout extends ConstraintLayout {

    private ConstraintLayout contentLayout;

    private TextView infoText;

    private ConstraintLayout progressInfoLayout;
    private ProgressBar progressBar;

    /**
     * Parallel arrays: index i holds the check box, label and reward text of step i. Their fixed
     * length of three caps how many status entries can be shown.
     */
    private CheckBox[] checkBoxes = new CheckBox[3];
    private TextView[] numTexts = new TextView[3];
    private TextView[] coinTexts = new TextView[3];

    /**
     * Kept to resolve colours in setStatus.
     */
    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareStatus {

    }


    public ShareStatusLayout(Context context) {
        super(context);
        this.context = context;
        ViewGroup.inflate(context, R.layout.share_status_layout, this);
        initViews();

    }

    public ShareStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewGroup.inflate(context, R.layout.share_status_layout, this);
        initViews();
    }

    public ShareStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.inflate(context, R.layout.share_status_layout, this);
        this.context = context;
        initViews();
    }

    // region 初始化View

    private void initViews() {
        contentLayout = findViewById(R.id.cl_content);
        infoText = findViewById(R.id.tv_share_status_info);
        progressInfoLayout = findViewById(R.id.cl_share_progress_info);
        progressBar = findViewById(R.id.pb_share_progress);
        checkBoxes[0] = findViewById(R.id.cb_share_status_1);
        numTexts[0] = findViewById(R.id.tv_share_status_num1);
        coinTexts[0] = findViewById(R.id.tv_share_status_coin1);
        checkBoxes[1] = findViewById(R.id.cb_share_status_2);
        numTexts[1] = findViewById(R.id.tv_share_status_num2);
        coinTexts[1] = findViewById(R.id.tv_share_status_coin2);
        checkBoxes[2] = findViewById(R.id.cb_share_status_3);
        numTexts[2] = findViewById(R.id.tv_share_status_num3);
        coinTexts[2] = findViewById(R.id.tv_share_status_coin3);

        // Progress runs from 0 to 100.
        progressBar.setMax(100);
    }

    // endregion

    public void setBackground(int background) {
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(background);
        }
    }

    public void setInfo(String info) {
        // If StringUtils.isEmpty reports the text as empty, the info line is hidden.
        if (!StringUtils.isEmpty(info)) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }

    public void setStatus(List<ShareContentBean.StatusInfo> status) {
        if (!CollectionUtils.isEmpty(status)) { // 设置状态
            // Shown only when a third entry exists and its state is not 1. Otherwise the area is
            // hidden.
            if (CollectionUtils.hasIndex(status, 2) && status.get(2).getState() != 1) {
                progressInfoLayout.setVisibility(View.VISIBLE);
            } else {
                progressInfoLayout.setVisibility(View.GONE);
            }
            // Progress is reset to 0 on every non-empty update, whatever the step states are.
            progressBar.setProgress(0);
            // Only min(size, 3) rows are written, and rows beyond the list keep their previous
            // text. For example, a two-entry list updates rows 0 and 1 and leaves row 2 unchanged;
            // a five-entry list ignores entries 3 and 4.
            for (int i = 0; i < status.size() && i < numTexts.length; i++) {
                // Drives the check box through its selected state, not its checked state, and
                // state 1 selects it.
                checkBoxes[i].setSelected(status.get(i).getState() == 1);
                numTexts[i].setText(status.get(i).getStep_words());
                coinTexts[i].setText(status.get(i).getReward_words());
                // Completed steps get the highlighted reward colour; any other state value gets
                // the grey colour.
                if (status.get(i).getState() == 1) {
                    coinTexts[i].setTextColor(context.getResources().getColor(R.color.exercise_result_listfilter_button_checked));
                } else {
                    coinTexts[i].setTextColor(context.getResources().getColor(R.color.grey03));
                }
            }
        } else {
            // An empty or null list hides only the progress area; the step rows keep whatever they
            // showed before.
            progressInfoLayout.setVisibility(View.GONE);
        }
    }
}
