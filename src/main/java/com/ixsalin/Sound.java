/*
 * Wraps one named libGDX clip, either a short Sound or a streamed Music. The two-argument
 * constructor always loads a Sound from the external .blocki/sounds folder, whatever loop says.
 * The three-argument one loads from internal files and lets loop choose Music.
 */
package com.ixsalin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class Sound {

	/**
	 * Each constructor sets exactly one of these two fields.
	 */
	protected com.badlogic.gdx.audio.Sound sound = null;
	protected Music music = null;

	public String soundName = "";
	public boolean running = false;
	public boolean isLocked = false;
	public float lastTime = 0;
	public boolean loop;

	public Sound(String soundName, boolean loop) {

		this.soundName = soundName;
		this.loop = loop;

		sound = Gdx.audio.newSound(Gdx.files
				.external(".blocki/sounds/" + this.soundName));

	}
	
	/**
	 * isDefault is never read; choosing this constructor is what switches to internal files.
	 */
	public Sound(String soundName, boolean loop, boolean isDefault) {

		this.soundName = soundName;
		this.loop = loop;

		// looping sounds are streamed as music
		if ( loop)
		{
			music = Gdx.audio.newMusic(Gdx.files.internal(this.soundName));
			music.setLooping(loop);
		}
		else
		{
		sound = Gdx.audio.newSound(Gdx.files.internal(this.soundName));
		}
		
	}
}
