package unnamed;

import java.util.Vector;

/**
 * Keeps four parallel vectors where index i of each describes the same pending event, so they must
 * always grow and shrink together.
 */
public class EventScheduler {

    public Vector observers = new Vector();
    public Vector pendingEvents = new Vector();
    public Vector pendingIds = new Vector();
    public Vector pendingTargets = new Vector();
    public Vector pendingData = new Vector();
    public boolean suspended = false;


    /**
     * While suspended, tick is not called at all, so pending delays do not run down until resumed.
     */
    public final void processPending(int elapsedTime) {
        // Dispatch any events that are scheduled to be delivered if we're not suspended.
        if (!suspended) {
            for (int count = 0; count < pendingEvents.size(); count++) {
                if (((Ticker) pendingEvents.elementAt(count)).tick(elapsedTime)) {
                    // This timer has run, deliver the event and drop the timer.
                    int iTarget = -1;
                    Integer targ = ((Integer) pendingTargets.elementAt(count));
                    if (targ != null) {
                        iTarget = targ.intValue();
                    }
                    // The event is delivered before its entries are removed from the four vectors.
                    dispatchEvent(((Integer) pendingIds.elementAt(count)).intValue(), iTarget, pendingData.elementAt(count));

                    pendingEvents.removeElementAt(count);
                    pendingIds.removeElementAt(count);
                    pendingTargets.removeElementAt(count);
                    pendingData.removeElementAt(count);
                    // The next event has moved into this index, so it is checked next.
                    count--;
                }
            }
        }
    }


    /**
     * Adding the same observer twice leaves a single entry, so it never receives an event twice.
     */
    public final void register(LevelScene obj) {
        // Remove it first so that only one copy is in the vector.
        observers.removeElement(obj);
        observers.addElement(obj);
    }

    public final void unregister(LevelScene obj) {
        observers.removeElement(obj);
    }

    public final void broadcastEvent(int id) {
        // Broadcast an event to all observers
        final int nObjects = observers.size();
        for (int count = 0; count < nObjects; count++) {
            ((LevelScene) observers.elementAt(count)).handleEvent(id, -1, null);
        }
    }

    public final void broadcastEventWithValue(int id, int value) {
        // Broadcast an event to all observers with a target value
        final int nObjects = observers.size();
        for (int count = 0; count < nObjects; count++) {
            ((LevelScene) observers.elementAt(count)).handleEvent(id, value, null);
        }
    }

    public final void dispatchEvent(int id, int target, Object data) {
        // Deliver an event to all observers.
        final int nObjects = observers.size();
        for (int count = 0; count < nObjects; count++) {
            ((LevelScene) observers.elementAt(count)).handleEvent(id, target, data);
        }
    }

    /**
     * Stores a null target and null data, which are delivered as -1 and null.
     */
    public final void invoke(int id, int delay) {
        // Schedule a universal event.
        pendingEvents.addElement(new Ticker(delay));
        pendingIds.addElement(new Integer(id));
        pendingTargets.addElement(null);
        pendingData.addElement(null);
    }
}
