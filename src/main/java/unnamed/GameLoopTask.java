package unnamed;

import java.util.TimerTask;

public class GameLoopTask extends TimerTask {

    public GameController owner;

    public GameLoopTask(GameController game, GameController owner) {
        this.owner = owner;
    }

    public final void run() {
        // Returns once the controller stops; until then this single task keeps the timer thread
        // busy.
        while (owner.running) {
            if (!owner.paused) {

                long now = System.currentTimeMillis();

                // pendingTime moves startTime forward, so that span is left out of the next
                // elapsed.
                owner.startTime += owner.pendingTime;
                owner.pendingTime = 0L;

                int elapsed = (int) (now - owner.startTime);

                // Screens and events advance once a 40 ms frame has passed: the fixed-point
                // seconds they move by are 0 for the 1 ms a fast host's frame takes.
                if (elapsed >= 40) {
                    owner.screenManager.updateScreen(elapsed);
                    owner.events.processPending(elapsed);
                    owner.startTime = now;
                }

                owner.canvas.repaint();
                owner.canvas.serviceRepaints();
            }

            Thread.yield();
        }
    }
}
