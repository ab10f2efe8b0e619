/*
 * Hosts the game as one full-screen activity. It sets the shared screen scale, puts the GameFlow
 * scene view in a static root FrameLayout, keeps the screen on with a wake lock and owns the
 * looping background music. Touches go to GameState, and the Back key goes to the top page or the
 * current scene. On pause the root is swapped out for an empty TextView and the lock is released;
 * on resume a DelayedNotifyThread later posts message 6 so MessageHandler puts the root back.
 * Billing results come back through onActivityResult to MainScene, and destroying the activity
 * ends the process.
 */
package com.ralrilia.candy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.state.GameState;
import app.state.scene.MainScene;
import app.ui.layout.ScreenMetrics;
import app.ui.page.PageStack;

import com.jni.game.SDKInit;
import com.ralrilia.state.GameFlow;
import com.ralrilia.state.GameProgress;

/**
 * 程序入口
 */
public class Main extends Activity {
	
	public static FrameLayout root;
	private FrameLayout.LayoutParams rootParams;
	private PowerManager.WakeLock wakeLock;
    public static Main instance;
    
    private MediaPlayer music;
	private GameFlow gameFlow;	
	//需要显示的消息
	public Handler handler;
	
	static {
		// These properties are set when the class loads, ahead of onCreate, so sockets opened
		// later use the IPv4 stack.
		System.setProperty("java.net.preferIPv4Stack", "true");  
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	// 供消息处理器创建对话框
	static Dialog createDialog(Main main, int id) {
		// Lets MessageHandler, in the same package, reach the protected onCreateDialog; the
		// handler only asks for id 1.
		return main.onCreateDialog(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Marks setup as in progress until the scene view is attached below; onResume clears it
        // again as well.
        GameFlow.initializing = true;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ScreenMetrics.originX = displayMetrics.widthPixels;
		ScreenMetrics.originY = displayMetrics.heightPixels;
		// Swaps the values so originX is the shorter side and originY the longer, so the screen is
		// treated as portrait whatever the current rotation.
		if (ScreenMetrics.originY < ScreenMetrics.originX) {
			int swap = ScreenMetrics.originY;
			ScreenMetrics.originY = ScreenMetrics.originX;
			ScreenMetrics.originX = swap;
		}
		ScreenMetrics.screenWidth = 480;
		ScreenMetrics.screenHeight = 800;
		// Scale from the fixed 480x800 design to real pixels, e.g. a 720x1280 display gives scaleX
		// 1.5 and scaleY 1.6.
		ScreenMetrics.scaleX = (float)ScreenMetrics.originX / ScreenMetrics.screenWidth;
		ScreenMetrics.scaleY = (float)ScreenMetrics.originY / ScreenMetrics.screenHeight;
		// 渲染核心
		instance = this;
		root = new FrameLayout(this);
		setContentView(root);
		gameFlow = new GameFlow();
		rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        root.addView(gameFlow.sceneManager, rootParams);
        GameFlow.initializing = false;
		// The handler is created after root exists, since message 6 reattaches root.
		handler = new MessageHandler(this);
        PowerManager pm = (PowerManager)this.getSystemService(POWER_SERVICE);            
        // Keeps the screen bright while the activity runs; onPause and onDestroy release it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "lockmore");            
        wakeLock.acquire();
        // 初始化 SDK
        SDKInit.initSdk(this);
        // Runs after SDK init and after the view tree is in place: loads progress and sounds, then
        // starts the music.
        GameFlow.start();
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Coordinates are raw screen pixels with no scaling here; only the down, up and move
			// actions are forwarded.
			GameState.instance.onPress((int)event.getX(), (int)event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			GameState.instance.onRelease((int)event.getX(), (int)event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			GameState.instance.onMove((int)event.getX(), (int)event.getY());
		}
		return super.onTouchEvent(event);
	}
		
	// Activity::
    @Override
    protected void onResume() {
        super.onResume();
        GameFlow.paused = false;
		resumeMusic();
		GameFlow.initializing = false;
        // onPause releases the lock and nulls it, so a fresh one is acquired each time the
        // activity returns to the foreground.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)this.getSystemService(POWER_SERVICE);            
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "lockmore");            
            wakeLock.acquire();
        }
        (new DelayedNotifyThread(this)).start();
        
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ScreenMetrics.log("requestCode code=" + requestCode);
		boolean result = false;
		if (data != null) {
			// A missing Intent counts as a failed result; otherwise the boolean extra "result"
			// decides, and it defaults to false.
			result = data.getBooleanExtra("result", false);	
		}
		// Stores the returned request code, which equals the billing index given to
		// launchSdkPoint, before MainScene reads the result.
		SdkLauncher.requestCode = requestCode;
		MainScene.onSdkResult(result);
	}

	@Override
    protected void onPause() {
        super.onPause();
    	// 暂停游戏
        gameFlow.pause();
        if (wakeLock != null) {
            wakeLock.release();  
            wakeLock = null;
        }
        GameFlow.paused = true;
        // Detaching root here is what message 6 undoes after the next resume.
        setContentView(new TextView(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
		ScreenMetrics.log("onDestroy:" + this.isFinishing());
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // Ends the whole process once the lock is released, so static state such as instance and
        // root does not outlive the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ScreenMetrics.log("onLowMemory");
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        ScreenMetrics.log("onRestart");
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ScreenMetrics.log("onSaveInstanceState");
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        ScreenMetrics.log("onStart");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ScreenMetrics.log("onStop");
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume and Back keys are consumed (true), and every other key gets the default handling.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            AudioManager mAudioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager1.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            break;
        case KeyEvent.KEYCODE_BACK: //BACK
        	// Back closes the top page first; only when no page is open does the current scene get
        	// it, and nothing happens if there is no scene.
        	if (PageStack.hasPages()) PageStack.pop();
        	else if (GameState.instance.getScene() != null) GameState.instance.getScene().onBack();
        	break;
        default:
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    
	// 背景音乐
	public final void playMusic(int id) {
		try {
			// The new player is built before the old one is released. If create returns null,
			// setVolume throws and the catch keeps the previous player. Nothing starts playing
			// here; resumeMusic does that.
			MediaPlayer mp = MediaPlayer.create(instance, id);
			mp.setVolume(0.5f, 0.5f);
			mp.setLooping(true);
			if (music != null) music.release();
			music = mp;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void pauseMusic() {		
		// Does nothing when no track is loaded or it is already paused.
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}
	
	public final void resumeMusic() {
		// Starts the track only when musicOn is set in GameProgress; with music off the call does
		// nothing.
		if (music != null && !music.isPlaying() && GameProgress.musicOn) {
			music.start();
			}
	}

	public final void quit() {
		// Finishing leads to onDestroy, which kills the process.
		this.finish();
    }
	
    
}
