/*
 * Response envelope whose data is one page of items with its page index, page size and total
 * number.
 */
package com.example.map.mylocation.http.model;

import java.util.List;

public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {
        private List<T> items;
        private int pageIndex;
        private int pageSize;
        private int totalNumber;
    }
}
