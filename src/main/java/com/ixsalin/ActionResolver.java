/*
 * Declares three callbacks with no bodies here; the first takes a screen name string.
 */
package com.ixsalin;

public interface ActionResolver {
   
	public void addGoogleAScreen(String screen);
	public void loadPub();
	public void showPub();
	
}
