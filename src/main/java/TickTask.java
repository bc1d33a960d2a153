import java.util.TimerTask;

/**
 * Timer task that repaints the game canvas on every tick; the game advances inside its paint.
 */
public class TickTask extends TimerTask {

    CircuitGameCanvas canvas;

    public TickTask(CircuitGameCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.repaint();
    }
}
