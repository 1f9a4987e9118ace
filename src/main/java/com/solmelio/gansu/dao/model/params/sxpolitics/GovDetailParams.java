/*
 * The tests expect the id as ?id=42 for the detail GET, and as both a path suffix and a form field
 * for delete.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    private String id;

    public String getId() {
        return id;
    }

    /** The id also goes into the map as "id". */
    public void setId(String id) {
        this.id = id;
        put("id", id);
    }
}
