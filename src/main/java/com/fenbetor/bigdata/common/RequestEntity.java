/*
 * Stands in for the request body of the gateway vendor's SDK jar (not served): the call's
 * parameters and their data type ("aes" when the parameters are encrypted), sent as JSON.
 */
package com.fenbetor.bigdata.common;

import java.util.Map;

public class RequestEntity {

    private Map params;

    private String datatype;

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }
}
