/*
 * Holds one headline string for TopLineAdapter. getItems builds a new mutable list of three fixed
 * headlines on every call.
 */
package com.example.map.mylocation.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One headline of the vertical news banner on the task list.
 */
public class DataBean {

    public String title;

    public DataBean(String title) {
        this.title = title;
    }

    /**
     * 头条滚动的条目
     */
    public static List<DataBean> getItems() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("发布悬赏任务，海量用户帮你完成"));
        list.add(new DataBean("接单完成任务，审核通过即可获得赏金"));
        list.add(new DataBean("余额满额即可申请提现"));
        return list;
    }
}
