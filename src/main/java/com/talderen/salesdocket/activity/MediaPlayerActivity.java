/*
 * Streams one recording with a single play/pause button. The player prepares asynchronously, and
 * the prepared flag links the button, the player callbacks and the lifecycle methods. The button
 * stays disabled until onPrepared, which also starts playback. onError turns the flag and the
 * button off again. onPause halts playback and onDestroy releases the player.
 */
package com.talderen.salesdocket.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.utils.HelperFunction;

import java.io.IOException;

/**
 * Plays a call recording. The callers (the follow-up lists) hand in the recording's URL as
 * "filePath", the customer's number as "title" and the time of the call as "subTitle".
 */
public class MediaPlayerActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private TextView titleTextView, subTitleTextView, statusTextView;
    private Button playPauseButton;
    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until onError. The button and onPause check it before calling
     * isPlaying, pause or start, which a player that is not ready does not accept.
     */
    private boolean prepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        subTitleTextView = (TextView) findViewById(R.id.subTitleTextView);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        playPauseButton = (Button) findViewById(R.id.playPauseButton);

        titleTextView.setText(getIntent().getStringExtra("title"));
        subTitleTextView.setText(getIntent().getStringExtra("subTitle"));
        // Enabled in onPrepared and disabled again in onError.
        playPauseButton.setEnabled(false);

        String filePath = getIntent().getStringExtra("filePath");
        // Returning here leaves mediaPlayer null and sets no click listener, so the null check in
        // onPause and onDestroy covers this case.
        if (!HelperFunction.checkStringEmpty(filePath)) {
            statusTextView.setText(getString(R.string.media_no_recording));
            return;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(filePath);
            statusTextView.setText(getString(R.string.media_loading));
            // Returns at once; one of onPrepared or onError follows on a callback.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            statusTextView.setText(getString(R.string.media_cannot_play));
        }

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setText(getString(R.string.media_play));
                    statusTextView.setText(getString(R.string.media_paused));
                } else {
                    mediaPlayer.start();
                    playPauseButton.setText(getString(R.string.media_pause));
                    statusTextView.setText(getString(R.string.media_playing));
                }
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        playPauseButton.setEnabled(true);
        // Playback starts on its own, so the button first reads as pause.
        mp.start();
        playPauseButton.setText(getString(R.string.media_pause));
        statusTextView.setText(getString(R.string.media_playing));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player stays prepared, so the next tap on play calls start, which replays the
        // recording from the beginning.
        playPauseButton.setText(getString(R.string.media_play));
        statusTextView.setText(getString(R.string.media_finished));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        playPauseButton.setEnabled(false);
        statusTextView.setText(getString(R.string.media_cannot_play));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is not resumed on return; the user taps play again.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseButton.setText(getString(R.string.media_play));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
