/*
 * Keeps, for subclasses, the Context and failure callback given at construction; both are final
 * and nothing here checks them for null.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestCallback;

public class BaseDao {
    protected final Context context;
    protected final RequestCallback callback;

    public BaseDao(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
