/*
 * Response model holding one integer flag. againGroupIs is true only when the flag equals 1, so 0
 * gives false, and hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

import com.eltalix.connect.bean.BaseNetData;

public class AgainGroupData extends BaseNetData {

    private int again_group_is;


    public boolean againGroupIs() {
        return again_group_is == 1;
    }

    public int getAgain_group_is() {
        return again_group_is;
    }

    public void setAgain_group_is(int again_group_is) {
        this.again_group_is = again_group_is;
    }



    @Override
    public boolean hasMoreData() {
        return false;
    }

}
