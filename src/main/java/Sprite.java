/*
 * Sprite with position, size, frame and occupied values, a Rect bounds built from them, and
 * /dean.png loaded by each instance; drawSprite puts the image's top centre at the sprite's
 * middle, raised 8 pixels when spawnedIds[slot] is odd.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

	int x,y,w,h,frame,occupied;
	Rect bounds;
	Image image;

	public Sprite(int col,int row,int wd,int ht,int fr,int lv){

		this.x = col;
		this.y = row;
		this.w = wd;
		this.h = ht;
		this.frame = fr;
		this.occupied = lv;
		
		bounds= new Rect(col,row,wd,ht);
	
		// If loading fails, image stays null.
		try {
		image = Image.createImage("/dean.png");
		} catch ( Exception e ) {
		System.out.println("Dean not found");
	   }
	}
	
	
	public void drawOutline(Graphics gr){
			gr.setColor(255,255,0);
			gr.drawRect(x,y,w,h);
	}

	
	public void drawSprite(Graphics g,int slot){
				
			g.setColor(0,0,0); // rgb: black

			if(CircuitGameCanvas.spawnedIds[slot] % 2 == 0 )
				g.drawImage(image,x+(w)/2,y+(h)/2,Graphics.HCENTER|Graphics.TOP);		 	
			else
	            g.drawImage(image,x+(w)/2,y+h/2 - 8,Graphics.HCENTER|Graphics.TOP);

	}
	
	


}
