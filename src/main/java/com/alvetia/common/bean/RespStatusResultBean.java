/*
 * Reads a response header's status code and description, plus paging data. Each accessor returns a
 * default when its part is absent.
 */
package com.alvetia.common.bean;

public class RespStatusResultBean extends BaseBean {

    public Header header;
    public Page page;

    public boolean isSuccess(){
        // Only code 200 counts as success; a missing header does not.
        return (header!=null && header.code == 200) ? true : false;
    }
    public boolean isNull(){
        return (header!=null && (header.code == 404)) ? true : false;
    }

    public int getCode(){
        return (header!=null) ? header.code : -1;
    }

    public String getDesc(){
        return (header!=null) ? header.desc : "";
    }

    public int getPageNum(){
        return page!=null ? page.page : 1;
    }
    /*
    判断是否还有下一页数据
     */
    public boolean hasNext(){
        // Page 2 of 3 gives true, page 3 of 3 gives false, and missing page data gives false.
        return (page!=null && (page.page < page.total_page))  ? true : false;
    }

    public static class Header extends BaseBean {
        public int code = 0;
        public String desc = "";
    }

    public static class Page extends BaseBean{
        public int page;
        public int page_size;
        public int total_page;
        public int count;
    }
}
