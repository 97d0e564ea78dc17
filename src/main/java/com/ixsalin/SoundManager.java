/*
 * Eager singleton holding five named Sound objects, loaded from internal files when the class is
 * first used, so that first use has to come after libGDX audio is set up. One-shot sounds play at
 * half of currentVol. setSoundEnabled starts or stops the looping "music" entry and sets
 * currentVol to baseVol or 0.
 */
package com.ixsalin;

import java.util.HashMap;

public class SoundManager {

    private static SoundManager INSTANCE = new SoundManager();
    
    public float currentVol = 0.5f;
    public float baseVol = 0.5f;
 
    
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public static SoundManager getInstance() {
		return INSTANCE;
	}

	

	
	public SoundManager() {
		loadBasicSound();
	
	}
	
	
	public void loadBasicSound()
	{

		sounds.put("cheering", new Sound("cheering.mp3",false,true));

		sounds.put("hit1", new Sound("hit1.mp3",false, true));
		sounds.put("hit2", new Sound("hit2.mp3",false, true));

		sounds.put("yeah", new Sound("yeah.mp3",false, true));
		
		sounds.put("music", new Sound("music.mp3",true, true));

		
	}
	
	public Float getVolume()
	{
		return this.currentVol;
	}

	public void setSoundEnabled(boolean active) {

		if ( active)
		{
				playMusic("music");
				
				currentVol = baseVol;
		}
		else
		{
				stopMusic("music");
				currentVol = 0;
		}

	}

	/**
	 * currentVol 0 is the muted state, so a toggle enables sound when the volume is 0 and disables
	 * it otherwise.
	 */
	public void toggleSound() {
		
		
		setSoundEnabled(currentVol == 0);
		
	}

	/**
	 * A name missing from loadBasicSound makes sounds.get return null, and the stop, play and
	 * playMusic calls then throw NullPointerException.
	 */
	public void stopSound(String name) {
		if (sounds.get(name).sound != null)
			sounds.get(name).sound.stop();
	}
		
	public void stopMusic(String name) {
		if (sounds.get(name).music != null)
			sounds.get(name).music.stop();
	}
	

	public void playMusic(String name) {

		if (sounds.get(name).music != null
				 && sounds.get(name).loop && !sounds.get(name).music.isPlaying())
			sounds.get(name).music.play();
	}

	
	public void playSound(String name) {

		// Stopping first cuts off any earlier play of the same clip. At currentVol 0.5 the new
		// play runs at 0.25, and at 0 while muted.
		stopSound(name);
		
		if (sounds.get(name).sound != null)
				sounds.get(name).sound.play(getVolume() *0.5f);

	}

	public void dispose() {

		
		for (Sound sound : sounds.values()) {

			if (sound.sound != null)
				sound.sound.dispose();
			
			if (sound.music != null)
				sound.music.dispose();
		}

	}

}
