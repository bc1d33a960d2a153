/*
 * Draws one animated sprite by clipping to its on-screen rectangle and shifting a horizontal strip
 * image so that a single cell shows through. The strip comes from CircuitGameCanvas.images at
 * index frame. draw reads and writes static flags on CircuitGameCanvas. In state 0 it picks cells
 * from crashed, direction, needsRedraw, targetFlag and thrown, and it clears needsRedraw or sets
 * thrown when a sequence ends. The phase field carries the animation step between calls, so each
 * draw call advances it once; states 1 and 2 use frameIndex instead. reset starts a new drop at
 * one of four random spots above the screen.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameSprite {  
	//image to draw
	Image image; 
	//x-y of where to draw
	int x;
	int y;
	//width and height to draw
	int width;
	int height;
	int state;
        int tick = 0;
	/**
	 * Size of the clip that every draw restores after drawing, so later drawing on the same
	 * Graphics is not held to this sprite's rectangle; the clip returns to a 128 by 128 area from
	 * the origin.
	 */
	int clipWidth = 128;
	int clipHeight = 128;        
	/**
	 * Index into CircuitGameCanvas.images of the strip that draw shows; each cell in that strip is
	 * width pixels wide.
	 */
	int frame; 
	int frameIndex=0;// index of current frame of animation
        /**
         * Animation step for state 0, kept between draw calls: 0 or 1 for the two-cell loops, 0 to
         * 3 for the four-step target sequence.
         */
        int phase = 0;
        Rect hitBox;
        byte direction = 0;
        boolean active = true;
        int variant;

	
	public FrameSprite(int x, int y, int width, int height, int frame,int state)
	{		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
                this.frame = frame;
		this.state = state;
                // The hit box sits 2 pixels below the top, is 4 pixels narrower and a quarter as
                // tall; a 16 by 32 sprite gets a 12 by 8 box at (x, y+2).
                hitBox = new Rect(x,y+2,width-4,height/4);
	}
	
    /**
     * Each branch clips to a width by height window, draws the strip shifted left by n times width
     * so that cell n lands in that window, then restores the wide clip; with width 16, cell 5 is
     * drawn at x-80, which puts strip pixels 80 to 95 at x.
     */
    public void draw(Graphics g)
	{
		// State 0 alternates two frames per call through phase. Strip layout: 0-1 and 2-3 idle for
		// directions 0 and 1, 4-5 and 6-7 while needsRedraw with targetFlag 0, 8-9 moving to the
		// target, 10-11 after crashing.
		if (state==0){
			if (!CircuitGameCanvas.crashed){
				if (CircuitGameCanvas.direction==0){ 
					if (!CircuitGameCanvas.needsRedraw){ 
						// Outside active play, phase is forced to 0 before the choice below, so
						// every call shows the first idle cell and the second never appears.
						if (CircuitGameCanvas.gameOver || CircuitGameCanvas.roundCleared || CircuitGameCanvas.rewind || CircuitGameCanvas.lost || !CircuitGameCanvas.roundActive ){
							phase=0; }
						if (phase==0){
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-0*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase++;
						}else{
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-1*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase=0;
						}
					}else{  if (CircuitGameCanvas.targetFlag==0){ if (phase==0){
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-4*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase++;
						}else{
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-5*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase=0;
							CircuitGameCanvas.needsRedraw=false;
						}
						}  if (CircuitGameCanvas.targetFlag!=0 && !CircuitGameCanvas.thrown) {
							if (phase==0){
								// The clip starts 3 pixels above targetY but the strip is drawn 10
								// above, so the top 7 rows of cells 8 and 9 are cut off.
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								// Four calls show cells 8, 9, 8, 9 as phase goes from 0 to 3.
								// Phase is shared with the idle loop, so a sequence entered with
								// phase 1 starts at cell 9 and takes three steps.
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-8*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==1){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-9*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==2){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-8*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==3){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-9*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								// Phase stays at 3 here; setting thrown ends this sequence,
								// and the next idle draw shows the second idle frame and returns
								// phase to 0.
								CircuitGameCanvas.thrown=true;
								CircuitGameCanvas.needsRedraw=false;
							}
						}
					}
				}else{ if (!CircuitGameCanvas.needsRedraw){ 
						if (CircuitGameCanvas.gameOver || CircuitGameCanvas.roundCleared || CircuitGameCanvas.rewind || CircuitGameCanvas.lost || !CircuitGameCanvas.roundActive){
							phase=0; }
						if (phase==0){
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-2*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase++;
						}else{
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-3*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase=0;
						}
					}else {  if (CircuitGameCanvas.targetFlag==0){ if (phase==0){
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-6*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase++;
						}else{
							g.setClip(x, y, width, height);
							g.drawImage(CircuitGameCanvas.images[frame], x-7*width, y, Graphics.LEFT | Graphics.TOP);
							g.setClip(0, 0, clipWidth, clipHeight);
							phase=0;
							CircuitGameCanvas.needsRedraw=false;
						}
						} if (CircuitGameCanvas.targetFlag!=0 && !CircuitGameCanvas.thrown) {
							if (phase==0){  
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-8*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==1){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-9*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==2){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-8*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								phase++;
							}else if (phase==3){
								g.setClip(CircuitGameCanvas.targetX, CircuitGameCanvas.targetY-3, width, height);
								g.drawImage(CircuitGameCanvas.images[frame], CircuitGameCanvas.targetX-9*width, CircuitGameCanvas.targetY-10, Graphics.LEFT | Graphics.TOP);
								g.setClip(0, 0, clipWidth, clipHeight);
								CircuitGameCanvas.thrown=true;
								CircuitGameCanvas.needsRedraw=false;
							}
						}
					}    
				}}else{
				// After a crash, cells 10 and 11 alternate on every call for as long as crashed is
				// set, whatever the direction or needsRedraw.
				if (phase==0){
					g.setClip(x, y, width, height);
					g.drawImage(CircuitGameCanvas.images[frame], x-10*width, y, Graphics.LEFT | Graphics.TOP);
					g.setClip(0, 0, clipWidth, clipHeight);
					phase++;
				}else{
					g.setClip(x, y, width, height);
					g.drawImage(CircuitGameCanvas.images[frame], x-11*width, y, Graphics.LEFT | Graphics.TOP);
					g.setClip(0, 0, clipWidth, clipHeight);
					phase=0;
				}
			}
		}
		else if (state==1){	
            if (frameIndex==0){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-0*width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
            }else if (frameIndex==1){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-1*width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
                frameIndex++;
            }else if (frameIndex==2){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-2*width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
                frameIndex=0;
            }if (frameIndex>2){                      
                frameIndex=0;
	        g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-0*width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
            }
		}else if (state==2){
            if (frameIndex==0){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x, y, Graphics.LEFT | Graphics.TOP);
	        g.setClip(0, 0, clipWidth, clipHeight);
            }else if (frameIndex==1){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
                frameIndex++;
            }else if (frameIndex==2){
                g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x-2*width, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
                frameIndex=0;
            }if (frameIndex>2){                       
                frameIndex=0;
            	g.setClip(x, y, width, height);
		g.drawImage(CircuitGameCanvas.images[frame], x, y, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, clipWidth, clipHeight);
            }
		}
	}
	
	public void update() {
            }
       	
	/**
	 * Starts a new drop: clears the shared redraw and grab flags, restarts the animation at phase
	 * 0, moves the sprite and its hit box to one of four x positions at y -75, above the top edge,
	 * and sets droppingIn.
	 */
	public void reset()
	{
                CircuitGameCanvas.needsRedraw=false;
                phase=0;
                CircuitGameCanvas.grabbed = false;                
                Random rand = new Random();
                // The unsigned shift clears the sign bit, so the remainder is 0 to 3. With a plain
                // %, a negative nextInt such as -7 would give -3, match no branch below and leave
                // the sprite where it was.
                variant= ( rand.nextInt() >>>1)%4;
                if (variant==0){
                        x = 10;
                        y = -75;
                        hitBox.x = 10;
                        hitBox.y = -75;
                        CircuitGameCanvas.droppingIn=true;
                }else if (variant==1){
                        x = 40;
                        y = -75;
                        hitBox.x = 40;
                        hitBox.y = -75;
                        CircuitGameCanvas.droppingIn=true;
                }else if (variant==2){
                        x = 70;
                        y = -75;
                        hitBox.x = 70;
                        hitBox.y = -75;
                        CircuitGameCanvas.droppingIn=true;
                }else if(variant==3){
                        x = 50;
                        y = -75;
                        hitBox.x = 50;
                        hitBox.y = -75;
                        CircuitGameCanvas.droppingIn=true;
                }
	}
	
}
