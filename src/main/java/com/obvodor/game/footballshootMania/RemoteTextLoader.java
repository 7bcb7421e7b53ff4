/*
 * Fetches text from the first given URL on a background thread. When the text splits on '#' into
 * more than one entry, it stores a randomly picked entry in the shared
 * SoundManager.otherAppPackage field. doInBackground delegates to fetchText, and onPostExecute and
 * onProgressUpdate forward to the empty hooks onResult and onProgress, which a subclass can
 * override. fetchText returns null on every path, so onResult always receives null.
 */
package com.obvodor.game.footballshootMania;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RemoteTextLoader extends AsyncTask<String, String, String>{
	@Override
    protected String doInBackground(String... csvLocations) {
        return fetchText(csvLocations);
   }
	@Override
    protected void onPostExecute(String text) {
        onResult(text);
    }
	protected void onResult(String text){
		
	}
	@Override
    protected void onPreExecute(){
        super.onPreExecute();
    }
	@Override
    protected void onProgressUpdate(String... text){
        onProgress(text);
    }
	protected void onProgress(String... text){
		
	}
	protected String fetchText(String... csvLocations) {
		InputStream is = null;
		try {
		    // Only the first argument is read. With no arguments, the index access throws, the
		    // catch below logs it, and null is returned.
		    URL url = new URL(csvLocations[0]);
		    System.out.println(csvLocations[0]);
		    
		    URLConnection ucon = url.openConnection();
		    ucon.connect();
		    
		    is = new BufferedInputStream(ucon.getInputStream(), 8192);
		    byte[] data = new byte[1024];
            int current = 0;String s="";
            while ((current = is.read(data)) != -1) {
            	for(int i=0;i<current;i++)
                    s+=(char)(data[i] & 0xFF);
            }
            // entries are separated by '#'; one is picked at random
            String tokens[]=s.split("#");
            if(tokens.length>1){
            	// The index is drawn from 0..length-2. With 3 tokens only index 0 or 1 can come
            	// up, so the last entry is never chosen.
            	SoundManager.otherAppPackage=tokens[SoundManager.random.nextInt(tokens.length-1)];
            }
            System.out.println(SoundManager.otherAppPackage+" ~~~~~~~~  "+tokens.length);
		    
		    return null;
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
		} finally {
			if (is != null) try { is.close(); } catch (IOException e) { }
		}
		return null;
	}
}
