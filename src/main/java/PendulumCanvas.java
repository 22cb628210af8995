import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that animates and draws the pendulum
 *
 */
public final class PendulumCanvas extends Canvas implements Runnable {

	/**
	 * Pendulum's end x coordinate
	 */
    private int endX;

    /**
     * Pendulum's end y coordinate
     */
    private int endY;

    /**
     * Pendulum's start x coordinate
     */
    private int centerX = 85;

    /**
     * Pendulum's start y coordinate
     */
    private int centerY = 100;

    /**
     * Image for ball
     */
    private Image ballImage;
    
    /**
     * Image for hand
     */
    private Image handImage;

    /**
     * Flag to indicate direction
     */
    private boolean forward = true;

    /**
     * Number of steps per full turn
     */
    private int steps = 120;
    
    /**
     * End point radius
     */
    private int radius = 40;

    /**
     * step angle
     */
    private int angleStep = 360 / steps;

    /**
     * Angle
     */
    private int phase = 0;

    /**
     * Const PI
     */
    private double pi = 3.14159;

    /**
     * Transition coefficient for recalculation from degree to radian units
     */
    private double degreeToRadian = pi / 180.0;

    /**
     * Whether the animation thread goes on; destroyApp clears it
     */
    volatile boolean running = true;

    /**
     * Constructor for the canvas
     */
    public PendulumCanvas() {

        setFullScreenMode(true);

        try {
        	// Loading images
            ballImage = Image.createImage("/res/gg.png");
            handImage = Image.createImage("/res/gy.png");
        } catch (IOException e) {
            // If loading fails, both images stay null and the animation thread still starts.
            e.printStackTrace();
        }

        // Creating new thread
        new Thread(this).start();
    }

    /**
     * Animation loop of the thread
     */
    public final synchronized void run() {

        // The loop runs until destroyApp clears running, and holds the lock except while it waits.
        while (running) {
        	// reset the angle after a full turn in either direction
            if (phase > steps || phase < -steps) {
            	// 120 steps of 3 degrees make 360, so a count past ±120 restarts from the same
            	// angle.
            	phase = 0;
            }

            // sign mirrors the end point through the centre; forward counts the phase down and uses
            // -1.
            int sign = 1;

            if (forward) {
            	phase--;
                sign = -1;
            } else {
            	phase++;
                sign = 1;
            }

            // calculate the coordinates of the end point
            endX = (int) (centerX + radius * sign
                    * Math.sin(phase * angleStep * degreeToRadian));
            endY = (int) (centerY + radius * sign
                    * Math.cos(phase * angleStep * degreeToRadian));

            //Change the speed of a pendulum
            try {
                // About 2 ms per step, with the lock let go so that FIRE sees a whole step; a longer
                // wait slows the swing.
                wait(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            repaint();
        }
    }

    /**
     * Method for painting the game interface.
     * @param g - graphics context
     */
    protected final void paint(Graphics g) {
    	// set white background
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0);
        // draw a pendulum in accordance with the calculated coordinates
        g.drawLine(centerX, centerY, endX, endY);

        // While forward, the ball marks the pivot and the hand the moving end; the other direction
        // swaps them.
        if (forward) {
            g.drawImage(ballImage, centerX - 9, centerY - 9, Graphics.LEFT | Graphics.TOP);
            g.drawImage(handImage, endX - 11, endY - 11, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(handImage, centerX - 11, centerY - 11, Graphics.LEFT | Graphics.TOP);
            g.drawImage(ballImage, endX - 9, endY - 9, Graphics.LEFT | Graphics.TOP);
        }

    }

    protected final synchronized void keyPressed(int keyCode) {
        // if key - <oK>
        switch (getGameAction(keyCode)) {
            case FIRE:
                if (!forward) {
                    forward = true;
                } else {
                    forward = false;
                }
                // The end becomes the new pivot. The phase is kept and sign flips, so the next end
                // lands beside the old pivot and the figure turns about alternating ends.
                centerX = endX;
                centerY = endY;

                break;
        }
    }

}
