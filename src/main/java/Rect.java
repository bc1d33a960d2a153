/*
 * Axis-aligned rectangle given by its top-left corner, width and height, which can fill itself and
 * test overlap with another; Sprite keeps one as its bounds.
 */
import javax.microedition.lcdui.Graphics;

public class Rect {

	int x,y,width,height,extraA,extraB;
	

	public Rect(int x,int y,int wd, int ht){

	  this.x = x;
	  this.y = y;
	  this.width = wd;
	  this.height = ht;

	}
	
	
	public void fill (Graphics gr) {

		gr.fillRect(x,y,width,height);
	
	}
	
	/**
	 * True when the two rectangles share any point, edges included. Example: this (0,0,10,10) and
	 * b (10,10,5,5) touch at (10,10) and count as overlapping.
	 */
	public boolean overlaps(Rect b){
		
		Point rectA1 = new Point(x,y);
		Point rectA4 = new Point(x + width , y + height);		
		Point rectB1 = new Point(b.x,b.y);
		Point rectB2 = new Point(b.x + b.width, b.y);
		Point rectB3 = new Point(b.x , b.y + b.height);
		Point rectB4 = new Point(b.x + b.width , b.y + b.height);
		
		// Tests b's top-left corner against this rectangle's closed x and y ranges.
		if (rectA1.x <= rectB1.x  && rectA1.y <= rectB1.y && rectA4.x >= rectB1.x  && rectA4.y >= rectB1.y){
			return true;
		}
		else if (rectA1.x <= rectB2.x  && rectA1.y <= rectB2.y && rectA4.x >= rectB2.x  && rectA4.y >= rectB2.y){
			return true;
		}
		else if (rectA1.x <= rectB3.x  && rectA1.y <= rectB3.y && rectA4.x >= rectB3.x  && rectA4.y >= rectB3.y){
			return true;
		}
		else if (rectA1.x <= rectB4.x  && rectA1.y <= rectB4.y && rectA4.x >= rectB4.x  && rectA4.y >= rectB4.y){			
			return true;			
		}
		else {					
		// Reached when no corner of b lies inside this, e.g. this (2,2,2,2) inside b (0,0,10,10):
		// the ranges 2..4 and 0..10 meet on both axes, so it returns true.
		return rectA1.x <= rectB4.x && rectB1.x <= rectA4.x && rectA1.y <= rectB4.y && rectB1.y <= rectA4.y;
		}

	}

}
