package com.caltetec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * CropImageActivity's view: the photo scaled to fit, with a crop frame over it. A touch near an
 * edge or corner of the frame drags that edge or corner; a touch inside it moves the whole frame.
 * The frame is kept in the photo's own pixels, inside the photo.
 */
public class CropView extends View {

    /** how near an edge a touch takes hold of it, in screen pixels */
    private static final float REACH = 40;
    /** the smallest frame, in photo pixels */
    private static final float MIN = 16;

    private final Paint paint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap photo;
    private float scale, left, top, lastX, lastY;
    private boolean dragLeft, dragTop, dragRight, dragBottom, move;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    /** shows the photo framed whole */
    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        frame.set(0, 0, photo.getWidth(), photo.getHeight());
        invalidate();
    }

    /** the framed part, in the photo's pixels */
    public Rect getCrop() {
        Rect crop = new Rect();
        frame.round(crop);
        return crop;
    }

    /** where the photo lies in the view: its scale and top left corner */
    private void fit() {
        scale = Math.min(getWidth() / (float) photo.getWidth(), getHeight() / (float) photo.getHeight());
        left = (getWidth() - photo.getWidth() * scale) / 2;
        top = (getHeight() - photo.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null) return;
        fit();
        canvas.drawBitmap(photo, null, new RectF(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale), null);
        canvas.drawRect(left + frame.left * scale, top + frame.top * scale, left + frame.right * scale, top + frame.bottom * scale, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) return false;
        fit();
        // the touch in photo pixels
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale, reach = REACH / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearRows = y > frame.top - reach && y < frame.bottom + reach;
                boolean nearColumns = x > frame.left - reach && x < frame.right + reach;
                dragLeft = nearRows && Math.abs(x - frame.left) < reach;
                dragRight = nearRows && !dragLeft && Math.abs(x - frame.right) < reach;
                dragTop = nearColumns && Math.abs(y - frame.top) < reach;
                dragBottom = nearColumns && !dragTop && Math.abs(y - frame.bottom) < reach;
                move = !(dragLeft || dragRight || dragTop || dragBottom) && frame.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (move) {
                    dx = Math.max(-frame.left, Math.min(photo.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(photo.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                }
                if (dragLeft) frame.left = Math.max(0, Math.min(frame.right - MIN, frame.left + dx));
                if (dragRight) frame.right = Math.min(photo.getWidth(), Math.max(frame.left + MIN, frame.right + dx));
                if (dragTop) frame.top = Math.max(0, Math.min(frame.bottom - MIN, frame.top + dy));
                if (dragBottom) frame.bottom = Math.min(photo.getHeight(), Math.max(frame.top + MIN, frame.bottom + dy));
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
