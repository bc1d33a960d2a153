/*
 * Sets up and draws one board of window sprites for CircuitGameCanvas on a 128x128 screen, and
 * picks windows at random during a round. The constructor loads the window sheet. setLevel must
 * run before any paint method, because it loads the strip and tile images, creates the footer,
 * board and trampoline rectangles, fills the window table through buildWindows, and builds the
 * player and holder sprites. nextWindow draws ids from pool without replacement and marks their
 * sprites with frame 1, which paintRevealed later draws open. Round and spawn state lives in
 * static and instance fields of the canvas, which setLevel and reset write directly.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the layout and window state for the current board. Most round flags belong to the canvas,
 * so this class and the canvas must be kept in step.
 */
public class CardGame {
	
	  /**
	   * The canvas whose static spawn arrays and flags, and whose instance flags, setLevel and
	   * reset overwrite.
	   */
	  CircuitGameCanvas canvas;
	  /**
	   * Width and height of the screen, which the paint methods reuse when they restore the
	   * full-screen clip after drawing.
	   */
	  int screenWidth = 128; 
	  int screenHeight = 128; 
	  /**
	   * paintBoard and buildWindows read this, and setLevel never assigns it.
	   */
	  int level = 1;
	  /**
	   * This field is separate from CircuitGameCanvas.gameOver, which is the flag reset clears.
	   */
	  int gameOver;
      
	  /**
	   * windowCount is the number of ids still in pool and shrinks by one on each nextWindow. The
	   * holder x values and baseX and baseY set where setLevel places the sprites and trampoline.
	   */
	  int windowCount, leftHolderX, baseY, rightHolderX, baseX;
	  /**
	   * pool holds the ids still to draw, poolBackup is nextWindow's scratch copy, and revealed
	   * lists the ids counted as revealed.
	   */
	  int[] pool, revealed, poolBackup;
	  /**
	   * Set per level by setLevel. nextWindow only draws while it is above zero, and it also sizes
	   * revealed.
	   */
	  int pairCount;
	  
	  int pickIndex;      // index into the pool of the last drawn window
	  public static int columnOffset = 8;      // horizontal shift of the window columns on level 6
	  
	  /**
	   * Id returned by nextWindow. When pairCount is not positive, no new draw happens and the
	   * previous id is returned and marked again.
	   */
	  int lastPicked = 0;
	  /**
	   * Bottom strip and board tile images for the current level, loaded by setLevel and drawn by
	   * paintBoard.
	   */
	  Image stripImage;
	  /**
	   * Sheet that both window paint methods draw through an 11x7 clip: its left corner for closed
	   * windows and the part from x 33 for revealed ones.
	   */
	  Image windowImage;
	  Image tileImage;
	    
	  /**
	   * Rectangle drawn by paintTrampoline, built 15 below the base point in setLevel.
	   */
	  Rect trampoline;
      Rect playerArea;
      FrameSprite player, leftHolder, rightHolder;
      Rect footer, board;
  	  /**
  	   * Maps the decimal string of each window id ("0", "1", ...) to its Sprite. nextWindow and
  	   * paintRevealed rebuild these keys from int ids with String.valueOf.
  	   */
  	  public Hashtable windows = new Hashtable();
  	  
      /**
       * Number of leading revealed entries that pickRandomIndex compares against, set to pairCount
       * by setLevel.
       */
      int revealedCount;  
      /**
       * Window count at the start of the level. It stays fixed while windowCount shrinks.
       */
      int windowTotal;
      
      /**
       * Frames given to the three sprites when setLevel rebuilds them. reset restores 1, 0 and 2,
       * and setLevel copies the live frames in when newLevel is below 1.
       */
      int leftHolderFrame = 1;
      int playerFrame = 0;
      int rightHolderFrame = 2;
      /**
       * Kept as fields so that a recursive re-roll in pickRandomIndex overwrites them, and the
       * outer call then returns the value the innermost call kept.
       */
      int randomIndex;
      // One generator for every window pick, so a re-roll draws the next value, not a repeat.
      Random random = new Random();
      int pairIndex;
	  
