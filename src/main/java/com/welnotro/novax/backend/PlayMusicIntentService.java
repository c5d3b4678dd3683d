package com.welnotro.novax.backend;

import android.app.IntentService;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays a short beep on events: a version reply, a lost link, or a follow-me tick (extra
 * "follow"), which gets a shorter one.
 */
public class PlayMusicIntentService extends IntentService {

	public PlayMusicIntentService() {
		super("PlayMusicIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean follow = intent != null && intent.getStringExtra("follow") != null;
		try {
			ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
			int ms = follow ? 80 : 250;
			tone.startTone(follow ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_ACK, ms);
			Thread.sleep(ms);
			tone.release();
		} catch (RuntimeException | InterruptedException e) {
			// no sound available
		}
	}
}
