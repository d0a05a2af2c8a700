/*
 * Runs a fling whose velocity decays exponentially with a fixed friction. Each frame writes the
 * new value and velocity into the nested MassState, copies them back to the AnimationBase fields,
 * and returns true once a bound is hit or the speed falls below minVisibleChange.
 */
package com.welvono.app;

public final class FlingAnimation extends AnimationBase<FlingAnimation> {
    public final FlingState state = new FlingState();

    public FlingAnimation(ValueHolder valueHolder) {
        super(valueHolder);
        // The threshold is the density scale times 0.75 times 62.5, so a scale of 2 gives 93.75.
        this.state.minVisibleChange = this.densityScale * 0.75f * 62.5f;
    }

    @Override
    public final boolean doAnimationFrame(long j) {
        FlingState flingState = this.state;
        float f = this.value;
        float f2 = this.velocity;
        // Exponential decay of the velocity with a fixed friction of -4.2.
        flingState.massState.velocity = (float) (Math.exp(j / 1000.0f * -4.2f) * f2);
        // Closed-form position: start + (v / -4.2)(e^(-4.2t) - 1) with t = j / 1000; for start 0,
        // v 420 and t 1 this gives about 98.5.
        flingState.massState.value = (float) (Math.exp(j * -4.2f / 1000.0f) * (f2 / -4.2f) + (f - f2 / -4.2f));
        if (Math.abs(flingState.massState.velocity) < flingState.minVisibleChange) {
            flingState.massState.velocity = 0.0f;
        }
        this.value = flingState.massState.value;
        this.velocity = flingState.massState.velocity;
        if (this.value < this.minValue) {
            this.value = this.minValue;
            return true;
        } else if (this.value > 3.4028235E38f) {
            this.value = Float.MAX_VALUE;
            return true;
        } else if (this.value >= Float.MAX_VALUE || this.value <= this.minValue) {
            return true;
        } else if (Math.abs(this.velocity) < flingState.minVisibleChange) {
            return true;
        } else {
            return false;
        }
    }

    public static final class FlingState {
        public float minVisibleChange;
        public final MassState massState = new MassState();
    }
}