	/**
	 * Stores the canvas and fixes the holder and base positions. It builds no rectangles or
	 * sprites, so setLevel has to follow before painting.
	 */
	public CardGame(CircuitGameCanvas canvas){
		this.canvas = canvas;
		
		
		try {
			// A failed load is swallowed and leaves windowImage null.
			windowImage = Image.createImage("/windows.png");
		} catch (Exception ex) {
		}
		
		// The left holder at 41 and the right holder at 72 sit either side of baseX 52. reset
		// later uses 43 for the left one.
		leftHolderX = 41;
		rightHolderX = 72;
		baseX = 52;
		baseY = 85;
		
	}
	/**
	 * Sets counts, layout rectangles and spawn timing for the given level, clears round state, and
	 * rebuilds images, windows, the player and the holders. Window layout and board colours come
	 * from the level field, which this method never writes.
	 */
	public void setLevel(int newLevel){
		// A newLevel below 1 copies the current sprite frames into the values the sprites are
		// rebuilt with, so player, leftHolder and rightHolder must already exist then.
		if(newLevel<1){
			this.leftHolderFrame = this.leftHolder.frame;
			this.playerFrame = this.player.frame;
			this.rightHolderFrame = this.rightHolder.frame;
		}
		
		
	    // Level 1 sets only counts and rectangles. Its spawn durations and intervals stay whatever
	    // the static arrays already hold, and its images are not nulled before reloading.
	    if(newLevel==1){
	    	this.windowCount = 16;
	    	// The footer starts 19 above the bottom edge: 128-19 = 109, with height 22.
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(6, 15, 117, 94);
	    	// pairCount is half of windowCount on levels 1, 5, 6 and 7 (4 of 16, 12 of 24, 15 of
	    	// 30). Levels 2 to 4 use 6, 8 and 9.
	    	this.pairCount = 4;
	    	
	    }else if(newLevel==2){
	    	this.windowCount = 16;
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(22, 15, 88, 95);
	    	
	    	this.pairCount = 6;
	    	
	    	// Images are dropped before the reload below. If that load fails, they stay null for
	    	// these levels instead of keeping the previous level's images.
	    	stripImage = null;
			tileImage = null;
	    	// Index 0 and index 1 of the canvas spawn arrays get separate durations and intervals.
	    	// On level 2, spawnCounter later starts at 17 and 13.
	    	CircuitGameCanvas.spawnDuration[0] = 16;
			CircuitGameCanvas.spawnInterval[0] = 128;
			CircuitGameCanvas.spawnDuration[1] = 12;
			CircuitGameCanvas.spawnInterval[1] = 80;
	    	
	    }else if(newLevel==3){
	    	
	    	this.windowCount = 20;
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(6, 14, 117, 96);
	    	
	    	this.pairCount = 8;
	    	
	    	stripImage = null;
			tileImage = null;
	    	CircuitGameCanvas.spawnDuration[0] = 12;
			CircuitGameCanvas.spawnInterval[0] = 28;
			CircuitGameCanvas.spawnDuration[1] = 12;
			CircuitGameCanvas.spawnInterval[1] = 28;
	    }else if(newLevel==4){
	    	
	    	this.windowCount = 20;
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(21, 17, 89, 96);
	    	
	    	this.pairCount = 9;
	    	
	    	stripImage = null;
			tileImage = null;
	    	CircuitGameCanvas.spawnDuration[0] = 16;
			CircuitGameCanvas.spawnInterval[0] = 35;
			CircuitGameCanvas.spawnDuration[1] = 10;
			CircuitGameCanvas.spawnInterval[1] = 70;
	    }else if(newLevel==5){  
	    	this.windowCount = 24;
	    	
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(6, 13, 119, 96);
	    	
	    	this.pairCount = 12;
	    	
	    	stripImage = null;
			tileImage = null;
	    	CircuitGameCanvas.spawnDuration[0] = 16;
			CircuitGameCanvas.spawnInterval[0] = 24;
			CircuitGameCanvas.spawnDuration[1] = 20;
			CircuitGameCanvas.spawnInterval[1] = 24;
	    }else if(newLevel==6){  
	    	
	    	this.windowCount = 24;
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(11, 13, 108, 96);
	    	
	    	this.pairCount = 12;
	    	
	    	stripImage = null;
			tileImage = null;
	    	CircuitGameCanvas.spawnDuration[0] = 16;
			CircuitGameCanvas.spawnInterval[0] = 21;
			CircuitGameCanvas.spawnDuration[1] = 18;
			CircuitGameCanvas.spawnInterval[1] = 30;
	    	
	    }else if(newLevel==7){  
	    	
	    	this.windowCount = 30;
	    	footer = new Rect( 0, screenHeight-19, screenWidth, 22);
	    	board = new Rect(2, 17, 122, 93);
	    	
	    	this.pairCount = 15;
	    	
	    	stripImage = null;
			tileImage = null;
	    	CircuitGameCanvas.spawnDuration[0] = 16;
			CircuitGameCanvas.spawnInterval[0] = 21;
			CircuitGameCanvas.spawnDuration[1] = 18;
			CircuitGameCanvas.spawnInterval[1] = 30;
	    	
	    }
	    
	    // Keys are reused from "0" upward. Clearing drops ids left over from a level with more
	    // windows, e.g. "16" to "29" after level 7 when level 1 is built.
	    windows.clear();
	  	// Clears the round's canvas flags so the new board starts with no throw, grab, loss or
	  	// cleared state carried over.
	  	CircuitGameCanvas.needsRedraw = false;
	  	this.canvas.reversing = false;
	  	CircuitGameCanvas.lost = false;
	  	CircuitGameCanvas.spawnedIds[0] = 0;
		CircuitGameCanvas.spawnedIds[1] = 0;
		CircuitGameCanvas.spawnReady[0] = false;
		CircuitGameCanvas.spawnReady[1] = false;
		CircuitGameCanvas.thrown = false;
		CircuitGameCanvas.collisionLock = false;
		CircuitGameCanvas.grabbed = false;
		
		CircuitGameCanvas.roundCleared = false;
		CircuitGameCanvas.collected = 0;
		
		this.canvas.fireHeld = false;
		
		this.canvas.paused = false;
		CircuitGameCanvas.roundActive = false;
		
		CircuitGameCanvas.droppingIn = false;
		// Starting move length, set on every level change.
		CircuitGameCanvas.moveLength = 36;
		// Each counter starts one past its duration. With the level 2 durations 16 and 12, that
		// gives 17 and 13.
		CircuitGameCanvas.spawnCounter[0] = (CircuitGameCanvas.spawnDuration[0]+1);
		CircuitGameCanvas.spawnCounter[1] = (CircuitGameCanvas.spawnDuration[1]+1);  
		
		// Both spawn flags are cleared again after the counters are primed.
		CircuitGameCanvas.spawnReady[0] = false;
		CircuitGameCanvas.spawnReady[1] = false;
	    // Drops both active sprites so nothing from the previous board stays in play.
	    if(this.canvas.activeSprites[0]!=null){
	    	this.canvas.activeSprites[0] = null;
	    }  //end if      
	    
	    if(this.canvas.activeSprites[1]!=null){
	    	this.canvas.activeSprites[1] = null;
	    }  //end if
	    
		
		// windowTotal keeps the starting count, since nextWindow decrements windowCount and
		// pickRandomIndex needs the full range.
		this.revealedCount = this.pairCount;
		this.windowTotal = this.windowCount;
		
		revealed = new int[pairCount];
		
		    try{
		    	// Level 7 reuses the level 3 images: 7-4 gives "/strip3.png" and "/tile3.png".
		    	// Every other level loads its own number.
		    	if(newLevel==7){
		    		stripImage = Image.createImage( "/strip" + (newLevel-4) + ".png" );
		    		tileImage = Image.createImage( "/tile" + (newLevel-4) + ".png" );
		    		
		    	}else{
		    		stripImage = Image.createImage( "/strip" + newLevel + ".png" );
			    	tileImage = Image.createImage( "/tile" + newLevel + ".png" ); 
		    	}
		
		    }  //end try
		    catch ( Exception exception ){
		        // A failed load only prints a message, and setup carries on with whatever images
		        // the fields hold.
		        System.out.println( "Exception caught Bg not found" );
		    }  //end catch
		    
		  	// All three arrays are sized from the windowCount just chosen, so the pool always
		  	// matches the level's windows.
		  	pool = new int[windowCount];
	    	revealed = new int[pairCount];
	    	poolBackup= new int[windowCount];
		    
		    // The pool starts as ids 0..windowCount-1, matching the string keys buildWindows puts into
		    // windows.
		    for(int i = 0; i < windowCount; i++) {
		    	pool[i] = i;
		    }
		    
		    
		    
		    // buildWindows reads the level field, not newLevel. The windows it builds follow
		    // whatever level holds at this point.
		    buildWindows();
		      
		    
		    // The player sits 5 right of and 15 above the base point, at (57, 70) with the
		    // constructor values.
		    player = new FrameSprite(baseX + 5, baseY - 15, 22, 33, this.playerFrame, 0);
			
			// Both holders sit on baseY, at leftHolderX and rightHolderX, each with a 19x30 box
			// and its own frame.
			leftHolder = new FrameSprite(leftHolderX, baseY, 19, 30, this.leftHolderFrame, 1);
			    
			rightHolder = new FrameSprite(rightHolderX, baseY, 19, 30, this.rightHolderFrame, 2);
			
			// The trampoline starts at the base point and sits 15 lower: (52, 100), size 30x10
			// with the constructor values.
			trampoline = new Rect(baseX, baseY + 15, 30, 10);
			// playerArea copies the player's position and its 22x33 size.
			playerArea = new Rect( player.x, player.y, 22, 33);
			
			// nextInt can be negative, so the remainder is -1, 0 or 1, and abs folds it to 0 or 1.
			CircuitGameCanvas.direction = Math.abs(new Random().nextInt() % 2);
			// collected and collisionLock are zeroed a second time after the sprites are built.
			CircuitGameCanvas.collected = 0;
			// Sets the canvas flag so the level intro is shown.
			this.canvas.showIntro = true;
			
			CircuitGameCanvas.collisionLock = false;
		
	}
	

