/*
 * Keeps the sound setting and a fixed number of name and score entries in RMS record stores, one
 * store per score slot, named from a prefix plus the slot number. Each value is written as a
 * boolean marker followed by an int or a UTF string, and is read back by skipping the boolean. A
 * save into a store that already has records deletes and recreates the whole store, so each store
 * holds only the latest save. Loaded values go into the CircuitGameCanvas given to the
 * constructor. All methods reuse the static openStore and data fields, so calls must not overlap.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class SettingsStore{
	private static RecordStore store = null;
        static String[] scoreStoreNames = null;
	static RecordStore openStore = null;
	static String soundStoreName ="LionSndSettingsX";
	static String settingsStoreName="LionSettingsX";
        static byte[] data;
	/**
	 * Id of the value record, reassigned from addRecord on each save; it is static and shared by
	 * the sound store and all score stores, and a freshly created store numbers its first record
	 * 1.
	 */
	static int valueRecordId = 1;
        /**
         * Id of the name record in a score store; saveHighScore adds it right after the score
         * record, so it is 2 in a new store.
         */
        int nameRecordId = 2;
        CircuitGameCanvas game;
/**
 * Scratch int filled by saveSetting and loadHighScores; being static, the last value read is
 * shared across instances.
 */
static int highScore;
 byte[] nameData;
 String name = "";

 	public SettingsStore(CircuitGameCanvas game){
        this.game=game;
        // Builds one store name per slot, so slot 3 uses the prefix with 3 appended; nameSlots
        // sets how many slots load and save can address.
        scoreStoreNames=new String[CircuitGameCanvas.nameSlots];
         for (int i=0;i<CircuitGameCanvas.nameSlots;i++){
         scoreStoreNames[i] = "MBDataaz"+i;
         }
        }

       	static void log(String msg){
		System.err.println("Msg: "+msg);
	}

                /**
                 * Creates the sound store if absent. With no records, sound defaults to on;
                 * otherwise the stored int decides, with 0 turning sound off and any other value
                 * turning it on. Errors are printed and leave soundOn as it was.
                 */
                public void loadSettings(){
                 try{
				try{ 
					openStore = RecordStore.openRecordStore(
					soundStoreName, true);
					
					// get the number of records in the store so far
					if (openStore.getNumRecords()>0){
					data = openStore.getRecord(valueRecordId);
					DataInputStream lInputStream =
					new DataInputStream(
					new ByteArrayInputStream(data));
					lInputStream.readBoolean();
           int lastSetting=lInputStream.readInt();
           if (lastSetting == 0){
               game.soundOn=false;
           }else{
               game.soundOn=true;
           }
					}else{
					game.soundOn=true;
					}
					openStore.closeRecordStore();
				}catch(RecordStoreException re){System.out.println("ERROR"+re);}
				}catch(IOException e){
                                System.out.println("ERROR1"+e);}
                            }

                    /**
                     * Opens without create, so before loadSettings has made the store, the
                     * not-found exception is caught silently and nothing is saved.
                     */
                    public void saveSetting(int value){
                      try{
                      openStore=RecordStore.openRecordStore(soundStoreName,false);
                      ByteArrayOutputStream scoreOutputStream= new ByteArrayOutputStream();
                              DataOutputStream lOutputStream =
                              new DataOutputStream( scoreOutputStream );
                   try{
				lOutputStream.writeBoolean( true );
				lOutputStream.writeInt(value);
                                
				data=scoreOutputStream.toByteArray();
                                
                                	if (openStore.getNumRecords() == 0){
					// there are no records, so start a new one
 				valueRecordId= openStore.addRecord( data, 0, data.length );
				}else{
                                        // The store is closed, deleted and recreated empty, so the
                                        // new record is again its only one and gets id 1.
                                        openStore.closeRecordStore();
                                openStore.deleteRecordStore(soundStoreName);
                                	openStore = RecordStore.openRecordStore(
					soundStoreName, true);
					valueRecordId = openStore.addRecord( data, 0, data.length );
				}
                                 // Reads the value just written back into highScore.
                                 data = openStore.getRecord(valueRecordId);
					DataInputStream lInputStream =
					new DataInputStream(
					new ByteArrayInputStream(data));
					lInputStream.readBoolean();
                    highScore=lInputStream.readInt();
			openStore.closeRecordStore();	
                   }catch(IOException e){}
			}catch(RecordStoreNotFoundException re){
                }catch(RecordStoreException e){}
                  }

                  /**
                   * Visits every slot and creates empty stores as needed. Slots with no records
                   * keep whatever names and scores the game already holds; a filled slot gives its
                   * score from the value record and its name from the name record.
                   */
                  public void loadHighScores(){
                 try{
				try{ 
                                    for(int i=0;i<CircuitGameCanvas.nameSlots;i++){
					openStore = RecordStore.openRecordStore(
					scoreStoreNames[i], true);
					
					// get the number of records in the store so far
					if (openStore.getNumRecords()>0){
					data = openStore.getRecord(valueRecordId);
					DataInputStream lInputStream =
					new DataInputStream(
					new ByteArrayInputStream(data));
					lInputStream.readBoolean();
           highScore=lInputStream.readInt();
           		             nameData = openStore.getRecord(nameRecordId);
                     DataInputStream lNameInputStream =
                     new DataInputStream(
                     new ByteArrayInputStream(nameData));
					lNameInputStream.readBoolean();
					name  = lNameInputStream.readUTF()        ;
           openStore.closeRecordStore();	
           game.names[i]=name;
           game.scores[i]=highScore;
					}else{
					openStore.closeRecordStore();
					}
                                    }
				}catch(RecordStoreException re){
                                System.out.println("RecordStoreException i run(GetHighScore)"+re);
                    }
				}catch(IOException e)
        {
                	System.out.println("IOException"+e);
    	}
                    }

          /**
           * Writes the score record and then the name record for slot index. The store is opened
           * without create, so the slot must already exist, as loadHighScores makes it; an index
           * past the name array throws ArrayIndexOutOfBoundsException, which is not caught here.
           */
          public void saveHighScore(int score,int index,String name){
              try{
                  	openStore =RecordStore.openRecordStore(scoreStoreNames[index],false);
		ByteArrayOutputStream scoreOutputStream= new ByteArrayOutputStream();
		DataOutputStream lOutputStream =
		new DataOutputStream( scoreOutputStream );
               
                ByteArrayOutputStream nameOutputStream= new ByteArrayOutputStream();   
           DataOutputStream lNameOutputStream =new DataOutputStream( nameOutputStream );
           
               try{
                   lNameOutputStream.writeBoolean( true );
				lNameOutputStream.writeUTF(name);
                   
                    nameData = nameOutputStream.toByteArray();

 lOutputStream.writeBoolean( true );
				lOutputStream.writeInt(score);
                                
				data = scoreOutputStream.toByteArray();
                                if(openStore.getNumRecords()==0){
					// there are no records, so start a new one
 				valueRecordId= openStore.addRecord( data, 0, data.length );
                                nameRecordId =openStore.addRecord( nameData, 0, nameData.length );
				}else{
						// Replacing a filled slot deletes the whole store and adds both records
						// again, which keeps the score at id 1 and the name at id 2.
						openStore.closeRecordStore();
                                                
                                                	openStore.deleteRecordStore(
					scoreStoreNames[index]);
					
                                                	openStore = RecordStore.openRecordStore(
					scoreStoreNames[index], true);
					valueRecordId = openStore.addRecord( data, 0, data.length );
                                        nameRecordId =openStore.addRecord( nameData, 0, nameData.length );
				}
			
			openStore.closeRecordStore();	
			}catch(IOException e){
                                            System.out.println("Exception"+e);
}
                    }catch(RecordStoreNotFoundException e)
				{
                                System.out.println("Exception"+e);
				}
				catch(RecordStoreException e)
				{
                                System.out.println("Exception"+e);
				}
                    }
}
