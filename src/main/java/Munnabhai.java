/*
 * Runs the game as a MIDlet. The constructor builds the canvas, starts a timer that runs a
 * TickTask on it every 250 ms, and prepares a high-score form with a five-character name field.
 * The canvas is shown on start and again after any form command. Save puts the typed name at the
 * canvas's newScoreIndex, writes every slot's score and name through its settings, clears the text
 * and sets the canvas state to 13.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Munnabhai
  extends MIDlet
  implements CommandListener
{
  public Display display;
  
  public CircuitGameCanvas gameView;
  
  private TickTask tickTask;
  
  private Timer timer;
  
  private Form scoreForm;
  
  TextField nameField;
  
  private Command saveCommand;
  
  
  int pending;
  
  public Munnabhai()
  {
    pending = 0;
    display = Display.getDisplay(this);
    gameView = new CircuitGameCanvas(this);
    
    timer = new Timer();
    tickTask = new TickTask(gameView);
    // Ticks begin at once, before startApp has shown the canvas.
    timer.schedule(tickTask, 0L, 250L);
    
    
    scoreForm = new Form("    High Score    ");
    scoreForm.append("Please Enter Name");
    nameField = new TextField("", "", 5, TextField.ANY);
    scoreForm.append(nameField);
    
    saveCommand = new Command("Save", Command.BACK, 1);
    scoreForm.addCommand(saveCommand);
    
    scoreForm.setCommandListener(this);
  }
  
  protected void startApp()
  {
    
    display.setCurrent(gameView);
  }
  
  protected void pauseApp() {}
  
  protected void destroyApp(boolean unconditional)
  {
    // Stops further ticks, and this Timer can't be scheduled again afterwards.
    timer.cancel();
    System.gc();
    display.setCurrent(null);
  }
  
  public void exitApp()
  {
    destroyApp(true);
    notifyDestroyed();
  }
  
  public void showScoreForm()
  {
    display.setCurrent(scoreForm);
  }
  
  public void commandAction(Command c, Displayable s)
  {
    // The BACK type matches the Save command created above.
    if (c.getCommandType() == Command.BACK)
    {
      gameView.nameText = nameField.getString();
      gameView.names[gameView.newScoreIndex] = gameView.nameText;
      
      // Rewrites every slot from 0 to nameSlots - 1, not only the new entry.
      for (int i = 0; i < CircuitGameCanvas.nameSlots; i++) {
        gameView.settings.saveHighScore(gameView.scores[i], i, gameView.names[i]);
      }
      gameView.nameText = "";
      nameField.setString("");
      
      gameView.state = 13;
    }
    display.setCurrent(gameView);
  }
}
