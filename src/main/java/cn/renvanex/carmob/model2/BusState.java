/*
 * One-way flag: it starts true, and nothing sets it back once stopAnimation clears it.
 */
package cn.renvanex.carmob.model2;

/**
 * Bus names in a plan's detail are animated until the first one is tapped.
 */
public final class BusState {
    private boolean animating = true;

    public final boolean isAnimating() {
        return animating;
    }

    public final void stopAnimation() {
        animating = false;
    }
}
