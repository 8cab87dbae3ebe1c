/*
 * Response wrapper whose body holds one subject page's content.
 */
package com.alvetia.shop.data.bean.subject;

import com.alvetia.common.bean.RespStatusResultBean;

public class SubjectBean extends RespStatusResultBean {

    public SubjectBodyBean body;
}
