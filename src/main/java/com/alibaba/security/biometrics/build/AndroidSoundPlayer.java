package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.security.common.log.RPLogging;

import java.io.IOException;
import java.util.Locale;

/**
 * 前端语音播放类，播放动作提示语音
 *
 */
public final class AndroidSoundPlayer implements SoundPlayer {

    private static final String TAG = "MediaService";

    protected Context context;

    protected MediaPlayer player;

    protected boolean muted = false;//是否静音，默认false

    // The most recently played sound.
    protected int resId;

    protected AssetFileDescriptor assetDescriptor;

    /**
     * 前次播放声音启动时间戳
     */
    private long startTime;

    /**
     * 以毫秒为单位前次播放声音开始到播放结束的延时时间
     */
    private int delayMs;

    protected Handler playHandler;

    protected HandlerThread playThread;

    /**
     * 构造函数
     *
     * @param context android context Object
     */
    public AndroidSoundPlayer(Context context) {
        this.context = context;
        playThread = new HandlerThread("face-sound-play-thread");
        playThread.start();
        playHandler = new Handler(playThread.getLooper());
        player = new MediaPlayer();
    }

    @Override
    public final void release() {
        if (player != null) {
            try {
                player.setOnCompletionListener(null);
                player.reset();
                player.release();
                player = null;
            } catch (Throwable t) {
                ExceptionReporter.getInstance().report(t);
            }
        }
    }

    @Override
    public final void stop() {
        try {
            if (isPlaying()) {
                player.pause();
                player.stop();
            }
            if (player != null) {
                player.reset();
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t);
        }

    }

    private static int getDelayFor(FaceAction.ActionType actionType) {
        if (actionType == FaceAction.ActionType.POS_PITCH_UP) {
            return 1620;
        } else if (actionType == FaceAction.ActionType.MOUTH) {
            return 1350;
        } else if (actionType == FaceAction.ActionType.POS_YAW) {
            return 1600;
        } else if (actionType == FaceAction.ActionType.BLINK) {
            return 1400;
        } else if (actionType == FaceAction.ActionType.DING) {
            return 200;
        }
        return 200;
    }

    @Override
    public final int schedule(final FaceAction.ActionType actionType) {
        if (muted) {
            return 0;
        }
        long delay = delayMs + startTime - System.currentTimeMillis();
        if (delay < 0 || delay > 3000) {
            delay = 0;
        }
        startTime = System.currentTimeMillis();
        delayMs = getDelayFor(actionType);
        if (delay > 0) {
            playHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    play(actionType);
                }

            }, delay);
        } else {
            playHandler.post(new Runnable() {

                @Override
                public void run() {
                    play(actionType);
                }

            });
        }
        return (int) (delayMs + delay);
    }

    @Override
    public final long getRemainingDelay() {
        long delay = delayMs + startTime - System.currentTimeMillis();
        if (delay < 0 || delay > 3000) {
            delay = 0;
        }
        return delay;
    }

    @Override
    public final int play(FaceAction.ActionType actionType) {
        try {
            if (muted) {
                return 0;
            }

            delayMs = getDelayFor(actionType);
            Resources res = context.getResources();
            String resName;
            resName = actionType.resourceName;

            // Check to see if there is a raw resource set up for this action. If not, return 0.
            String language = Locale.getDefault().getLanguage();//获取当前局部变量的语言
            if (!language.equals(Locale.CHINA.getLanguage())) {//判断是否是中文，如果不是中文就加上当前的语言后缀
                // languages other than chinese get a suffix, such as xxx_en
                resName = resName + "_" + Locale.getDefault().getLanguage();
            }

            resId = res.getIdentifier(resName, "raw", context.getPackageName());//根据资源名称和资源类型获取资源id

            if (resId == 0) {
                // Didn't find a resource for the current language
                //找不到给定的资源名称时返回0
                return 0;
            } else {
                if (Build.VERSION.SDK_INT >= 19) {
                    //4.4及以上的机器需要释放一次mediaPlayer对象
                    release();
                    player = MediaPlayer.create(context, resId);
                }
                // Prepare resources for player playback
                //player不为空时才初始化准备播放资源
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    // Reset the player
                    player.reset();
                    try {
                        if (assetDescriptor != null) {
                            assetDescriptor.close();
                        }
                        assetDescriptor = context.getResources().openRawResourceFd(resId);
                        //每次加载播放源之前都需要重新设置DataSource
                        player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
                                assetDescriptor.getLength());
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer player) {
                                try {//播放结束后关闭资源描述符
                                    if (assetDescriptor != null) {
                                        assetDescriptor.close();
                                        assetDescriptor = null;
                                    }
                                } catch (IOException e) {
                                    RPLogging.e(TAG, e);
                                }
                            }
                        });
                        player.prepare();
                        player.start();
                        startTime = System.currentTimeMillis();
                        delayMs = player.getDuration();
                    } catch (Throwable t) {
                        ExceptionReporter.getInstance().report(t);
                    }
                }
            }

            return delayMs;
        } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t);
            return 0;
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            stop();
        }
    }

    @Override
    public final boolean isMuted() {
        return muted;
    }

    @Override
    public final boolean isPlaying() {
        try {
            if (player != null && player.isPlaying()) {
                return true;
            }
        } catch (Throwable t) {
            // 异常时视为未在播放
        }
        return false;
    }

}