	/**
	 * Fills the screen background, the board and the footer in a colour set chosen by the level
	 * field, then tiles the board and draws the strip. It needs setLevel to have created board and
	 * footer and loaded tileImage and stripImage.
	 */
	public void paintBoard(Graphics g){
		// On level 1 the footer is filled before the board. The other levels fill the board first,
		// so where the two rectangles touch, the last one drawn wins.
		if(level==1){
			g.setColor(0, 51, 102);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
			
			g.setColor(255, 154, 222);
			board.fill(g);
			
		}else if(level==2){
			g.setColor(130, 1, 130);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(34, 221, 136);
			board.fill(g);
			g.setColor(206, 207, 206);
			footer.fill(g);
		}else if(level==3){
			g.setColor(95, 79, 55);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			g.setColor(204, 102, 204);
			board.fill(g);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
			
		}else if(level==4){
			
			g.setColor(0, 51, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			g.setColor(255, 153, 85);
			board.fill(g);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
		}else if(level==5){
			g.setColor(0, 51, 102);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			g.setColor(204, 68, 68);
			board.fill(g);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
		}else if(level==6){
			g.setColor(98, 66, 131);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(204, 102, 255);
			board.fill(g);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
			
		}else if(level==7){
			g.setColor(95, 79, 55);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(85, 119, 187);
			board.fill(g);
			
			g.setColor(206, 207, 206);
			footer.fill(g);
		}


	    
	    // Limits the tiling to the board rectangle, so tiles that run past its edges are cut off.
	    g.setClip( board.x, board.y, board.width, board.height );
	    
	    // Draws a fixed grid of 9 rows and 5 columns of tiles from the board's top-left corner,
	    // whatever the board size. The clip above trims any overflow.
	    for( int v=0; v<=8; v++ ) {
            for( int h=0; h<=4; h++ ){
		        g.drawImage( tileImage, board.x + tileImage.getWidth() * h, board.y + v * tileImage.getHeight(), Graphics.TOP | Graphics.LEFT );
		    }
		}

	    // Restores the full-screen clip so the strip and any later drawing are not cut to the
	    // board.
	    g.setClip( 0, 0, screenWidth, screenHeight );
	    
	    
	    // Aligns the strip's bottom edge with the screen bottom: y = 128 minus the strip height.
	    g.drawImage( stripImage, 0, screenHeight - stripImage.getHeight(), Graphics.TOP | Graphics.LEFT );
	    
	}

	/**
	 * Lays out one 11x7 sprite per window for the current level field, keyed "0" upward. The key
	 * count must match the windowCount that setLevel chose, since pool ids are looked up as keys.
	 */
	public void buildWindows(){
	      // Level 1 has two row pairs (y 20/27 and 52/59) across four columns at x 14, 44, 74 and
	      // 104, giving 16 windows.
	      if(this.level==1){
	      int id = 0;
	     
	      // Each pair of ids (2k, 2k+1) shares an x and sits 7 pixels apart, one window height.
	      windows.put(Integer.toString(id), new Sprite( 14, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 27, 11, 7, 0, 0));
	      
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 59, 11, 7, 0, 0));
	      
     }else if(this.level==2){
	      int id = 0;
	     
	       
	      windows.put(Integer.toString(id), new Sprite( 29, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 29, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 59, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 59, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 89, 20, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 89, 27, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 29, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 29, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 59, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 59, 59, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 89, 52, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 89, 59, 11, 7, 0, 0));
	       
     }else if(this.level==3){
	      int id = 0;
	    	    
	      windows.put(Integer.toString(id), new Sprite( 14, 19, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 26, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 19, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 26, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 19, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 26, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 19, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 26, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 35, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 42, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 35, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 42, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 51, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 14, 58, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 51, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 44, 58, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 51, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 74, 58, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 51, 11, 7, 0, 0));
	      id++;
	      windows.put(Integer.toString(id), new Sprite( 104, 58, 11, 7, 0, 0));
    }else if(this.level==4){
		      int id = 0;
		      
	          windows.put(Integer.toString(id), new Sprite( 29, 19, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 29, 26, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 19, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 26, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 19, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 26, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 29, 35, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 29, 42, 11, 7, 0, 0));		      
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 44, 35, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 44, 42, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 35, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 42, 11, 7, 0, 0));		      
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 35, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 42, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 29, 51, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 29, 58, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 51, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 59, 58, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 51, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 89, 58, 11, 7, 0, 0));     
    }else if(this.level==5){  
    	    int id = 0;
	     
		    windows.put(Integer.toString(id), new Sprite( 14, 18, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 14, 25, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 18, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 25, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 18, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 25, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 18, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 25, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 14, 34, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 14, 41, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 34, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 41, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 34, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 41, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 34, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 41, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 14, 50, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 14, 57, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 50, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 44, 57, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 50, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 74, 57, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 50, 11, 7, 0, 0));
		    id++;
		    windows.put(Integer.toString(id), new Sprite( 104, 57, 11, 7, 0, 0));
 }else if(this.level==6){  
		   int id = 0;
			     
			   // Every level-6 x is shifted by columnOffset when the windows are built, e.g.
			   // 14+8=22. Changing it later does not move sprites already built.
			   windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 19, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 26, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 19, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 26, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 19, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 26, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 19, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 26, 11, 7, 0, 0));
			      
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 35, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 42, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 35, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 42, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 35, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 42, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 35, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 42, 11, 7, 0, 0));
			      
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 51, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 14+columnOffset, 58, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 51, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 44+columnOffset, 58, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 51, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 59+columnOffset, 58, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 51, 11, 7, 0, 0));
			      id++;
			      windows.put(Integer.toString(id), new Sprite( 89+columnOffset, 58, 11, 7, 0, 0));
   }else if(this.level==7){  
		 int id = 0;
		     
		   windows.put(Integer.toString(id), new Sprite( 10, 22, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 10, 29, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 22, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 29, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 22, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 29, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 22, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 29, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 22, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 29, 11, 7, 0, 0));
		      
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 10, 38, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 10, 45, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 38, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 45, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 38, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 45, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 38, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 45, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 38, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 45, 11, 7, 0, 0));
		      
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 10, 54, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 10, 61, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 54, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 40, 61, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 54, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 55, 61, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 54, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 85, 61, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 54, 11, 7, 0, 0));
		      id++;
		      windows.put(Integer.toString(id), new Sprite( 100, 61, 11, 7, 0, 0));
  }

  }
	
	/**
	 * Draws each window closed in Hashtable key order, which is unspecified.
	 */
	public void paintWindows(Graphics g){
	   		
	   		// Every entry in the table is drawn, including ones already revealed. paintRevealed
	   		// then draws over those.
	   		Enumeration enumeration = windows.keys();
			
			while(enumeration.hasMoreElements()){
						
				String id = (String) enumeration.nextElement();
				Sprite window = (Sprite) windows.get(id);
				
				// Clipping to the window box limits the draw to the top-left w by h corner of the
				// sheet. The full-screen clip is then restored so later drawing is not cut off.
				g.setClip( window.x , window.y , window.w, window.h);
			
				g.drawImage(windowImage, window.x, window.y, (Graphics.TOP | Graphics.LEFT));
	            
				g.setClip( 0 , 0 , screenWidth, screenHeight);
	        
			}//end while
	    }//end paintWindows
	   
	       
    /**
     * Fills the trampoline rectangle that setLevel built. It needs setLevel to have run first.
     */
    public void paintTrampoline(Graphics g){
           
   	    	trampoline.fill(g);
                 	           	
    }//end paintTrampoline
    
    
	  
       /**
        * Draws a random id from pool, removes it from the pool, marks its window revealed and
        * returns the id.
        */
       public int nextWindow(){
    	   
    	   
    	   if(pairCount > 0){
    		   
    		   // Takes a copy of the pool first, because the pool array is replaced below and the
    		   // copy is the source for the shortened pool.
    		   for(int j = 0; j < windowCount; j ++){
						 
					 poolBackup[j] = pool[j];
					 
	        	}//end for
    		   
	           // The unsigned shift makes the value non-negative before the modulo. windowCount is
	           // the divisor, so it must be above zero here.
	           pickIndex = (new Random().nextInt() >>> 1 ) % windowCount;
	           lastPicked = pool[pickIndex];
	          
	          
	           // The pool shrinks by one each draw. Once windowCount reaches 0 the modulo above
	           // would divide by zero, so pairCount and the pool size must be kept in step by the
	           // caller.
	           windowCount --;
	           
	           // Removes the drawn slot by copying around it. Example: pool [0,1,2,3] with
	           // pickIndex 1 gives windowCount 3, and the loop copies backup[0], then backup[2]
	           // and backup[3], giving [0,2,3].
	           pool = new int[windowCount];
	           
	           // rebuild the pool without the drawn entry
	           for(int j = 0; j < windowCount; j ++){
	
	        	   if(j < pickIndex){
	        		   pool[j] = poolBackup[j];
	        	   }else{
	        		   pool[j] = poolBackup[j + 1];
	        	   }
	        	   
	           }//end for
    	   
    	   }
           
        	
    		// Looks the sprite up by the id's decimal string. Setting frame 1 is what makes
    		// paintRevealed draw this window open.
    		Sprite window = (Sprite) windows.get(String.valueOf(lastPicked));
    		
    		window.frame = 1;
    		
           return lastPicked;
       }
           
       /**
        * Draws each window whose sprite frame is 1 using the open part of the window sheet.
        */
       public void paintRevealed(Graphics g){
    	   // Scans ids from 0 up to the current windowCount, which nextWindow lowers by one with
    	   // each draw.
    	   for(int i = 0; i < windowCount; i++){
    		   
       		
       		Sprite window = (Sprite) windows.get(String.valueOf(i));
       		
       		if(window.frame == 1){
       			
    			g.setClip( window.x , window.y , window.w, window.h);
    			// The clip stays on the window rectangle while the image is shifted 33 pixels left,
    			// so the part of the sheet from x 33 shows instead of the closed window drawn by
    			// paintWindows.
    			g.drawImage(windowImage, window.x - 33, window.y, (Graphics.TOP | Graphics.LEFT));
	            
	         	// Puts back the full-screen clip after each revealed window.
	         	g.setClip( 0 , 0 , screenWidth, screenHeight);
	        
	         	
	        }//end if
       		
       	}//end for
	   
       }//end paintRevealed
       
       /**
        * Picks a window index in 0..windowTotal-1 whose pair, (0,1), (2,3) and so on, has no
        * member in the first revealedCount entries of revealed. It re-rolls by recursion until one
        * passes. side chooses which spawnReady flag is cleared.
        */
       public int pickRandomIndex(Graphics g, int levelLimit, int side){
    	   
    	   // Clears the spawn-ready flag for the chosen side before the pick is made.
    	   CircuitGameCanvas.spawnReady[side] = false;
    	   
       	  // The unsigned shift clears the sign bit, so the remainder lies in 0..windowTotal-1.
       	  // windowTotal is used because nextWindow lowers windowCount as windows are drawn.
       	  randomIndex = (random.nextInt() >>> 1 ) % windowTotal;
           
           	 // pick again when the index or its pair partner is already revealed
           	 if(randomIndex % 2 == 0){
           		 
           		 // An even index pairs with the next id. For example, 4 pairs with 5, and the roll
           		 // is rejected if either 4 or 5 is in revealed.
           		 pairIndex = randomIndex + 1;
           		 
           		 
           		 for(int i = 0; i<revealedCount; i++){
   	                	
           			if(randomIndex == revealed[i] || pairIndex == revealed[i]){
           				// The recursive call stores its accepted pick in the randomIndex field.
           				// The break ends this scan, and the value returned below is the re-rolled
           				// one, not the rejected one.
           				pickRandomIndex(g,level,side);
   	                	break;
           			}
           			
   	                
   	             }
           		 
           	 }else if(randomIndex % 2 != 0){
           		
           				
           				// An odd index pairs with the id before it. For example, 5 pairs with 4,
           				// and the same rejection test applies.
           				pairIndex = randomIndex - 1;
           				for(int i = 0; i<revealedCount; i++){
       	                	
               				if(randomIndex == revealed[i] || pairIndex == revealed[i]){
               					
       	                		// Same re-roll as the even case, through the shared randomIndex
       	                		// and pairIndex fields.
       	                		pickRandomIndex(g,level,side);
       	                		break;
       	                		
               				}
               				
       	                
       	                }  
           		
           	 }
           
       	return randomIndex;
       }
       
       /**
        * Returns to a new game: level 1, three lives, zero points and the default sprite frames 0, 1
        * and 2. It does not call setLevel.
        */
       public void reset(){
   		// The holder and base positions take effect only when setLevel next builds the sprites and
   		// trampoline.
   		leftHolderX = 43;
   		rightHolderX = 72;
   		baseX = 52;
   		baseY = 85;
   		
   		CircuitGameCanvas.needsRedraw = false;   
   		this.canvas.reversing = false;  
   		CircuitGameCanvas.lost = false;  
   		CircuitGameCanvas.thrown = false;  
   		CircuitGameCanvas.rewind = false;
   		
   		// Starts a new game with three lives, and clears the game-over and idle flags on the
   		// canvas.
   		this.canvas.lives = 3;
   		
   		CircuitGameCanvas.gameOver = false;   
   		CircuitGameCanvas.idle = false;  
   		
   		CircuitGameCanvas.droppingIn = false;
   		
   		// Zeroes the canvas delay and tick counters, so timing restarts from the beginning.
   		this.canvas.delayTicks = 0;  	
   		this.canvas.tick = 0;
   		
   		// Sets level to 1 so that the next buildWindows and paintBoard use the level 1 layout and
   		// colours.
   		this.level = 1;
   		
   		this.leftHolderFrame = 1;
   		this.playerFrame = 0;
   		this.rightHolderFrame = 2;
   		
   		// Restores the canvas step value to 4 for the new game.
   		CircuitGameCanvas.step = 4;
	   	
	   	// Clears the score, finishing the return to a new-game state.
	   	this.canvas.points = 0;
	   
   	}
 
}
