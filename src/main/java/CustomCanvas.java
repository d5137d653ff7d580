import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.ScrollPane;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.alee.graphics.strokes.TextStroke;

import javax.swing.JPanel;

/**
 * Draws the client lifeline at a quarter of the width and the server lifeline at three quarters,
 * then each step below them. With w=700 they sit at x=175 and x=525.
 */
class CustomCanvas extends JPanel{
	int h,w;
	int xOffset = 0, yOffset = 0;
	int LINE_SPACING = 20;
	int arrowHeight = 50, arrowWidth = 120;
	ArrayList<Polygon> p = new ArrayList<Polygon>();
	/**
	 * Each map holds exactly one entry; only its first entry is read, so a second key would be
	 * ignored.
	 */
	public ArrayList<HashMap<String, Integer>> sequence = new ArrayList<HashMap<String, Integer>>();
	
	public CustomCanvas(){
		setBackground(Color.white);
	}
	
	@Override
    public void paintComponent(Graphics g)
    {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON); 
		h = getSize().height;
		w = getSize().width;
		
		Rectangle2D bound = g2.getFont().getStringBounds("Client", g2.getFontMetrics().getFontRenderContext());
		g2.drawString("Client", w/4 - (int)bound.getWidth()/2, 18);
		g2.drawLine(w/4, 25, w/4, h);
		g2.draw(
				new Rectangle2D.Double(
						(w/4) - bound.getWidth(), 
						0,
						bound.getWidth()*2,
						25));
		bound = g2.getFont().getStringBounds("BOOTP Server", g2.getFontMetrics().getFontRenderContext());
		g2.drawString("BOOTP Server", 3*w/4 - (int)bound.getWidth()/2, 18);
		g2.drawLine(3*w/4,25, 3*w/4, h);
		g2.draw(
				new Rectangle2D.Double(
						3*w/4 - bound.getWidth(), 
						0,
						bound.getWidth()*2,
						25));
		
		
		xOffset = w/4; 
		// The layout restarts at y=70 on every paint, so the whole sequence is laid out again each
		// time.
		yOffset = 70; //vertical offset where content of sequence is drawn in canvas.
		
