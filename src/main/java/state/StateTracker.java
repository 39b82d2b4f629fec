package state;

/**
 * Tracks a state and tells its listeners.
 */
public class StateTracker {

    /**
     * Declares no methods, so it places no call contract on its implementers.
     */
    public interface StateListener {
    }
}
