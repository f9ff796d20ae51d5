/*
 * Stores favourite songs in a SQLite table through SQLiteOpenHelper, keyed in practice by song
 * link. addSong calls getSong to look up the link, then either calls updateSong or inserts a row,
 * so adding through it keeps one row per link. The other methods read, count or remove rows,
 * converting to and from AudioCls. Reads are positional: getSong indexes its own column
 * projection, while getAllSongs indexes the table's column order set by onCreate.
 */
package com.brabelor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.template.AudioCls;

import java.util.ArrayList;

public class DatabaseHelper_Favourites extends SQLiteOpenHelper {
	
    // Database Version
	static final int DATABASE_VERSION = 1;
    // Database Name
    static String DATABASE_NAME = "Favourites";
    String TAG = "DatabaseHelper";
 
    // Favourites table name
    String _TableName = "Favourites";
    /**
     * RowID is INTEGER PRIMARY KEY and never set on insert, so SQLite assigns it; it is column 0
     * of SELECT * results, shifting song fields to index 1.
     */
    String _RowID = "RowID";
    String _SongID = "SongID";
    String _SongTitle = "SongTitle";
    String _SongAlbum = "SongAlbum";
    String _SongArtist = "SongArtist";
    String _SongComposer = "SongComposer";
    String _SongLink = "SongLink";
    /**
     * The stored column name is this string's value, so queries reach the thumbnail column only
     * through this field.
     */
    String _SongThumbLink = "SongThumbLnik";
    String _SongDuration = "SongDuration";
 
    private String DatabasePath;
	private Context myContext;
	
    /**
     * The table is created by onCreate on the first readable or writable open; raising the version
     * runs onUpgrade, which drops the table and every stored favourite.
     */
    public DatabaseHelper_Favourites(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }
 
