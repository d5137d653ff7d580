/*
 * Drives the simulator's buttons and its timer's listener directly, then checks button states, the
 * counter and the step sequence held by the canvas, and that painting yields blue and red pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class BOOTPSimulatorTest {
	BOOTPSimulator sim;

	@Before
	public void setUp(){
		sim = new BOOTPSimulator();
		sim.init();
	}

	// Runs one timer tick on the event thread, where the running timer's own ticks also land.
	void tick() throws Exception {
		SwingUtilities.invokeAndWait(() -> sim.t.getActionListeners()[0].actionPerformed(null));
	}

	/**
	 * Reads entry i's step code as the first value of its label-to-code map.
	 */
	int step(int i){
		return sim.drawingArea.sequence.get(i).values().iterator().next();
	}

	@Test
	public void startRunsTheWholeExchange() throws Exception {
		sim.startButton.doClick();
		assertFalse(sim.startButton.isEnabled());
		assertTrue(sim.pause.isEnabled());
		assertTrue(sim.t.isRunning());
		// The random draws are seeded with the time, so the ticks are spread over time.
		for(int i = 0; i < 100000 && sim.t.isRunning(); i++){
			tick();
			Thread.sleep(1);
		}
		// The loop stops after 100000 ticks at most, so a run that never ends fails here instead
		// of hanging.
		assertFalse(sim.t.isRunning());
		int n = sim.drawingArea.sequence.size();
		// A finished run opens with code 0 and ends with -1, and every code 2 or 5 must be
		// followed by a broadcast entry.
		assertEquals(0, step(0));
		assertEquals(-1, step(n-1));
		for(int i = 0; i < n-1; i++)
			if(step(i) == 2 || step(i) == 5)
				assertTrue(sim.drawingArea.sequence.get(i+1).containsKey("Broadcast \nBOOTREQUEST msg"));
	}

	@Test
	public void pauseStopsAndStartResumes() throws Exception {
		sim.startButton.doClick();
		tick();
		tick();
		// The counter is saved before pausing, so the final check shows that pausing and
		// restarting leave it unchanged.
		int counter = sim.counter;
		sim.pause.doClick();
		assertFalse(sim.t.isRunning());
		assertTrue(sim.startButton.isEnabled());
		assertFalse(sim.pause.isEnabled());
		sim.startButton.doClick();
		assertTrue(sim.t.isRunning());
		assertEquals(counter, sim.counter);
	}

	@Test
	public void resetClearsTheSequence() throws Exception {
		sim.startButton.doClick();
		tick();
		tick();
		tick();
		sim.reset.doClick();
		assertTrue(sim.drawingArea.sequence.isEmpty());
		assertEquals(0, sim.counter);
		assertFalse(sim.t.isRunning());
		assertTrue(sim.startButton.isEnabled());
		// Reset must also return the canvas to 700 by 200, with a preferred height of 200.
		assertEquals(700, sim.drawingArea.getWidth());
		assertEquals(200, sim.drawingArea.getHeight());
		assertEquals(200, sim.drawingArea.getPreferredSize().height);
	}

	@Test
	public void canvasDrawsRequestsAndReplies() throws Exception {
		CustomCanvas canvas = sim.drawingArea;
		canvas.setSize(700, 200);
		String[] labels = {"Generate \nBOOTREQUEST msg", "Broadcast \nBOOTREQUEST msg",
				"Broadcast \nBOOTREQUEST msg", "Process \nBOOTREQUEST msg", "Send \nBOOTREPLY msg",
				"Send \nBOOTREPLY msg", "Complete \nBoot Process"};
		int[] steps = {0, 2, 1, 3, 5, 4, -1};
		BufferedImage image = new BufferedImage(700, 200, BufferedImage.TYPE_INT_RGB);
		// Each step is added and painted in turn, as the timer's tick does.
		for(int i = 0; i < steps.length; i++){
			HashMap<String, Integer> tmp = new HashMap<String, Integer>();
			tmp.put(labels[i], steps[i]);
			canvas.sequence.add(tmp);
			Graphics2D g = image.createGraphics();
			canvas.paint(g);
			g.dispose();
		}
		boolean blue = false, red = false;
		for(int x = 0; x < image.getWidth(); x++)
			for(int y = 0; y < image.getHeight(); y++){
				// Splits the packed int into channels, so 0x0000FF gives r 0, g 0, b 255 and
				// counts as blue.
				int rgb = image.getRGB(x, y), r = (rgb >> 16) & 255, gr = (rgb >> 8) & 255, b = rgb & 255;
				blue |= b > 200 && r < 100 && gr < 100;
				red |= r > 200 && gr < 100 && b < 100;
			}
		assertTrue(blue);
		assertTrue(red);
		// Seven entries should make the canvas ask for more than its 200-pixel height.
		assertTrue(canvas.getPreferredSize().height > 200);
	}
}
