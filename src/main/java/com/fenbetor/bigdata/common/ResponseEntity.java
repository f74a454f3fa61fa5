/*
 * Stands in for the reply of the gateway vendor's SDK jar (not served): the gateway answers a list
 * of data entries, each either the JSON text of a Result or a map describing a gateway error.
 */
package com.fenbetor.bigdata.common;

import java.util.List;

public class ResponseEntity {

    private List datas;

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }
}
