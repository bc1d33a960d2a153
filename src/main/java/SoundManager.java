/*
 * Loads a fixed set of tone sounds from bundled resources once at construction and plays them on
 * request. The sounds are static fields, so every instance shares them. The bounce, hit, crash,
 * hazard and window sounds call stopAll first and cut off anything playing; the intro, title, end,
 * high-score and outro sounds start without stopping others. play does not restart a sound that is
 * already playing.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {
  
            static Sound introSound;
     static Sound bounceSound;
   static  Sound hitSound;
   static  Sound crashSound;
  static   Sound endRoundSound;
  static   Sound endGameSound;
  static   Sound  hazardSound;
     static   Sound hiScoreSound;
  static   Sound outroSound;
    static  Sound windowOpenSound;
    static Sound windowCloseSound;
     static Sound titleSound;
     int soundIndex=0;
     int playCount=0;  

   public SoundManager(MIDlet midlet){
       try{
                  // One 1000-byte scratch buffer serves every load; loadSound copies out what it
                  // read, so the next load can overwrite it.
                  byte[] bytes = new byte[1000];
         
             // All loads share one try, so a failure in any load skips the loads after it and
             // leaves those fields null.
             introSound= loadSound( midlet,"/intro.ott", bytes);
              bounceSound= loadSound( midlet,"/bounce.ott", bytes);
                hitSound= loadSound( midlet,"/hittarget.ott", bytes);
           crashSound= loadSound( midlet,"/crash.ott", bytes);
            endRoundSound=loadSound( midlet,"/endround.ott", bytes);
       endGameSound= loadSound( midlet,"/endgame.ott", bytes);   
         hiScoreSound= loadSound( midlet,"/hiscore.ott", bytes);
         hazardSound= loadSound( midlet,"/hazard.ott", bytes);
         outroSound= loadSound( midlet,"/outro.ott", bytes);
         windowOpenSound= loadSound( midlet,"/wndopen.ott", bytes);
         windowCloseSound= loadSound( midlet,"/wndclose.ott", bytes); 
           titleSound= loadSound( midlet,"/title.ott", bytes); 
        
       }catch (Exception e){
           e.printStackTrace();
       } 
       
   }
     
      /**
       * Returns a Sound in tone format built from a copy of exactly the bytes read, so the caller
       * can reuse its buffer for the next file.
       */
      public static Sound loadSound( MIDlet midlet, String fileName, byte[] bytes) throws Exception {
        DataInputStream is = new DataInputStream( midlet.getClass().getResourceAsStream( fileName ) );
        // Reads until the end of the file or the buffer is full, so at most 1000 bytes are kept,
        // and the array is sized to the count read.
        int count = 0, read;
        while (count < bytes.length && (read = is.read( bytes, count, bytes.length - count )) > 0) count += read;
        byte[] buffer = new byte[count];
        System.arraycopy( bytes, 0, buffer, 0, buffer.length );
        Sound sound = new Sound( buffer, Sound.FORMAT_TONE );
        is.close();
        return sound;
    }
 /**
  * Stops all twelve sounds; the effect methods call this first so that their sound plays alone.
  */
 public void stopAll( )
    {
       introSound.stop();
        bounceSound.stop();
        crashSound.stop();
      hitSound.stop();
        endGameSound.stop();
       endRoundSound.stop();
       hiScoreSound.stop();
       hazardSound.stop();
        outroSound.stop();
       windowOpenSound.stop();
       windowCloseSound.stop();
        titleSound.stop();
    }
   public void stopMenuSounds( )
    {
       introSound.stop();
        bounceSound.stop();
       titleSound.stop();
    }  
     public void playIntro(){
             play(introSound);    
     } 
    public void playBounce(){
		       stopAll();
                 play(bounceSound);  
     }
  public void playHitTarget(){
      stopAll();
             play(hitSound);
     }
   public void playCrash(){
       System.out.println("here");
              stopAll();
             play(crashSound);  
     } 
    public void playEndRound(){
             play(endRoundSound);   
    }
    public void playEndGame(){
         	play(endGameSound); 
    }
    public void playHazard(){
         stopAll();
             play(hazardSound);   
    }
    public void playHiScore(){
             play(hiScoreSound);   
    }
    public void playOutro(){
             play(outroSound);   
    }
    public void playWindowOpen(){
        stopAll();
             play(windowOpenSound);  
     }
    public void playWindowClose(){
       stopAll();
             play(windowCloseSound);    
    }
	 public void playTitle(){
             play(titleSound);   
    }
     /**
      * Starts the sound for one play unless it is already playing, so repeated requests while it
      * plays are ignored instead of restarting it.
      */
     public void play(Sound sound){
       if (sound.getState() != Sound.SOUND_PLAYING) {
            sound.play( 1 );
       }
    }
   
}
