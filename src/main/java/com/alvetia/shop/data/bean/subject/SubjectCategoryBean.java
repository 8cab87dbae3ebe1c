/*
 * One subject category identified by a string id and name.
 */
package com.alvetia.shop.data.bean.subject;

import com.alvetia.common.bean.BaseBean;

public class SubjectCategoryBean extends BaseBean {

    public String id;

    public String name;
}
