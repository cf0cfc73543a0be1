package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class RetractSubmitApi implements a {
    /**
     * Kept as a String because it is appended straight to the path.
     */
    private String acceptId;
    public RetractSubmitApi setAcceptId(String acceptId) {
        this.acceptId = acceptId;
        return this;
    }
    @NotNull
    @Override
    public String e() {
        // An unset acceptId makes the path end in null.
        return "/api/accept/m_retract_submit/"+acceptId;
    }
}
