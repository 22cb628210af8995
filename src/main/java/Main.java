import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the application
 *
 */
public class Main extends MIDlet{
	/**
	 * Built together with the midlet, so its animation thread starts before startApp shows it.
	 */
	public PendulumCanvas game = new PendulumCanvas();	
	public static Main mdl;
	public static Display dsp;
	
	/**
	 * Constructor for the main midlet
	 */
    public Main() {
    	// Static handles expose the running midlet and its display to other classes.
    	mdl = this;
    	dsp = Display.getDisplay(this);
    }
 
    /**
     * Method for start midlet
     */
    public void startApp() {
    	dsp.setCurrent(game);
	}

    /**
     * Method for pause midlet
     */
	public void pauseApp() {
		
	}

	/**
	 * Method for destroy midlet
	 * @param unconditional - whether the destruction is unconditional
	 */
	public void destroyApp(boolean unconditional) {
		game.running = false;
	}
}
