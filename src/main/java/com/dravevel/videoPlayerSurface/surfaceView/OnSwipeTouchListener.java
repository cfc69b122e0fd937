/*
 * Turns each touch event on a view into calls to three empty hooks that subclasses override,
 * passing both screen (raw) and view-local coordinates.
 */
package com.dravevel.videoPlayerSurface.surfaceView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener
{
	public OnSwipeTouchListener(Context ctx)
	{
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Masking removes the pointer-index bits. Secondary pointer down and up events match no
		// case and are ignored.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				onMouseDown(event.getRawX(), event.getRawY(), event.getX(), event.getY());
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
			{
				onMouseMove(event.getRawX(), event.getRawY(), event.getX(), event.getY());
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				onMouseUp(event.getRawX(), event.getRawY(), event.getX(), event.getY());
				break;
			}
			
			// A cancel ends the gesture the same way as a lift, so subclasses always see a closing
			// onMouseUp.
			case MotionEvent.ACTION_CANCEL:
			{
				onMouseUp(event.getRawX(), event.getRawY(), event.getX(), event.getY());
				break;
			}
		}
		
		// Consuming every event keeps move and up events coming after the down.
		return true;
	}
	
	public void onMouseDown(float stageX, float stageY, float localX, float localY)
	{
	}
	
	public void onMouseMove(float stageX, float stageY, float localX, float localY)
	{
	}
	
	public void onMouseUp(float stageX, float stageY, float localX, float localY)
	{
	}
}
