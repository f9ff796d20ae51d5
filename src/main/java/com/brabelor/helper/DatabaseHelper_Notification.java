/*
 * Stores notification texts with numeric IDs in a SQLite table through SQLiteOpenHelper.
 * insertNotification adds one row per call and reports success, getAllNotifications reads every
 * row back by opening the database file at strmyPath directly, and getNotificationsCount returns
 * the row total. IDs and texts are not checked for duplicates, so repeated inserts give repeated
 * rows.
 */
package com.brabelor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.template.NotificationCls;

import java.util.ArrayList;

public class DatabaseHelper_Notification extends SQLiteOpenHelper {
	
    // Database Version
    static final int DATABASE_VERSION = 1;
    public String TAG = "DatabaseHelper:";
    
    // Database Name
    private static final String DATABASE_NAME = "Notifications";

 
    // Notifications table name
    String _TableName = "Notifications";
    String _RowID = "RowID";
    String _NotificationID = "NotificationID";
    String _NotificationText = "NotificationText";
    
   // Context
   private final Context cntxtDBContext;
   
   // DB Path.
   private String strmyPath;

   /**
    * Constructor keeps a reference of the passed context.
    * 
    * @param context
    */
   public DatabaseHelper_Notification(Context context) {
      // Raising the version runs onUpgrade, which drops the table and all stored notifications.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
      this.cntxtDBContext = context;
      // Resolved once here from the database name, before any table exists.
      strmyPath = context.getDatabasePath(DATABASE_NAME).getPath();
   }
 
    // Creating Notifications Table
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// RowID is the auto-assigned key; NotificationID defaults to 0 if an insert omits it,
    	// though insertNotification always supplies one.
    	String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + _TableName 
        					+ "(" 
        					+ _RowID + " INTEGER PRIMARY KEY,"
        					+ _NotificationID + " INTEGER NOT NULL  DEFAULT (0)," 
        					+ _NotificationText + " TEXT)";
        db.execSQL(CREATE_NOTIFICATION_TABLE);
    }
 
    // Upgrading Notifications table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + _TableName);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * Getting All Notifications
     * @return List of Notifications
     */
    public ArrayList<NotificationCls> getAllNotifications() {
        ArrayList<NotificationCls> arlstNotifications = new ArrayList<NotificationCls>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
 
        try {

         // strmyPath is the file that getWritableDatabase() uses, so stored rows are read here.
         db = SQLiteDatabase.openDatabase(strmyPath, null,
               SQLiteDatabase.OPEN_READWRITE|SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
         
         // If the file holds no Notifications table yet, this throws, the catch logs it and the
         // empty list is returned.
         cursor = db.rawQuery("SELECT * FROM " + _TableName, null);
         // Zero rows skip the loop, giving an empty list.
         if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Reading column's data				
            	NotificationCls objNotification = new NotificationCls();
            	// Columns are looked up by name, so these reads do not depend on column order.
            	objNotification.setStrNotificationText(cursor.getString(cursor.getColumnIndex(_NotificationText)));
            	objNotification.setiNotificationiID(cursor.getInt(cursor.getColumnIndex(_NotificationID)));
            	arlstNotifications.add(objNotification);
            }
         }
            
      } catch (SQLException sqle) {
    	  sqle.printStackTrace();
      } catch (Exception e) {
    	  e.printStackTrace();
      } finally {

         // Closing Cursor and DB object
         if (cursor != null) {
            cursor.close();
         }
         // Closing in finally releases the cursor and connection on error paths too.
         if (db != null) {
            db.close();
         }
      }
               	
        // return list
        return arlstNotifications;
    }
    
 
    /**
     * Adding a Notification in table
     * @return Boolean value
     */
    public boolean insertNotification(String strNotificationText, int iNotificationID) {
    	SQLiteDatabase  db = null;
    	
    	try {
         	db = this.getWritableDatabase();
	        ContentValues initialValues = new ContentValues();           
	        initialValues.put(_NotificationID, iNotificationID);
	        initialValues.put(_NotificationText, strNotificationText);
	            
	        // insert returns -1 on failure, which maps to false.
	        boolean bInserted = db.insert(_TableName, null, initialValues) != -1;
	        db.close();
	        return bInserted;
	        
    	} catch (SQLException se) {
    		// Any exception is logged and reported as false instead of reaching the caller.
    		se.printStackTrace();
    		return false;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	} finally {
         	if (db != null) db.close();
    	}
    }
 
    /**
     * Getting Notifications count
     * @return notificationcount 
     */
    public int getNotificationsCount() {
        // Counts by fetching all rows and reading the cursor size; 0 for an empty table.
        String countQuery = "SELECT  * FROM " + _TableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        
        // return count
        return count;
    }

}
