package com.security.huzhou.authen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.config.AppContext;

/**
 * This view is overlaid on top of the camera preview. It draws the colored balls
 * and the animated pac-man arc.
 */
public final class ViewfinderView extends View {

  private static final long serialVersionUID = 0L;
  private int arcStartAngle = 45;
  private int arcSweepAngle = 270;
  private int startAngleStep = -10;
  private int sweepStep = 20;
  
  private final int redColor;
  private final int greenColor;
  private final int blueColor;
  private final Paint paint;
  private RectF pacManBounds;
  AppContext appContext;
  
  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();
    pacManBounds = new RectF();
    appContext = (AppContext)getContext().getApplicationContext();
    
    Resources resources = getResources();
    	greenColor = resources.getColor(R.color.green);
        redColor = resources.getColor(R.color.red);
        blueColor = resources.getColor(R.color.maincolor);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // With no framing rect nothing is drawn and no repaint is posted, so the animation stops until
    // something invalidates the view. Every frame that gets past this check queues an immediate
    // repaint of the framing rect.
    Rect frame = CameraManager.getInstance().getFramingRect();
    if (frame == null) {
      return;
    }

    paint.setStyle(Paint.Style.FILL);
    
    // Each ball array is read as [flag, x, y]. A flag of 1 draws a filled circle of radius 30 at
    // (x, y). The one shared paint has its color set before every draw.
    int[] r = appContext.viewRedball;
    if( r[0] == 1)
    {
    	paint.setColor(redColor);
    	canvas.drawCircle(r[1], r[2], 30, paint);
    }
    
    int[] g = appContext.viewGreenball;
    if( g[0] == 1)
    {   
    	paint.setColor(greenColor);
    	canvas.drawCircle(g[1], g[2], 30, paint);
    }
    
    int[] b= appContext.viewBlueball;
    if( b[0] == 1)
    {  
    	paint.setColor(blueColor);
    	canvas.drawCircle(b[1], b[2], 30, paint);
    }
   
    
    if(appContext.showPacMan)
    {
	    paint.setColor(Color.BLUE);
	    paint.setAntiAlias(true);
	    // The pac-man sits at fixed pixel coordinates, a 70 by 50 box that does not follow the
	    // framing rect.
	    float left = 150;
	    float top = 20;
	    float right = 220;
	    float bottom = 70;
	    pacManBounds.set(left, top, right, bottom);
	    
	    // Open and close the mouth between a sweep of 270 and 360 degrees
	    if(arcSweepAngle >= 360) { startAngleStep = 10; sweepStep = -20;}
	    else if (arcSweepAngle <= 270){ startAngleStep = -10; sweepStep = 20; }
	    // The bounds are tested before the step, so the sweep runs 270, 290 ... 370 and then back
	    // down. The start angle moves half as far the other way, keeping the mouth centred.
	    // Example: start 45 with sweep 270 leaves the mouth from 315 to 405, centred on 0. Start
	    // 35 with sweep 290 leaves it from 325 to 395, still centred on 0.
	    arcStartAngle= arcStartAngle + startAngleStep;
	    arcSweepAngle= arcSweepAngle + sweepStep;
	    // useCenter true closes the arc through the centre, which draws a wedge.
	    canvas.drawArc(pacManBounds, arcStartAngle, arcSweepAngle, true, paint);
    }
    // Request another update, repainting only the framing rect.
    postInvalidateDelayed(0, frame.left , frame.top ,
    		frame.right ,frame.bottom);
  }

  /**
   * Redraws the whole view, not just the framing rect.
   */
  public void refresh() {
      invalidate();
  }
}
