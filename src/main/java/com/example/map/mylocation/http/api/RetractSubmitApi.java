/*
 * Request whose path ends in the accept id of the submission to retract.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class RetractSubmitApi implements IRequestApi {
    private String acceptId;
    public RetractSubmitApi setAcceptId(String acceptId) {
        this.acceptId = acceptId;
        return this;
    }
    @NotNull
    @Override
    public String getApi() {
        // Example: with acceptId "7" the path is /api/accept/m_retract_submit/7; without
        // setAcceptId it ends in the text null.
        return "/api/accept/m_retract_submit/"+acceptId;
    }
}
