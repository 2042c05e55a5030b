package com.me.defenderstory3;

import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;

public class TimeScaleAction1 extends DelegateAction {
    private float scale;

    @Override
    protected boolean delegate (float delta) {
        return action == null ? true : action.act(scale * delta);
    }

    public float getScale () {
        return scale;
    }

    /**
     * Sets the scale by which time will pass when updating the wrapped action.
     * {@code 1} time will pass at its normal rate.
     * {@code <1} time will pass more slowly.
     * {@code >1} time will pass faster.
     * {@code 0} time will stop passing.
     * {@code <0} time will go backwards (this is not recommended for most actions).
     */
    public void setScale (float scale) {
        this.scale = scale;
    }
}
