/*
 * Drives game-wide flow. The constructor creates the progress state and the GameScene view that
 * Main attaches; start loads progress, threads and sounds and then starts music; pause silences
 * music and pauses the menu scene. It also builds the quit-confirm page and handles its buttons.
 * The static flags initializing and paused are shared with Main and MessageHandler.
 */
package com.ralrilia.state;

import app.core.GameScene;
import app.core.ThreadUtil;
import app.resource.SoundPlayer;
import app.state.GameState;
import app.state.scene.MainScene;
import app.state.scene.SceneType;
import app.ui.Container;
import app.ui.GameEvent;
import app.ui.GameListener;
import app.ui.page.Page;
import app.ui.page.PageStack;

import com.ralrilia.candy.Main;
import com.ralrilia.candy.R;

import java.io.IOException;

/**
 * 流程向导
 */
public final class GameFlow implements GameListener, Runnable {	
	public static GameFlow instance;
	public static boolean initializing;
	public static boolean paused;
	
	// 场景
    public GameScene sceneManager;
    
    private static boolean looping = true;
    
    public GameFlow() {
    	instance = this;
    	// 游戏进度
    	new GameProgress();
    	// 场景
    	sceneManager = new GameScene();
    }
    
    /**
     * 退出游戏
     */
    public static void exit() {
    	// looping is cleared before finishing, so the run loop stops; Main.quit finishes the
    	// activity, and its onDestroy ends the process.
    	looping = false;
    	Main.instance.quit();
    }
    
    /**
     * 切换到后台
     */
    public static void pause() {
    	Main.instance.pauseMusic();
        // The scene's onPause is called only on the menu scene and only when no page is open over
        // it.
        if (GameState.instance.getType() == SceneType.MENU && !PageStack.hasPages()) {
        	GameState.instance.getScene().onPause();
        }
    }

    /**
     * 加载进度、音效并播放背景音乐
     */
    public static void start() {
   		GameProgress.load();
		ThreadUtil.init();
		try {
			SoundPlayer.getInstance();
			// If sound loading throws an IOException, the error is printed and music still starts.
			SoundPlayer.loadSounds();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Main.instance.playMusic(R.raw.gamemusic);
		// playMusic only prepares the track; resumeMusic starts it if music is on.
		Main.instance.resumeMusic();
    }
    
    public final void showMenu() {
    	Page page = new Page();
    	page.setName("zd-dj-tc");
    	page.init();
    	Container pane = page.getRoot();
    	PageStack.layoutPage(page, "bj");
    	page.show();
    	// This object listens to both buttons, so onButton receives their tags.
    	pane.findView("quit0").addListener(this);
    	pane.findView("quit1").addListener(this);
    }
    
	@Override
	public void onButton(GameEvent event) {
		String id = event.tag;
		if (id == null) return;
		if (id.equals("quit0")) {
			exit();
		} else {
			// Any tag other than quit0 closes the quit page. Then, on the menu scene, if a page
			// named zd-dj-zt is still stacked, it is popped too and the game resumes, stopping at
			// the first match.
			PageStack.pop();
			if (GameState.instance.getType() == SceneType.MENU) {
				for (Page p : PageStack.stack) {
					if (p.getName().equals("zd-dj-zt")) {
						MainScene mainScene = GameState.instance.getScene();
						PageStack.pop();
						mainScene.resumeGame();
						break;
					}
				}
				
			}
		}
	}	
	
	@Override
	public void run() {
		int begin = (int)(System.currentTimeMillis()/1000);
		while (looping) {
			ThreadUtil.sleep(500);
			int time = (int)(System.currentTimeMillis()/1000);
			if (time - begin > 3) {
				exit();
			}
		}
	}

}
