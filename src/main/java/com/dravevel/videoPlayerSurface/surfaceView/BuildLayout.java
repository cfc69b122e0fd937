/*
 * Computes FrameLayout params that place a video view, either stretched over a given box or fitted
 * inside it with the source aspect ratio kept and centered. ratioYes stores its inputs in static
 * fields that basedOnWidth and basedOnHeight read and write, so each call overwrites the previous
 * call's values.
 */
package com.dravevel.videoPlayerSurface.surfaceView;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.dravevel.videoPlayerSurface.media.MediaManager;

public class BuildLayout
{
	private static float	newWidth;
	private static float	newHeight;
	private static int		newX;
	private static int		newY;
	private static int		incomeW;
	private static int		incomeH;
	private static int		perfectW;
	private static int		perfectH;
	
	public static FrameLayout.LayoutParams ratioNo(int x, int y, int videoW, int videoH)
	{
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoW, videoH);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.setMargins(x, y, 0, 0);
		
		return lp;
	}
	
	
	
	public static FrameLayout.LayoutParams ratioYes(MediaManager manager, int x, int y, int videoW, int videoH, int w, int h)
	{
		// without a known source size the ratio can't be kept, so fill the given area
		if (w == 0 || h == 0)
		{
			return ratioNo(x, y, videoW, videoH);
		}
		
		incomeW = w;
		incomeH = h;
		perfectW = videoW;
		perfectH = videoH;
		
		// set size based on the width
		basedOnWidth();
		
		// resize based on the height
		if (newHeight > perfectH)
		{
			basedOnHeight();
		}
		
		// Centers the fitted size in the box. For the 1440x1080 case above, this gives x + 960 -
		// 720 = x + 240.
		newX = x + ((perfectW / 2) - (int)(newWidth / 2));
		newY = y + ((perfectH / 2) - (int)(newHeight / 2));
		
		// set frame layout layout params
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)newWidth, (int)newHeight);
		lp.setMargins(newX, newY, 0, 0);
		
		return lp;
	}
	
	
	
	private static void basedOnWidth()
	{
		newWidth = perfectW;
		// newWidth is a float, so the division keeps fractions and truncates only when the params
		// are built.
		newHeight = incomeH * newWidth / incomeW;
	}
	
	private static void basedOnHeight()
	{
		newHeight = perfectH;
		newWidth = incomeW * newHeight / incomeH;
	}
}
