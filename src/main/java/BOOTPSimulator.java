/*
 * Animates a BOOTP boot exchange between a client and a server as a sequence diagram. A Swing
 * timer advances a step counter once per second. Each step appends a labelled entry to the
 * canvas's shared sequence list and repaints the canvas. A random loss of the request or the reply
 * moves the counter back, so the broadcast is sent again. The buttons start, pause and reset that
 * timer.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Random;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

//BOOTP Simulator
public class BOOTPSimulator extends JApplet{
/**
 * counter is the current step of the exchange; each timer tick reads and advances it, and Reset
 * puts it back to 0.
 */
int counter, retransmittime;
JLabel Title;
CustomCanvas drawingArea;
JButton startButton, pause, reset;
HashMap<String, Integer> tmp;
/**
 * Created only in init, so init must run before any button is pressed.
 */
Timer t;
	public BOOTPSimulator(){
		counter = 0;
		retransmittime = 4;
		Container Pane = getContentPane();
		
		drawingArea = new CustomCanvas();
		
		ScrollPane sp = new ScrollPane();
		sp.add(drawingArea);
		Pane.add(sp, BorderLayout.CENTER);
		
		
		JPanel buttons = new JPanel(new BorderLayout());
		
		startButton = new JButton("Start Simulation");
		// Resumes from the current step, because Pause stops the timer without touching counter.
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((JButton)e.getSource()).setEnabled(false);
				pause.setEnabled(true);
				t.start();
			}
		});
		
		pause = new JButton("Pause");
		pause.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((JButton)e.getSource()).setEnabled(false);
				startButton.setEnabled(true);
				t.stop();
			}
		});
		
		reset = new JButton("Reset");
		reset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				startButton.setEnabled(true);
				drawingArea.sequence.clear();
				drawingArea.setSize(700, 200);
				drawingArea.setPreferredSize(new Dimension(700, 200));
				drawingArea.yOffset = 0;
				drawingArea.revalidate();
				t.stop();
				counter = 0;
			}
		});
		
		buttons.add(startButton, BorderLayout.CENTER);
		buttons.add(pause, BorderLayout.WEST);
		buttons.add(reset, BorderLayout.EAST);
		Pane.add(buttons, BorderLayout.SOUTH);
	}
	@Override
	public void init(){
		new BOOTPSimulator();
		
		// Each tick adds one single-entry map of label to code; the canvas draws codes 3 and up on
		// the server side, and 2 or 5 as a timed-out message.
		t = new Timer(1000, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				switch(counter){
				case 0: tmp = new HashMap<String, Integer>();
						tmp.put("Generate \nBOOTREQUEST msg", 0);
						drawingArea.sequence.add(tmp);
						counter++;
						break;
				// nextInt(8)+1 gives 1 to 8, so 6, 7 or 8 (3 chances in 8) lose the request;
				// counter stays 1 and the next tick rebroadcasts.
				case 1: Random generator=new  Random(System.currentTimeMillis());
						int randnum = generator.nextInt(8)+1;
						if(randnum>5){
							tmp = new HashMap<String, Integer>();
							tmp.put("Broadcast \nBOOTREQUEST msg", 2);
							drawingArea.sequence.add(tmp);
						}
						else{
							tmp = new HashMap<String, Integer>();
							tmp.put("Broadcast \nBOOTREQUEST msg", 1);
							drawingArea.sequence.add(tmp);
							counter++;
						}
						break;
				case 2: tmp = new HashMap<String, Integer>();
						tmp.put("Process \nBOOTREQUEST msg",3);
						drawingArea.sequence.add(tmp);
						counter+=1;
						break;
				case 3: tmp = new HashMap<String, Integer>();
						tmp.put("Generate \nBOOTREPLY msg", 3);
						drawingArea.sequence.add(tmp);
						counter++;
						break;
				case 4: Random generator2=new  Random(System.currentTimeMillis());
						int randnum2 = generator2.nextInt(8)+1;
						// A lost reply subtracts 3, e.g. 4 becomes 1, so the client broadcasts its
						// request again.
						if(randnum2>5){
							tmp = new HashMap<String, Integer>();
							tmp.put("Send \nBOOTREPLY msg", 5);
							drawingArea.sequence.add(tmp);
							counter-=3;
						}
						else{
							tmp = new HashMap<String, Integer>();
							tmp.put("Send \nBOOTREPLY msg", 4);
							drawingArea.sequence.add(tmp);
							counter++;
						}
						break;
				case 5: tmp = new HashMap<String, Integer>();
						tmp.put("Process \nBOOTREPLY msg",0);
						drawingArea.sequence.add(tmp);
						counter++;
						break;
				case 6: tmp = new HashMap<String, Integer>();
						tmp.put("Complete \nBoot Process",-1);
						drawingArea.sequence.add(tmp);
						counter++;
						break;
				// counter stays at 7 until Reset, so pressing Start again only stops the timer on
				// its next tick.
				case 7: t.stop();
						break;
				}
				
				drawingArea.repaint();
			}
		});
	}
	public static void main(String[] arguments) {
		JFrame frame = new JFrame("BOOTP Simulator - Sept. 2009");
		frame.setSize(700, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		BOOTPSimulator bootp = new BOOTPSimulator();
		bootp.init();
		frame.add(bootp);
		frame.setVisible(true);
	}

}
