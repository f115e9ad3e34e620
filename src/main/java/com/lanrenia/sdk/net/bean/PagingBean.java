package com.lanrenia.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 *分页实体类
 */
public class PagingBean implements Serializable {

    /*
    最大分页
     */
    public int total_page;
    /**
     * 当前分页
     */
    public int code;
    /**
     * 下一页，如果无则不返回
     */
    public int next;
    /**
     * 上一页，如果无则不返回
     */
    public int up;

    /**
     * 相邻页，无则不返回
     */
    public List<Integer> link_page;
}
