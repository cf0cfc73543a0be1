/*
 * Data bean for one price option: an id, a pay type and a price kept as text rather than a number.
 */
package com.example.map.mylocation.http.model;

public class PriceBean {



    private int id;
    private String paytype;
    private String price;

    public void setId(int id) {
        this.id = id;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
