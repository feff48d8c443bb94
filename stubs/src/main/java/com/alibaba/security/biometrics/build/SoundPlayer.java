/** Stand-in for the RPSDK's SoundPlayer interface, implemented by the in-tree AndroidSoundPlayer. */
package com.alibaba.security.biometrics.build;

public interface SoundPlayer {
    void release();

    void stop();

    int schedule(FaceAction.ActionType actionType);

    long getRemainingDelay();

    int play(FaceAction.ActionType actionType);

    void setMuted(boolean muted);

    boolean isMuted();

    boolean isPlaying();
}
