/*
 * Holds two tab-list payloads from a network response as untyped object lists and always reports
 * that no further pages exist.
 */
package com.eltalix.yanxishe.modules.main.colearning.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

public class HDTabIconResponse extends BaseNetData {

    private ArrayList<Object> tab_list;
    private ArrayList<Object> tob_tab_list;

    public ArrayList<Object> getTab_list() {
        return tab_list;
    }

    public ArrayList<Object> getTob_tab_list() {
        return tob_tab_list;
    }

    public void setTab_list(ArrayList<Object> tab_list) {
        this.tab_list = tab_list;
    }

    public void setTob_tab_list(ArrayList<Object> tob_tab_list) {
        this.tob_tab_list = tob_tab_list;
    }

    /**
     * Only tab_list appears in the text; tob_tab_list is left out.
     */
    @Override
    public String toString() {
        return "HDTab{tab_list=" + tab_list + "}";
    }

    /**
     * Always false, so the response never signals more data to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
