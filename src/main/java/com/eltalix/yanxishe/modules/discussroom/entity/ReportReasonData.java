/*
 * Response model carrying report_type_list as a list of untyped objects. hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ReportReasonData extends BaseNetData {

    List<Object> report_type_list;

    public List<Object> getReport_type_list() {
        return report_type_list;
    }

    public void setReport_type_list(List<Object> report_type_list) {
        this.report_type_list = report_type_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
