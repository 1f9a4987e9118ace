/*
 * POST sends a form, POSTFILE multipart; GET and DOWNLOAD send a query.
 */
package com.solmelio.gansu.common.net.request.param;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
