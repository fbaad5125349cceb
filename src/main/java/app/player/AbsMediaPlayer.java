/*
 * Base class for video players that keeps a SurfaceView sized to a chosen zoom mode. Subclasses
 * supply playback and put the decoded and visible frame sizes into the fields that the getters
 * read. layoutSurface builds a target box from the parent size (or the screen when no parent size
 * is set) and the aspect-corrected visible ratio, enlarges it by decoded over visible size, then
 * writes LinearLayout params, margins and the holder's fixed buffer size. scheduleLayout posts
 * message 1 so the handler later runs applyZoomMode with the stored parent size and zoomMode.
 * context, surfaceView and the visible size must be set first, or layout returns without changing
 * anything.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import app.common.VLog;

import config.PlayerConstants;

import handler.WeakHandler;

import util.DisplayUtils;

public abstract class AbsMediaPlayer {

	/**
	 * Static, so one value is shared by every player instance.
	 */
	public static int maxBufferSize = 1000000;

	/**
	 * The mode that layoutSurface applied last; the handler reapplies it, and a layoutSurface call
	 * with mode 8 resolves to it.
	 */
	public int zoomMode = 2;

	public WeakHandler<AbsMediaPlayer> handler;

	/**
	 * A nonzero value overrides the margin that layoutSurface computes; zero means keep the
	 * computed margin, so a margin of exactly zero cannot be forced.
	 */
	public int leftMargin = 0;
	public int topMargin = 0;
	public int rightMargin = 0;
	public int bottomMargin = 0;
	public boolean isOpened = false;

	public boolean looping;

	public SurfaceView surfaceView;
	
	public int videoWidth;
	public int videoHeight;
	public int visibleWidth;
	public int visibleHeight;
	public boolean showSurfaceViewBottom;
	/**
	 * Parent size used by applyZoomMode; if either value is zero, layoutSurface falls back to the
	 * display metrics.
	 */
	public int parentWidth;
	public int parentHeight;
	public int fixedWidth;
	public int fixedHeight;
	public float scaleX;
	public float scaleY;
	public SurfaceHolder.Callback surfaceCallback;
	/** 偏移 */
	public int offsetX = 0;
	public int offsetY = 0;
	public int paddingY = 44;
	
	public boolean muteSound = false;

	public int progressIntervalMs = 33;

	public int maxCacheFrames = 4;
	public int minCacheFrames = 3;
	public int errorLimit = 5;
	public int seekOffset = -3;

	public final int mediaType = 1;

	public boolean surfaceAttached = false;

	public int startPosition = 0;

	public Bundle extras;

	public int selectedTrack = -1;

	public int rotation=0;

	public enum PlayerState {
		PLAYER_IDLE,
		PLAYER_INITED,	
		PLAYER_PREPARED,
		PLAYER_PREPARING,
		PLAYER_LOADING,
		PLAYER_PLAYING,
		PLAYER_PAUSE,
		PLAYER_PLAYBACK_END,
		PLAYER_STOP,
		PLAYER_ERR,
		PLAYER_END,
		PLAYER_UNCONNECT,
	}

	public boolean autoStart = true;
	public PlayerState state = PlayerState.PLAYER_IDLE;
	public boolean pending;
	public int errorCount = 0;

	public int defaultMode = PlayerConstants.DEFAULT_ZOOM_MODE;

	public Context context;

	/**
	 * The ratio aspectNumerator/aspectDenominator scales the visible width before the zoom ratio
	 * is computed; 4/3 turns a 720-wide frame into 960.
	 */
	public int aspectNumerator =1;

	public int aspectDenominator = 1;

	public int alignment = 4;

	public AbsMediaPlayer(SurfaceView surfaceView,  Context context) {
		super();
		// Message 1 reapplies the stored zoomMode, but only when a context is set, because
		// layoutSurface reads display metrics from it.
		handler = new WeakHandler<AbsMediaPlayer>(this) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					AbsMediaPlayer owner = AbsMediaPlayer.this;
					if(owner.context==null){
						VLog.info("AbsMediaPlayerLib", "handleMessage mContext == null,no setZoomMode");
					}else{
						owner.applyZoomMode(owner.zoomMode);
					}
				}
			}
		};
		this.context=context;
		this.surfaceView=surfaceView;
	}

	public abstract void updateSurface();

	/**
	 * 获取extras信息
	 */
	public Bundle getExtras() {
		// One Bundle is reused and cleared on each call, so a Bundle returned earlier loses its
		// old contents and holds only the new player key.
		if(extras==null){
			extras = new Bundle();
		}else{
			extras.clear();
		}
		extras.putInt("player", hashCode());
		return extras;
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
	}
	
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}
	
	/**
	 * 是否显示在底部
	 */
	public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
		this.showSurfaceViewBottom = showSurfaceViewBottom;
	}

	public abstract void stop();

	public abstract boolean isPaused();
	
	public void setScale(float sx,float sy) {
		this.scaleX = sx;
		this.scaleY = sy;
	}
	
	/**
	 * 设置显示偏移
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	/**
	 * 设置偏移
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setPaddingY(int paddingY) {
		this.paddingY = paddingY;
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}
  	
  	public abstract void release();

	/**
	 * Posts a surface layout for the current zoom mode.
	 */
	public void scheduleLayout() {
		// With autoStart off nothing is posted; otherwise the layout runs later, when the handler
		// takes message 1, using the fields as they are at that time.
		if(!autoStart){
			return;
		}
		pending = true;
		Message msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
	}

	public abstract long getCurrentPosition();

	/**
	 * 设置显示
	 */
	public final void applyZoomMode(int newMode) {
		layoutSurface(newMode, parentWidth, parentHeight);
	}

	/**
	 *  self determine surfaceView layout adjusting by itself
	 */
	public final void layoutSurface(int zoomMode, int tmpParentWidth, int tmpParentHeight) {
		DisplayMetrics mDisplayMetrics = DisplayUtils.getDisplayMetrics(context);
		int limitHeight;
		boolean drawDarkBg ;
		// With no parent size, the screen size is used and the height band for vertical placement
		// is capped at 9/16 of the screen width; a 1080-wide screen gives 607.
		if (tmpParentWidth == 0 || tmpParentHeight == 0) {
			tmpParentWidth = mDisplayMetrics.widthPixels;
			tmpParentHeight = mDisplayMetrics.heightPixels;
			drawDarkBg = false;
			VLog.verbose("AbsMediaPlayerLib", "screen.width:"+tmpParentWidth+",screen.height :"+tmpParentHeight);
			limitHeight = tmpParentWidth*9/16;
		}else {
			limitHeight = tmpParentHeight;
			drawDarkBg = true;
		}
    	// Returns before touching the view when the parent or the visible frame has no area, so
    	// the divisions below never see a zero visible height.
    	if(tmpParentWidth *tmpParentHeight == 0 || getVisibleWidth() *getVisibleHeight() == 0) {
    		VLog.warn("AbsMediaPlayerLib", "Invalid surface size");
    		return;
    	}

		double mRatio;
		double mRatioL;
		double mRatioDesired;

		if (surfaceView == null) {
			VLog.warn("AbsMediaPlayerLib", "Invalid surfaceView, return.");
			return;
		}

		// mRatio is the aspect-corrected visible width in pixels and mRatioDesired its display
		// ratio; the double cast keeps 4/3 from truncating to 1.
		double aspect = (double) this.aspectNumerator / this.aspectDenominator;
		if( aspect == 1) {
			mRatio = getVisibleWidth();
			mRatioDesired = (double) getVisibleWidth() / getVisibleHeight();
		} else {
			mRatio = aspect * getVisibleWidth();
			mRatioDesired =mRatio/ getVisibleHeight();
		}
		double parentRatio=(double)tmpParentWidth/tmpParentHeight;
		int newmWidth = 0;
		int newmHeight = 0;
		if (zoomMode == 8) {
			zoomMode = this.zoomMode;
		}

		switch (zoomMode) {
		// Fits inside the parent by filling the side where the parent is relatively narrower: a
		// 1080x1920 parent with a 1920x1080 frame gives 1080x608, since 1080/1.778 = 607.5 rounds
		// up.
		case 1:{
			if (parentRatio < mRatioDesired) {
				newmHeight = (int) Math.ceil((double) tmpParentWidth / mRatioDesired);
				newmWidth = tmpParentWidth;
			}else {
				newmWidth = (int) Math.ceil((double) tmpParentHeight * mRatioDesired);
				newmHeight = tmpParentHeight;
			}
			break;
		}
		// Always fills the parent width, so the resulting height may exceed the parent.
		case 2:
			newmHeight = (int) Math.ceil((double) tmpParentWidth / mRatioDesired);
			newmWidth = tmpParentWidth;
			break;
		case 3:
			newmWidth = (int) Math.ceil((double) tmpParentHeight * mRatioDesired);
			newmHeight = tmpParentHeight;
			break;
		// Frames larger than the parent are fitted as in mode 1; smaller ones keep their
		// aspect-corrected native size.
		case 7:
			if (getVisibleHeight() > tmpParentHeight || mRatio > tmpParentWidth) {
				if (parentRatio < mRatioDesired) {
					newmHeight = (int) Math.ceil((double) tmpParentWidth / mRatioDesired);
					newmWidth = tmpParentWidth;
				}else {
					newmWidth = (int) Math.ceil((double) tmpParentHeight * mRatioDesired);
					newmHeight = tmpParentHeight;
				}

				break;
			}

			newmWidth = (int) mRatio;
			newmHeight = getVisibleHeight();
			break;
		// Fits a fixed 16:9 box inside the parent and ignores the frame's own ratio; mode 6 does
		// the same with 4:3.
		case 5:
		case 9:
			if (parentRatio < (16d/9)) {
				newmHeight = (int) Math.ceil((double) tmpParentWidth / (16d/9));
				newmWidth = tmpParentWidth;
			} else {
				newmWidth = (int) Math.ceil((double) tmpParentHeight * (16d/9));
				newmHeight = tmpParentHeight;
			}
			break;
		case 6:
			if (parentRatio < (4d/3)) {
				newmHeight = (int) Math.ceil((double) tmpParentWidth / (4d/3));
				newmWidth = tmpParentWidth;
			} else {
				newmWidth = (int) Math.ceil((double) tmpParentHeight * (4d/3));
				newmHeight = tmpParentHeight;
			}
			break;
		// Any other code fills the parent exactly, including 8 when the stored mode is also 8.
		default:
			newmWidth = tmpParentWidth;
			newmHeight = tmpParentHeight;
		}

		int tmpFinalW = (getVisibleWidth()  + alignment) & ~alignment;
		// The view's layout params must be LinearLayout.LayoutParams, or this cast throws.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
		// Enlarges the box by decoded over visible size so that only the visible area fills it;
		// the product is divided as integers before ceil, so it rounds down. The width is scaled
		// only when no parent size was given.
		lp.width = drawDarkBg ?newmWidth :(int) Math.ceil(getVideoWidth() *newmWidth/getVisibleWidth());
		lp.height = (int) Math.ceil(getVideoHeight() *newmHeight/getVisibleHeight());
		mRatioL = (double)newmWidth/newmHeight;
		// Grows the smaller side back to the box ratio: with a decoded height of 1088 the height
		// is 1088*608/1080 = 612, and the width becomes ceil(612*1080/608) = 1088.
		if(lp.width/(double)lp.height>mRatioL) {
			lp.height = (int) (lp.width/mRatioL);
		} else {
			lp.width = (int) Math.ceil(lp.height*mRatioL);
		}

		// Doubles the amount by which each side exceeds the box, taking 612 to 616 and 1088 to
		// 1096.
		lp.height += lp.height - newmHeight;
		lp.width += lp.width - newmWidth;
		
		//拉伸7dp
		if (zoomMode == 9) {
			int padding7= DisplayUtils.dpToPx(context, 7f);
			lp.width += padding7;
	        
		}
		// Reset so that margins from an earlier layout do not persist.
		lp.leftMargin = 0;
		lp.topMargin = 0;

		// The early return ensures a nonzero visible width, so fixedWidth always ends equal to it;
		// fixedHeight is refreshed only when the fixed size was unset or the width changed.
		if (fixedHeight == 0 || fixedWidth == 0) {
			fixedWidth = 0 < getVisibleWidth() ? getVisibleWidth() : lp.width;
			fixedHeight = 0 < getVisibleHeight() ? getVisibleHeight() : lp.height;
		}
		
		if(0 != getVisibleWidth() && fixedWidth != getVisibleWidth()) {
			fixedWidth = getVisibleWidth();
			fixedHeight = getVisibleHeight();
		}
		
		SurfaceHolder holder = surfaceView.getHolder();
		holder.setFixedSize(fixedWidth, fixedHeight);
		
		
		// In mode 2 with showSurfaceViewBottom set, a surface taller than min(limitHeight, screen
		// height) is shifted up by half the overflow; 700 against 607 gives a top margin of -46.
		if (zoomMode == 2) {
			if (showSurfaceViewBottom) {
				int screenHeight = limitHeight < mDisplayMetrics.heightPixels ? limitHeight : mDisplayMetrics.heightPixels;
				if (screenHeight != 0) {
					int gapHeight = lp.height - screenHeight;
					if (gapHeight > 0) {
						lp.topMargin = -gapHeight/2;
					}
				}
			}
		}else if (zoomMode == 1) {
			// Mode 1 centers horizontally against the screen width, not the parent, and uses the
			// whole vertical gap as top margin, which puts the surface at the bottom of the band.
			if (lp.width < mDisplayMetrics.widthPixels) {
				lp.leftMargin = (mDisplayMetrics.widthPixels - lp.width)/2;
			}
			
			int screenHeight = limitHeight < mDisplayMetrics.heightPixels ? limitHeight : mDisplayMetrics.heightPixels;
			if (lp.height < screenHeight) {
				lp.topMargin = screenHeight-lp.height;
			}
		}
		if (this.leftMargin != 0) {
			lp.leftMargin = this.leftMargin;
		}
		if (this.topMargin != 0) {
			lp.topMargin = this.topMargin;
		}
		if (this.rightMargin != 0) {
			lp.rightMargin = this.rightMargin;
		}
		if (this.bottomMargin != 0) {
			lp.bottomMargin = this.bottomMargin;
		}
		surfaceView.setLayoutParams(lp);
		surfaceView.invalidate();

		// Stores the resolved mode, so a later mode 8 or a handler message reuses it.
		this.zoomMode = zoomMode;
		VLog.verbose("AbsMediaPlayerLib", 
				"mSurfaceView size,mVideoVisibleWidth:"+getVisibleWidth()+"-mVideoVisibleHeight" + getVisibleHeight()+ ",video.width:" + getVideoWidth() + ",video.height :" + getVideoHeight() +",lp.width:"+lp.width +",lp.height :"+lp.height+",alignedWidth:"+tmpFinalW+",lp.leftMargin:"+lp.leftMargin +",lp.topMargin:"+lp.topMargin+",isShowSurfaceViewBottom:"+showSurfaceViewBottom+",tmpParentWidth:"+tmpParentWidth+",tmpParentHeight:"+limitHeight+", modeType = " + zoomMode);
		VLog.verbose("AbsMediaPlayerLib", 
				"mSurfaceView size,leftMargin:" + leftMargin + " topMargin:" + topMargin + " rightMargin:" + rightMargin + " bottomMargin:" + bottomMargin + " ,setFixedSize ,videoWidth:" + fixedWidth + " videoHeight:" + fixedHeight);
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVisibleHeight() {
		return visibleHeight;
	}

	public int getVisibleWidth() {
		return visibleWidth;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public abstract void pause();

	public abstract void start();

	public abstract boolean isPlaying();

	public abstract long getDuration();

	/**
	 * 打开播放源
	 */
	public abstract boolean screenshot(String dataSourceUri, long offset);
	/**
	 * 跳到指地点播放
	 */
	public abstract void seekTo(long position);

	/**
	 * 替换surfaceView
	 */
	public void replaceSurfaceView(SurfaceView surfaceView2) {
        // Passing the current view does nothing; otherwise the subclass rebinds through
        // updateSurface.
        if(surfaceView==surfaceView2)
            return;
        setSurfaceView(surfaceView2);
		updateSurface();
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public abstract int openVideo(String path, int type) throws PlayerException;

	/**
	 * 获取integer信息
	 */
	public int openVideo(String path, int type, boolean required) throws PlayerException {
		// The required flag has no effect; this always delegates to the two-argument openVideo.
		return openVideo(path, type);
	}

	public void setMute(boolean mute) {
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;	
	}

}