    // Creating Favourites Table
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Column order here fixes the indices getAllSongs reads: RowID 0, SongID 1 through
    	// SongDuration 8, so reordering or adding columns must be mirrored there; duration is
    	// stored as text.
    	String CREATE_Favourites_TABLE = "CREATE TABLE " + _TableName 
        					+ "(" 
        					+ _RowID + " INTEGER PRIMARY KEY,"
        					+ _SongID + " INTEGER,"
        					+ _SongTitle + " VARCHAR," 
        					+ _SongAlbum + " VARCHAR," 
        					+ _SongArtist + " VARCHAR," 
        					+ _SongComposer + " VARCHAR," 
        					+ _SongLink + " VARCHAR," 
        					+ _SongThumbLink + " VARCHAR," 
        					+ _SongDuration + " VARCHAR)";
        db.execSQL(CREATE_Favourites_TABLE);
    }
 
    // Upgrading Favourites table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + _TableName);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * Adding new song to Favourites
     * @param song
     */
    public void addSong(AudioCls song) {
    	// check song already exists 
    	AudioCls objSong = getSong(song.getStrSLink());
    	// A link already stored is overwritten instead of inserted, e.g. adding the same link
    	// twice leaves one row holding the second call's title and artist.
    	if(objSong != null){
    		// Updating song in Favourites
    		updateSong(song);
    	} else {
    		// Adding new song
    		SQLiteDatabase db = this.getWritableDatabase();
    		ContentValues values = new ContentValues();
            values.put(_SongID, song.getiId()); // SongID
            values.put(_SongTitle, song.getStrTitle()); // SongTitle
            values.put(_SongAlbum, song.getStrAlbum()); // SongAlbum
            values.put(_SongArtist, song.getStrArtist()); // SongArtist
            values.put(_SongComposer, song.getStrComposer()); // SongComposer
            values.put(_SongLink, song.getStrSLink()); // SongLink
            values.put(_SongThumbLink, song.getStrTlink()); // SongThumbLnik
            values.put(_SongDuration, song.getStrDura()); // SongDuration
            // Inserting Row
            db.insert(_TableName, null, values);
            db.close();
    	}
    }
 
    /**
     * Returns the song which is in favourites for given song.
     * @param songLink
     * @return Song
     */
    public AudioCls getSong(String songLink) {
        SQLiteDatabase db = this.getReadableDatabase();
        AudioCls objSong = null;
        // Projects the eight song columns in order, so indices 0 to 7 below map SongID through
        // SongDuration; a null link becomes the text "null" through String.valueOf.
        Cursor cursor = db.query(_TableName, new String[] { 
        		_SongID, _SongTitle, _SongAlbum, _SongArtist, _SongComposer, 
        		_SongLink, _SongThumbLink, _SongDuration }, _SongLink + "=?", 
        			new String[] { String.valueOf(songLink) }, null, null, null, null);
        if (cursor != null)
            if(cursor.moveToFirst()) {
                // Only the first matching row is read; with no match objSong stays null, which
                // addSong treats as not yet a favourite.
                if(cursor.getCount()>0) {
                    objSong = new AudioCls();
                    // SongID is read back as text and parsed to an int.
                    objSong.setiId(Integer.parseInt(cursor.getString(0)));
                    objSong.setStrTitle(cursor.getString(1));
                    objSong.setStrAlbum(cursor.getString(2));
                    objSong.setStrArtist(cursor.getString(3));
                    objSong.setStrComposer(cursor.getString(4));
                    objSong.setStrSLink(cursor.getString(5));
                    objSong.setStrTlink(cursor.getString(6));
                    objSong.setStrDura(cursor.getString(7));
                }
            }
        if (cursor != null)
            cursor.close();
        return objSong;
    }
 
    /**
     * Getting All Favourites Songs
     * @return List of Songs
     */
    public ArrayList<AudioCls> getAllSongs() {
        ArrayList<AudioCls> arlstSongs = new ArrayList<AudioCls>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + _TableName;
 
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns RowID first, so the reads below start at index 1; no ORDER BY is given,
        // so list order is whatever SQLite returns, and an empty table gives an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	AudioCls objSong = new AudioCls();
            	objSong.setiId(Integer.parseInt(cursor.getString(1)));
            	objSong.setStrTitle(cursor.getString(2));
            	objSong.setStrAlbum(cursor.getString(3));
            	objSong.setStrArtist(cursor.getString(4));
            	objSong.setStrComposer(cursor.getString(5));
            	objSong.setStrSLink(cursor.getString(6));
            	objSong.setStrTlink(cursor.getString(7));
            	objSong.setStrDura(cursor.getString(8));
            	
            	// Adding song to list
            	arlstSongs.add(objSong);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return song list
        return arlstSongs;
    }
 
    /**
     * Getting Favourites Songs count
     * @return songcount 
     */
    public int getSongsCount() {
        // Counts by fetching every row and reading the cursor size; 0 when the table is empty.
        String countQuery = "SELECT  * FROM " + _TableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        
        // return count
        return count;
    }
 
    /**
     * Updating a single song in Favourites Table
     * @return number of rows updated
     */
    public int updateSong(AudioCls song) {
        // Writes all eight song fields over every row whose link equals the song's link, rewriting
        // the link with the same value; returns the affected row count, 0 when nothing matches,
        // and never inserts.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(_SongID, song.getiId()); // SongID
        values.put(_SongTitle, song.getStrTitle()); // SongTitle
        values.put(_SongAlbum, song.getStrAlbum()); // SongAlbum
        values.put(_SongArtist, song.getStrArtist()); // SongArtist
        values.put(_SongComposer, song.getStrComposer()); // SongComposer
        values.put(_SongLink, song.getStrSLink()); // SongLink
        values.put(_SongThumbLink, song.getStrTlink()); // SongThumbLnik
        values.put(_SongDuration, song.getStrDura()); // SongDuration
        
        // updating row if the given songlink matches with songlink 
        return db.update(_TableName, values, _SongLink + " = ?",
                new String[] { String.valueOf(song.getStrSLink()) });
    }
 
    /**
     * Deleting a single song from favourites table
     */
    public void deleteSong(AudioCls song) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with the song's link; the song's other fields are not compared.
        db.delete(_TableName, _SongLink + " = ?",
                new String[] { String.valueOf(song.getStrSLink()) });
        db.close();
    }
}
