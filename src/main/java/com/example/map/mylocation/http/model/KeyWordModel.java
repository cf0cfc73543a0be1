/*
 * Holds a single keyword string whose value alone decides equality and hash code, so two instances
 * with null keywords are equal.
 */
package com.example.map.mylocation.http.model;

public class KeyWordModel {

    @Override
    public boolean equals(Object object){
        if (this == object){
            return true;
        }
        // Exact class match, so a subclass instance never equals a KeyWordModel.
        if (object == null || getClass() != object.getClass()){
            return false;
        }
        KeyWordModel other = (KeyWordModel) object;
        return keyWords != null ? keyWords.equals(other.keyWords) : other.keyWords == null;
    }

    @Override
    public int hashCode() {
        return keyWords != null ? keyWords.hashCode() : 0;
    }

    public String  keyWords;
}
