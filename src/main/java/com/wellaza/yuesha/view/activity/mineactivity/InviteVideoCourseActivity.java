/*
 * Plays one course video from a fixed address in a VideoView, with the standard MediaController
 * for pausing and seeking. Playback starts as soon as the player is prepared and restarts each
 * time it reaches the end, so the video loops until the screen closes.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.rayhahah.rbase.base.RBasePresenter;

public class InviteVideoCourseActivity extends BaseActivity {
    private VideoView mVideoview;
    public final String videoUrl ="http://media.example/video/course.mp4";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_video_course;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mVideoview = findViewById(R.id.videoview);
        mVideoview = (VideoView) findViewById(R.id.videoview);
        mVideoview.setVideoPath(videoUrl);
        mVideoview.setMediaController(new MediaController(this));
        mVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting here, after preparation, avoids calling start before the remote stream
                // is ready.
                mVideoview.start();
            }
        });

        mVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Calling start again from the completion callback replays the video from the
                // beginning, which makes it loop.
                mVideoview.start();
            }
        });
    }
}
