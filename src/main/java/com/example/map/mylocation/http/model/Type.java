/*
 * Model for a selectable item that keeps its id, a value, the ShapeTextView showing it and a
 * selected flag that starts false.
 */
package com.example.map.mylocation.http.model;

import com.hjq.shape.view.ShapeTextView;

public class Type{
    private int id;
    private String value;
    /**
     * A strong reference: while this model is reachable, so is the view.
     */
    private ShapeTextView mShapeTextView;
    private boolean isSelected = false;

    public ShapeTextView getShapeTextView() {
        return mShapeTextView;
    }

    public void setShapeTextView(ShapeTextView shapeTextView) {
        this.mShapeTextView = shapeTextView;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setId(int id) {
        this.id = id;
    }
}
