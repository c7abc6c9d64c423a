/*
 * Creates one idle state, one default state and one bus line state at construction and always
 * returns those same instances, so every screen that holds this store shares them.
 */
package cn.renvanex.carmob.model2;

/**
 * One state object of each kind, shared by the screens that show search results.
 */
public final class StateStore {
    private final IdleState idleState = new IdleState();
    private final DefaultState defaultState = new DefaultState();
    private final BusLineState busLineState = new BusLineState();

    public final IdleState getIdleState() {
        return idleState;
    }

    public final DefaultState getDefaultState() {
        return defaultState;
    }

    public final BusLineState getBusLineState() {
        return busLineState;
    }
}