		// The iterator and i advance together; i only supplies the step number.
		Iterator<HashMap<String, Integer>> iterator = sequence.iterator();
		for(int i = 0; i < sequence.size(); i++){
			int segments = 0; //line for specific entry in sequence
			Map.Entry<String, Integer> e = iterator.next().entrySet().iterator().next();
			
			// Values of 3 and above are server steps, and -1 to 2 are client steps.
			if(e.getValue()>=3) //if entry belongs to the server side
				xOffset = w/4 + w/2; //set offset so arrow is drawn from right side to left
			else
				xOffset = w/4; //set offset so arrow is drawn from left to right
			
			if (xOffset<w/2){
				segments = 0;
				// Each line break in the label moves down 15 px; the final step back keeps the
				// arrow level with the last text line.
				for(String line : e.getKey().split("\n")){
					if(segments++==0){
						//If it is the first sentence draw a number in front of it
						g2.drawString((i+1)+". "+line, 10, yOffset);
					} else{
						g2.drawString(line, 10, yOffset);
					}
					yOffset+=15;
				}
				yOffset-=15;
			}
			else{ //same as above, but text is drawn right of the server line
				segments = 0;
				for(String line : e.getKey().split("\n")){
					if(segments++==0){
						//If it is the first sentence draw a number in front of it
						g2.drawString((i+1)+". "+line, xOffset+10, yOffset);
					} else{
						g2.drawString(line , xOffset+10, yOffset);
					}
					yOffset+=15;
				}
				yOffset-=15;
			}
			
			// Values 0 and 3 are text only and just reserve the spacing.
			if(e.getValue()==0){
				yOffset+=LINE_SPACING; //increase the offset of next arrow
			}//end of if boot request message then text box
			else if(e.getValue()==3){
				yOffset+=LINE_SPACING; //increase the offset of next arrow
			}//end of if boot reply message then text box
			else{
				if(xOffset < w/2){
					//Arrow should be drawn from left to right since value is blue
					g2.setPaint(Color.blue);
					g2.setStroke(
							new BasicStroke(1.0f, 
							BasicStroke.CAP_ROUND,
							BasicStroke.JOIN_ROUND,
							1.0f, new float[] {2.0f, 0.0f, 2.0f, 5.0f}, 2.0f));
					// Value 2 stops the dashed line at the middle of the canvas, w/2, and marks it
					// with an X and a timeout label.
					if(e.getValue()==2){ 
						g2.drawLine(xOffset,yOffset, xOffset+w/4, yOffset+10); //halfway to server
						
						g2.setPaint(Color.black);
						g2.drawLine(xOffset+(w/4)-10,yOffset, xOffset+(w/4)+10, yOffset+20); //halfway to server
						g2.drawLine(xOffset+(w/4)+10,yOffset, xOffset+(w/4)-10, yOffset+20); //halfway to server
						g2.setPaint(Color.red);
						g2.drawString("Message Timeout", xOffset+(w/4)+15, yOffset); //halfway to server
						g2.setPaint(Color.black);
					}
					else{
						// The arrow spans w/2, from lifeline to lifeline, and drops 20 px.
						g2.drawLine(xOffset, yOffset, xOffset+(w/2), yOffset+20); //Straight line
						g2.drawLine(xOffset+(w/2)-20, yOffset+20-10, xOffset+(w/2), yOffset+20); //top portion of arrow
						g2.drawLine(xOffset+(w/2)-20, (yOffset+20)+7, xOffset+(w/2), yOffset+20); //bottom portion of arrow
						
						// TextStroke redraws the same line 3 px higher as its label text; -1 gets
						// the TFTP label.
						g2.setStroke(new BasicStroke());
						if(e.getValue()!=-1){
							g2.setStroke(new TextStroke(
											"   BROADCAST 255.255.255.255:67 (BOOTREQUEST)", 
											g2.getFont(), 
											false, 
											false));
						}
						else{
							g2.setStroke(new TextStroke(
									"   TFTP Read Request", 
									g2.getFont(), 
									false, 
									false));
						}
						g2.drawLine(xOffset, yOffset-3, xOffset+(w/2), (yOffset+20)-3); //Straight line
						g2.setPaint(Color.black);
					}
					
					yOffset+=LINE_SPACING; //increase the offset of next arrow
				}
				else{
					g2.setPaint(Color.red);
					g2.setStroke(			
							new BasicStroke(1.0f, 
							BasicStroke.CAP_ROUND,
							BasicStroke.JOIN_ROUND,
							1.0f, new float[] {2.0f, 0.0f, 2.0f, 5.0f}, 2.0f));
					if(e.getValue()==5){ //BootReply 
						
						// Value 5 is a reply that stops halfway, at w/2.
						g2.drawLine(xOffset,yOffset, xOffset-w/4, yOffset+10); //halfway to client
						
						g2.setPaint(Color.black);
						g2.drawLine(xOffset-(w/4)-10,yOffset, xOffset-(w/4)+10, yOffset+20); //halfway to client
						g2.drawLine(xOffset-(w/4)+10,yOffset, xOffset-(w/4)-10, yOffset+20); //halfway to client
						g2.setPaint(Color.red);
						g2.drawString("Message Timeout", xOffset-(w/4)+15, yOffset); //halfway to client
						
						g2.setPaint(Color.black);
					}
					else{
						g2.drawLine(xOffset, yOffset, xOffset-w/2, yOffset+20); //Straight line
						g2.drawLine(xOffset-w/2, yOffset+20, xOffset-w/2+20, (yOffset+20)+7); //bottom portion of arrow
						g2.drawLine(xOffset-w/2, yOffset+20, xOffset-w/2+20, yOffset+20-10); //top portion of arrow
						
						g2.setStroke(new BasicStroke());
						g2.setStroke(new TextStroke(
								"       BROADCAST 255.255.255.255:68 (BOOTREPLY)", 
								g2.getFont(), 
								false, 
								false));
						// The label line runs from client to server so its text reads left to
						// right.
						g2.drawLine(xOffset-w/2, yOffset+20-3, xOffset, yOffset-3); //Straight line
						
						g2.setPaint(Color.black);
					}
					yOffset+=LINE_SPACING; //increase the offset of next arrow
				}
				
				// Only arrow steps reach this block. The preferred height grows to keep 100 px
				// below the last arrow, and revalidate lets the scroll pane see the new size.
				if(yOffset+100 > getHeight()){
					setPreferredSize(new Dimension(getWidth(), yOffset+100));
					revalidate();
				}
				
				// Scrolling follows the newest step until the final -1 step. This assumes the
				// canvas's grandparent is a ScrollPane; otherwise the cast throws.
				if(sequence.get(sequence.size()-1).entrySet().iterator().next().getValue()!=-1){
					ScrollPane sp = (ScrollPane)this.getParent().getParent();
					sp.setScrollPosition(0, yOffset+100+getHeight());
				}
			}
		}//end for
	}//end paintComponents
	
	/**
	 * Builds a 130 px arrow centred on the origin with 15 px barbs at 20 degrees. The barb tips
	 * end near x=50.9 and y=±5.1.
	 */
	private Path2D.Double createArrow(){
		final int length = 130;
		final int barb = 15;
		final double angle = Math.toRadians(20); // phi
		Path2D.Double path = new Path2D.Double();
		path.moveTo(-length / 2, 0);
		path.lineTo(length / 2, 0);
		double x = length / 2 - barb * Math.cos(angle);
		double y = barb * Math.sin(angle);
		path.lineTo(x, y); // upper barb
		x = length / 2 - barb * Math.cos(-angle);
		y = barb * Math.sin(-angle);
		path.moveTo(length / 2, 0);
		path.lineTo(x, y); // lower barb
		return path;
	}
}//end of Custom Canvas
