/*
 * Gson fills id, list and children from the same-named keys and leaves absent ones null. The
 * setters let a caller move entries: the tests expect the child-channel call to return its
 * children in list, with children null.
 */
package com.solmelio.gansu.dao.model.response;

import com.google.gson.JsonObject;
import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

/**
 * The entries keep every field that the server sent.
 */
public class ChannelListResult extends CommonResponse {
    private String id;
    private List<JsonObject> list;
    private List<JsonObject> children;

    public String getId() {
        return id;
    }

    public List<JsonObject> getList() {
        return list;
    }

    public void setList(List<JsonObject> list) {
        this.list = list;
    }

    public List<JsonObject> getChildren() {
        return children;
    }

    public void setChildren(List<JsonObject> children) {
        this.children = children;
    }
}
