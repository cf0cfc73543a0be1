// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

/** Encoding of a post request's parameters. */
public enum BodyType {
    /** application/x-www-form-urlencoded */
    FORM,
    /** application/json */
    JSON
}
