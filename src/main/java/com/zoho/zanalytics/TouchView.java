/*
 * Provides an annotation canvas over a bitmap where the user blurs rectangles, scribbles freehand
 * strokes and draws arrows. setImages supplies the bitmaps and the starting blur rectangles. On
 * the first draw after layout, setupImages fits the image to the view, pads it with white to
 * center it, precomputes a blurred copy and maps the rectangles into the new coordinates.
 * onTouchEvent routes each gesture to the handlers of the selected ToolType, which record
 * rectangles, points per color or arrow paths and then call invalidate. onDraw rebuilds the whole
 * picture from that recorded state each frame, so initPaints must have created the paints and
 * collections first.
 */
package com.zoho.zanalytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TouchView extends View {

    /**
     * Stroke paint for scribbles in strokeColor; red scribbles use redPaint instead.
     */
    Paint colorPaint;
    /**
     * Fills the live blur selection. On API 17 and up its shader samples blurredBitmap, so the
     * selection previews the blur; otherwise it paints solid black.
     */
    Paint blurPaint;
    Rect selectionRect;
    /**
     * Bitmap last passed to setImages, kept so applyBlurRects can restart scaling from it.
     */
    Bitmap sourceBitmap;
    /**
     * Blurred copy of the fitted and padded image, the same size as paddedBitmap after
     * setupImages; blurred pixel blocks are copied from it.
     */
    Bitmap blurredBitmap;
    /**
     * Image after fit-to-view scaling and white padding, drawn at 0,0, so blur rectangles use its
     * pixel coordinates.
     */
    Bitmap paddedBitmap;
    /**
     * Mutable copy of originalBitmap that receives the blurred blocks during each draw.
     */
    Bitmap workingBitmap;
    Bitmap originalBitmap;
    Bitmap scaledBitmap;
    Shader blurShader;
    /**
     * Set by scaleBitmap as a side effect; rescaleRects reads the values left by the last call.
     */
    int scaledHeight;
    /**
     * Fixed start of the arrow being dragged, taken from the touch point on the first frame after
     * the finger goes down.
     */
    float anchorX;
    float anchorY;
    Context context;
    int viewHeight;
    /**
     * Difference between the view size and the fitted image size; half of it becomes padding on
     * each side.
     */
    float offsetY;
    float offsetX;
    Path redPath;
    Path colorPath;
    float arrowLength;
    int viewWidth;
    /**
     * Latest finger position for the arrow tool.
     */
    float touchY;
    float touchX;
    int scaledWidth;
    Path arrowPath;
    /**
     * When true, onDraw draws originalBitmap and pastes the blurred blocks. While a new blur
     * selection is dragged it is false, and the last composited workingBitmap is shown instead.
     */
    private boolean blurApplied;

    Paint arrowPaint;

    /**
     * Committed arrows keyed by color; each inner list is one stroke holding the head paths added
     * to it.
     */
    HashMap<Integer, ArrayList<ArrayList<Path>>> arrowPaths;

    /**
     * Color of each arrow stroke, in the order the strokes were opened.
     */
    ArrayList<Integer> arrowHistory;

    Paint redPaint;

    Paint highlightPaint;

    Paint fillPaint;

    int strokeColor;

    TouchView.ToolType tool = ToolType.SCRIBBLE;

    float strokeWidth = 15f;

    ArrowState drawState;

    /**
     * Freehand input keyed by color; each inner list is one stroke's sampled points.
     */
    HashMap<Integer, ArrayList<ArrayList<Point>>> scribblePoints;

    ArrayList<Integer> scribbleHistory;

    /**
     * Live key-set views of the two maps, reassigned whenever a map is replaced.
     */
    Set<Integer> scribbleColors;

    Set<Integer> arrowColors;

    /**
     * Rectangles currently blurred, in view coordinates. savedRects holds the rectangles passed
     * through setBlurRects, for undoBlur and redoBlur.
     */
    ArrayList<Rect> blurRects;

    ArrayList<Rect> savedRects = new ArrayList<>();

    int lastX = -100, lastY = -100;
    /**
     * Tool of each committed action in order: a blur rectangle, a scribble stroke or an arrow
     * path.
     */
    ArrayList<TouchView.ToolType> toolHistory;

    public TouchView(Context context,
                     AttributeSet attrs) {
        super(context, attrs);
        strokeColor = Color.parseColor("#ff00ee");
        this.context = context;
        // Before layout, getWidth and getHeight return 0, so these stay 0 and onDraw later calls
        // setupImages with the real size.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        offsetX = 0;
        offsetY = 0;
        drawState = ArrowState.NONE;
        selectionRect = new Rect(0, 0, 0, 0);
        initPaints();

    }


    /**
     * Maps each blur rectangle from the previous padded bitmap size to the newly fitted size, then
     * shifts it by the padding. Multiplying before dividing keeps integer precision: with
     * previousWidth 1000, scaledWidth 400 and left 500, nLeft is 400*500/1000 = 200 plus offsetX.
     * The same new Rect goes into both lists, so undoBlur still matches it by value.
     */
    private void rescaleRects(int previousWidth, int previousHeight, int offsetX, int offsetY) {
        for (int i = 0; i < blurRects.size(); i++) {
            Rect r = blurRects.get(i);
            int top = r.top;
            int bottom = r.bottom;
            int left = r.left;
            int right = r.right;
            int wFactor = (scaledWidth);
            int nRight = wFactor * right / previousWidth + offsetX;
            int nLeft = wFactor * left / previousWidth + offsetX;
            int hFactor = (scaledHeight);
            int nBottom = hFactor * bottom / previousHeight + offsetY;
            int nTop = hFactor * top / previousHeight + offsetY;

            r = new Rect(nLeft, nTop, nRight, nBottom);
            blurRects.set(i, r);
            savedRects.set(i, r);
        }

    }

    /**
     * Returns a new bitmap larger by padX on the left and right and by padY on the top and bottom,
     * with the source drawn centered on white.
     */
    private Bitmap addPadding(Bitmap bitmap, int padX, int padY) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth() + padX * 2,
                bitmap.getHeight() + padY * 2, bitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, padX, padY, null);
        return outputBitmap;
    }

    /**
     * Straight-line distance from the arrow anchor to the current touch, truncated to whole pixels
     * and returned as a float.
     */
    private float computeDistance() {
        return (int) (float) Math.sqrt(((touchX - anchorX) * (touchX - anchorX)
                + (touchY - anchorY) * (touchY - anchorY)));
    }

    /**
     * Fits the bitmap inside reqWth by reqHght keeping its aspect ratio, and stores the result
     * size in scaledWidth and scaledHeight. For a 1000x500 bitmap (ratio 2) in a 400x400 view, the
     * required ratio is 1, so the else branch keeps width 400 and sets height to 400/2 = 200. If
     * either requested size is 0 or less, the bitmap comes back as given and the size fields keep
     * their old values.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int reqWth, int reqHght) {
        Bitmap scaledBitmap = bitmap;
        if (reqHght > 0 && reqWth > 0) {
            float sourceRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            float requiredRatio = (float) reqWth / (float) reqHght;
            this.scaledWidth = reqWth;
            this.scaledHeight = reqHght;
            if (requiredRatio > sourceRatio) {
                this.scaledWidth = (int) ((float) reqHght * sourceRatio);
            } else {
                this.scaledHeight = (int) ((float) reqWth / sourceRatio);
            }

            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }

        return scaledBitmap;
    }

    /**
     * Requires scaledBitmap and paddedBitmap to be set. The old size is read before scaling
     * because rescaleRects maps rectangles from it.
     */
    public void setupImages() {
        int previousWidth = paddedBitmap.getWidth();
        int previousHeight = paddedBitmap.getHeight();
        scaledBitmap = scaleBitmap(scaledBitmap, viewWidth, viewHeight);
        paddedBitmap = scaleBitmap(paddedBitmap, viewWidth, viewHeight);
        // Continuing the 1000x500 in 400x400 example, offsetX is 0 and offsetY is 200, so 100
        // white rows go above the image and 100 below.
        offsetX = this.getWidth() - paddedBitmap.getWidth();
        offsetY = this.getHeight() - paddedBitmap.getHeight();

        scaledBitmap = addPadding(scaledBitmap, (int) offsetX / 2, (int) offsetY / 2);
        paddedBitmap = addPadding(paddedBitmap, (int) offsetX / 2, (int) offsetY / 2);

        // ScriptIntrinsicBlur needs API 17; below that, the selection is painted black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurredBitmap = blurBitmap(scaledBitmap);
            blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setShader(blurShader);
        } else {
            blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setColor(Color.BLACK);
        }

        // paddedBitmap becomes the base image. The copy is mutable because blurred pixels are
        // written into workingBitmap.
        originalBitmap = paddedBitmap;
        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Must run after the scaleBitmap calls, since it reads the scaledWidth and scaledHeight
        // left by scaling paddedBitmap.
        rescaleRects(previousWidth, previousHeight, (int) offsetX / 2, (int) offsetY / 2);
    }

    public void selectArrowTool() {
        tool = ToolType.ARROW;
    }

    /**
     * Takes the image to annotate and blur rectangles in that image's pixel coordinates, and turns
     * on the blurred composite.
     */
    public void setImages(Bitmap scaledBitmap1, Bitmap paddedBitmap1, ArrayList<Rect> rects) {
        scaledBitmap = scaledBitmap1;
        paddedBitmap = paddedBitmap1;
        sourceBitmap = paddedBitmap1;
        blurApplied = true;
        setBlurRects(rects);
        invalidate();
    }

    public void selectBlurTool() {
        tool = ToolType.BLUR;
    }

    public void selectScribbleTool() {
        tool = ToolType.SCRIBBLE;
    }

    public void notifyChanged() {

    }

    /**
     * Two separate lists hold the same Rect objects, so removing entries from blurRects leaves
     * savedRects intact for redoBlur.
     */
    void setBlurRects(ArrayList<Rect> rectangles) {
        blurRects = new ArrayList<>();
        savedRects = new ArrayList<>();
        blurRects.addAll(rectangles);
        savedRects.addAll(rectangles);
    }

    /**
     * Appends every saved rectangle to blurRects and redraws; exceptions are logged rather than
     * thrown.
     */
    void redoBlur() {
        try {
            blurRects.addAll(savedRects);
            invalidate();

        } catch (Exception e) {
            AnalyticsLogger.logException(e);
        }
    }

    /**
     * Stores the dragged rectangle, then replaces selectionRect with a fresh one. The next drag
     * mutates selectionRect in place, and the fresh object keeps that from changing the stored
     * rectangle.
     */
    void commitBlur() {
        if (blurRects == null) {
            blurRects = new ArrayList<>();
        }

        blurRects.add(selectionRect);
        selectionRect = new Rect();

        toolHistory.add(ToolType.BLUR);

        notifyChanged();

    }

    /**
     * Opens a new stroke for the color. For a first-seen color it only creates an empty stroke
     * list, which addArrowPath then finds empty and fills with a first stroke. For a known color
     * it appends an empty stroke that the next addArrowPath fills.
     */
    void addArrowStroke(int color) {
        if (arrowPaths == null) {
            arrowPaths = new HashMap<>();
        }
        if (arrowPaths.get(color) == null) {
            ArrayList<ArrayList<Path>> pathsList = new ArrayList<ArrayList<Path>>();
            arrowPaths.put(color, pathsList);
            arrowColors = arrowPaths.keySet();
        } else {
            ArrayList<ArrayList<Path>> pathsList = arrowPaths.get(color);
            pathsList.add(new ArrayList<Path>());
            arrowPaths.put(color, pathsList);
        }
        arrowHistory.add(color);
        notifyChanged();
    }

    /**
     * Same stroke-opening pattern as addArrowStroke, for points; it also records the scribble in
     * toolHistory.
     */
    void startScribble(int color) {
        if (scribblePoints == null) {
            scribblePoints = new HashMap<>();
        }
        if (scribblePoints.get(color) == null) {
            ArrayList<ArrayList<Point>> pathsList = new ArrayList<>();
            scribblePoints.put(color, pathsList);
            scribbleColors = scribblePoints.keySet();
        } else {
            ArrayList<ArrayList<Point>> pathsList = scribblePoints.get(color);
            pathsList.add(new ArrayList<Point>());
            scribblePoints.put(color, pathsList);
        }
        scribbleHistory.add(color);
        toolHistory.add(ToolType.SCRIBBLE);
        notifyChanged();
    }

    /**
     * Appends the path to the latest stroke of its color, creating the color entry or its first
     * stroke when missing.
     */
    void addArrowPath(Path path, Integer color) {
        if (arrowPaths == null) {
            arrowPaths = new HashMap<>();
        }
        if (arrowPaths.get(color) == null) {
            ArrayList<Path> pts = new ArrayList<Path>();
            pts.add(path);
            ArrayList<ArrayList<Path>> lst = new ArrayList<ArrayList<Path>>();
            lst.add(pts);
            arrowPaths.put(color, lst);
        } else {
            ArrayList<ArrayList<Path>> lst = arrowPaths.get(color);
            if (lst.size() != 0) {
                ArrayList<Path> l = lst.get(lst.size() - 1);
                l.add(path);
            } else {
                ArrayList<Path> pts = new ArrayList<Path>();
                pts.add(path);
                lst.add(pts);
            }
            arrowPaths.put(color, lst);
        }
        toolHistory.add(ToolType.ARROW);
        notifyChanged();
    }

    /**
     * Appends the point to the most recent stroke of that color, so startScribble must run first
     * for a new stroke to stay separate from the previous one.
     */
    void addScribblePoint(Point sPoint, int color) {
        if (scribblePoints == null) {
            scribblePoints = new HashMap<>();
        }
        if (scribblePoints.get(color) == null) {
            ArrayList<Point> pts = new ArrayList<>();
            pts.add(sPoint);
            ArrayList<ArrayList<Point>> lst = new ArrayList<>();
            lst.add(pts);
            scribblePoints.put(color, lst);
        } else {
            ArrayList<ArrayList<Point>> lst = scribblePoints.get(color);
            if (lst.size() != 0) {
                ArrayList<Point> l = lst.get(lst.size() - 1);
                l.add(sPoint);
            } else {
                ArrayList<Point> pts = new ArrayList<>();
                pts.add(sPoint);
                lst.add(pts);
            }
            scribblePoints.put(color, lst);
        }
        notifyChanged();
    }

    /**
     * Returns a blurred copy using RenderScript's intrinsic Gaussian blur at radius 25, the
     * largest the intrinsic accepts; null input gives null. Element.U8_4 describes four 8-bit
     * channels per pixel. Every RenderScript object is destroyed before returning.
     */
    @TargetApi(17)
    Bitmap blurBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        Bitmap outBitmap = Bitmap.createBitmap(bmp);
        RenderScript rs = RenderScript.create(getContext());
        Allocation input = Allocation.createFromBitmap(rs, bmp);
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(25);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(outBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return outBitmap;
    }

    /**
     * Clears all annotations and rebuilds the paints through initPaints.
     */
    void resetState() {
        initPaints();
        notifyChanged();
    }

    /**
     * Rotation in degrees applied to the arrow head, which onDraw builds along the vertical
     * through the anchor. With the touch 100 pixels directly above the anchor, atan2(100, 0) gives
     * 90. That is non-negative, and since anchorY - currY is positive the result is 90 - 90 = 0,
     * so the head is not rotated.
     */
    float computeArrowAngle(float currX, float currY) {
        float theta = ((float) Math.toDegrees(Math.atan2(anchorY - currY, anchorX - currX)));
        theta = theta < 0 ? theta + 360 : theta;
        float ret = anchorY - currY >= 0 ? theta - 90 : theta + 90;
        return ret;
    }

    /**
     * Recreates every paint and empties the scribble, arrow, history and blur collections;
     * savedRects is left unchanged.
     */
    void initPaints() {

        initArrowPaints();

        arrowPaint = new Paint();
        arrowPaint.setColor(strokeColor);
        // Alpha 100 out of 255 makes the dragged arrow translucent.
        arrowPaint.setAlpha(100);
        arrowPaint.setDither(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowPaint.setStrokeWidth(strokeWidth);


        highlightPaint = new Paint();
        highlightPaint.setColor(strokeColor);
        highlightPaint.setAlpha(100);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setColor(strokeColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);

        Path line = new Path();

        ArrayList<Path> lines = new ArrayList();

        scribblePoints = new HashMap<>();
        arrowPaths = new HashMap<>();
        scribbleHistory = new ArrayList<>();
        arrowHistory = new ArrayList<>();

        ArrayList<Point> points = new ArrayList<>();
        ArrayList<ArrayList<Point>> scribblePointsList = new ArrayList<>();

        scribbleColors = scribblePoints.keySet();
        arrowColors = arrowPaths.keySet();

        HashMap<Integer, ArrayList<ArrayList<Path>>> arrowPathSet = new HashMap<>();
        HashMap<Integer, ArrayList<Path>> set = new HashMap<>();
        toolHistory = new ArrayList<>();
        ArrayList<Rect> rect = new ArrayList<>();
        blurRects = new ArrayList<>();
    }

    /**
     * Starts an arrow only from the NONE or FINISHED state; onDraw fixes the anchor itself. A
     * second finger ends the arrow.
     */
    void onArrowDown(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            if (drawState == ArrowState.NONE || drawState == ArrowState.FINISHED) {
                drawState = ArrowState.STARTED;
                touchX = event.getX();
                touchY = event.getY();
            }
        } else {
            drawState = ArrowState.FINISHED;
        }
        invalidate();
    }

    /**
     * Touch updates are taken only in DRAWING, which onDraw sets on the first frame after the
     * down, so moves before that frame are ignored.
     */
    void onArrowMove(MotionEvent event) {

        if (event.getPointerCount() <= 1) {
            if (drawState == ArrowState.DRAWING) {
                touchX = event.getX();
                touchY = event.getY();
            }
        } else {
            drawState = ArrowState.FINISHED;
        }
        invalidate();

    }

    /**
     * Redraws everything in this order: base image, blurred rectangles, blur selection, scribbles,
     * the arrow being dragged, then committed arrows. Later items appear on top.
     */
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Runs setupImages only while the stored view size is 0, which holds until the first draw
        // after layout.
        if ((viewWidth == 0 || viewHeight == 0) && context != null && scaledBitmap != null) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            setupImages();
        }
        canvas.drawBitmap(blurApplied ? originalBitmap : workingBitmap, 0f, 0f, null);

        if (blurApplied) {
            // A fresh copy each frame means rectangles removed from blurRects, as after undoBlur,
            // no longer show blurred pixels.
            workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i < blurRects.size(); i++) {
                try {
                    currentRect = blurRects.get(i);
                    // Each rectangle's blurred pixels are copied into workingBitmap with a stride
                    // equal to the rectangle's width. An exception, such as from a rectangle
                    // reaching past the bitmap, is logged and that rectangle is skipped.
                    pixelBuffer = new int[Math.abs(currentRect.right - currentRect.left) * Math.abs(currentRect.bottom - currentRect.top) + 10];
                    blurredBitmap.getPixels(pixelBuffer, 0, Math.abs(currentRect.right - currentRect.left), currentRect.left, currentRect.top,
                            Math.abs(currentRect.right - currentRect.left), Math.abs(currentRect.bottom - currentRect.top));
                    workingBitmap.setPixels(pixelBuffer, 0, Math.abs(currentRect.right - currentRect.left), currentRect.left, currentRect.top,
                            Math.abs(currentRect.right - currentRect.left), Math.abs(currentRect.bottom - currentRect.top));
                    canvas.drawBitmap(workingBitmap, 0f, 0f, null);
                } catch (Exception e) {
                    AnalyticsLogger.logException(e);
                }
            }
        }

        // blurPaint's shader and the canvas both start at 0,0, so the selection shows the blurred
        // pixels of the area it covers.
        if (tool == ToolType.BLUR) {
            canvas.drawRect(selectionRect, blurPaint);
        }

        // All strokes of one color go into a single Path, drawn once. Only strokeColor and red
        // have paints, so other colors are not drawn.
        for (Integer c : scribblePoints.keySet()) {
            Point point;
            Point next;
            scribbleColors = scribblePoints.keySet();
            Path line = new Path();
            if (scribblePoints != null && scribblePoints.size() != 0 && scribblePoints.get(c) != null) {
                for (int i = 0; i < scribblePoints.get(c).size(); i++) {
                    ArrayList<Point> points = scribblePoints.get(c).get(i);
                    boolean next1 = true;
                    // points are taken in pairs as control and end point of a quadratic curve
                    for (int j = 0; j < points.size(); j += 2) {
                        // With five points this gives moveTo p0, then quadTo with control p2 and
                        // end p3, then lineTo p4.
                        point = points.get(j);
                        if (next1) {
                            line.moveTo(point.x, point.y);
                            next1 = false;
                        } else if (j < points.size() - 1) {
                            next = points.get(j + 1);
                            line.quadTo(point.x, point.y, next.x, next.y);
                        } else {
                            line.lineTo(point.x, point.y);
                        }
                    }
                }
                if (c == strokeColor) {
                    colorPath = line;
                    canvas.drawPath(colorPath, colorPaint);
                } else if (c == Color.RED) {
                    redPath = line;
                    canvas.drawPath(redPath, redPaint);
                }
            }
        }
        // Draws the arrow being dragged. On its first frame, STARTED becomes DRAWING and the
        // anchor takes the touch point.
        if (tool == ToolType.ARROW && drawState != ArrowState.NONE && drawState != ArrowState.FINISHED) {
            float currentX = touchX;
            float currentY = touchY;
            if (drawState == ArrowState.STARTED) {
                drawState = ArrowState.DRAWING;
                anchorX = currentX; // fixing initial point
                anchorY = currentY;
            }

            // In DRAWING the head is built at the anchor, with its length equal to the distance to
            // the touch point.
            if (drawState == ArrowState.DRAWING) {
                currentX = anchorX;
                currentY = anchorY;
                arrowLength = computeDistance();
            }

            // clength is positive when the finger is above the anchor, so currentY - clength
            // places the head on the finger's side of the vertical before rotation.
            float clength = touchY < anchorY ? arrowLength : -arrowLength;

            // Head size grows with length: for 200 pixels the indent is 20, the wing 45 and the
            // notch 30.
            float indent = arrowLength / 10;
            float arrowWing = indent + 25;
            float notchWidth = indent + 10;


            Path arrowHead = new Path();
            arrowHead.setFillType(Path.FillType.EVEN_ODD);
            arrowHead.moveTo(currentX, currentY);

            arrowHead.lineTo(currentX - arrowWing + arrowWing / 2, currentY - clength + (touchY < anchorY ? arrowWing : -arrowWing)); // Left wing
            arrowHead.lineTo(currentX + arrowWing - arrowWing / 2, currentY - clength + (touchY < anchorY ? arrowWing : -arrowWing)); // Right wing
            float headY = currentY + (touchY < anchorY ? -clength + arrowWing : -clength - arrowWing);
            arrowHead.moveTo(currentX, headY); // Move pen to the base of the head

            arrowHead.lineTo(currentX - arrowWing, headY + (touchY < anchorY ? notchWidth : -notchWidth)); // Left notch

            arrowHead.lineTo(currentX, headY - (touchY < anchorY ? arrowWing : -arrowWing)); // Tip
            arrowHead.lineTo(currentX + arrowWing, headY + (touchY < anchorY ? notchWidth : -notchWidth)); // Right notch
            arrowHead.close();


            arrowPath = new Path();
            RectF boundsBuff = new RectF();
            Matrix transMatrix = new Matrix();
            arrowHead.computeBounds(boundsBuff, true);
            // The vertical shape is rotated about the anchor by the angle computeArrowAngle
            // derives from the touch point.
            float angle = computeArrowAngle(touchX, touchY);
            transMatrix.preRotate(angle, anchorX, anchorY);
            arrowHead.transform(transMatrix);
            arrowPath.addPath(arrowHead);
            canvas.drawPath(arrowPath, arrowPaint);
        }


        // Committed arrows are drawn path by path. setColor also replaces the alpha set in
        // initPaints, so with an opaque color these draw opaque. Only strokeColor and red are
        // drawn.
        for (Integer c : arrowPaths.keySet()) {
            arrowColors = arrowPaths.keySet();
            if (arrowPaths != null && arrowPaths.size() != 0 && arrowPaths.get(c) != null)
                for (int i = 0; i < arrowPaths.get(c).size(); i++) {
                    ArrayList<Path> points = arrowPaths.get(c).get(i);
                    for (int j = 0; j < points.size(); j++) {
                        if (c == strokeColor) {
                            highlightPaint.setColor(strokeColor);
                            canvas.drawPath(points.get(j), highlightPaint);
                        } else if (c == Color.RED) {
                            highlightPaint.setColor(Color.RED);
                            canvas.drawPath(points.get(j), highlightPaint);
                        }

                    }
                }
        }
    }


    /**
     * Dispatches down, move and up events to the handlers of the current tool. getAction is not
     * masked, so a second finger's pointer-down or pointer-up matches no case, while two-finger
     * moves still reach onArrowMove, which ends the arrow. Returning true keeps the gesture's
     * later events coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                switch (tool) {
                    case BLUR:
                        onBlurDown(event);
                        break;
                    case SCRIBBLE:
                        onScribbleDown(event);
                        break;
                    case ARROW:
                        onArrowDown(event);
                        break;
                    default:
                        break;
                }
            }
            break;

            case MotionEvent.ACTION_MOVE:
                switch (tool) {
                    case BLUR:
                        onBlurMove(event);
                        break;
                    case SCRIBBLE:
                        onScribbleMove(event);
                        break;
                    case ARROW:
                        onArrowMove(event);
                        break;
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                switch (tool) {
                    case BLUR:
                        onBlurUp(event);
                        break;
                    case SCRIBBLE:
                        onScribbleUp(event);
                        break;
                    case ARROW:
                        onArrowUp(event);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * With one finger, it ends the arrow and commits a copy of the last drawn head as a new stroke
     * of strokeColor. It then clears the draft, so onDraw shows only committed arrows. The copy
     * keeps the stored path independent of arrowPath.
     */
    void onArrowUp(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            if (drawState == ArrowState.DRAWING) {
                drawState = ArrowState.FINISHED;  //touch up time
            }
            addArrowStroke(strokeColor);
            addArrowPath(new Path(arrowPath), strokeColor);
            arrowPath = new Path(); // resetting the draft arrow path
        } else {
            drawState = ArrowState.FINISHED;
        }
        invalidate();
    }

    /**
     * Setting blurApplied to false makes onDraw show workingBitmap, which still holds the last
     * composite, while the new selection is dragged. The selection starts as an empty rectangle at
     * the touch point.
     */
    void onBlurDown(MotionEvent event) {
        blurApplied = false;
        lastX = (int) event.getX();
        lastY = (int) event.getY();
        blurStartX = lastX;
        blurStartY = lastY;
        selectionRect.set(lastX, lastY, lastX, lastY);
        invalidate();
    }

    int blurStartX;
    int blurStartY;

    /**
     * Orders the corners so left is at most right and top at most bottom, whichever way the finger
     * moves, then clamps the rectangle to the view and the padded bitmap. A start of (300, 200)
     * and a move to (100, 50) give (100, 50, 300, 200).
     */
    void onBlurMove(MotionEvent event) {

        lastX = (int) event.getX();
        lastY = (int) event.getY();
        int nLeft = blurStartX < lastX ? blurStartX : lastX;
        int nRight = blurStartX >= lastX ? blurStartX : lastX;
        int nTop = blurStartY < lastY ? blurStartY : lastY;
        int nBottom = blurStartY >= lastY ? blurStartY : lastY;

        if (nLeft < 0) {
            nLeft = 0;
        }
        if (nTop < 0) {
            nTop = 0;
        }
        if (nRight >= viewWidth) {
            nRight = viewWidth;
        }
        if (nBottom > viewHeight) {
            nBottom = viewHeight;
        }
        if (paddedBitmap != null && nRight > paddedBitmap.getWidth()) {
            nRight = paddedBitmap.getWidth();
        }
        if (paddedBitmap != null && nBottom > paddedBitmap.getHeight()) {
            nBottom = paddedBitmap.getHeight();
        }

        selectionRect.set(nLeft, nTop, nRight, nBottom);
        invalidate();

    }

    int[] pixelBuffer;
    Rect currentRect;

    /**
     * Commits the selection and turns the blurred composite back on.
     */
    void onBlurUp(MotionEvent event) {
        blurApplied= true;
        commitBlur();
        invalidate();
    }

    /**
     * Opens a new stroke before its first point, so it does not join the previous stroke.
     */
    void onScribbleDown(MotionEvent event) {
        startScribble(strokeColor);
        Point sPoint = new Point((int) event.getX(), (int) event.getY());
        addScribblePoint(sPoint, strokeColor);
        invalidate();
    }

    /**
     * Historical samples batched into this event are added first, in order, so fast moves keep
     * every point before the current one.
     */
    void onScribbleMove(MotionEvent event) {

        final int histLen = event.getHistorySize();

        for (int i = 0; i < histLen; ++i) {
            final Point point = new Point((int) event.getHistoricalX(i), (int) event.getHistoricalY(i));
            addScribblePoint(point, strokeColor);
        }

        Point sPoint = new Point((int) event.getX(), (int) event.getY());
        addScribblePoint(sPoint, strokeColor);
        invalidate();
    }

    void onScribbleUp(MotionEvent event) {
        invalidate();
    }

    /**
     * Builds the red and strokeColor stroke paints that onDraw uses for scribbles, and empties the
     * draft paths.
     */
    void initArrowPaints() {
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(Color.RED);
        redPaint.setAntiAlias(true);
        redPaint.setStrokeWidth(strokeWidth);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeJoin(Paint.Join.ROUND);
        redPath = new Path();

        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setColor(strokeColor);
        colorPaint.setAntiAlias(true);
        colorPaint.setStrokeWidth(strokeWidth);
        colorPaint.setStyle(Paint.Style.STROKE);
        colorPaint.setStrokeJoin(Paint.Join.ROUND);
        colorPath = new Path();

        arrowPath = new Path();
    }

    /**
     * Rect.equals compares coordinates, so every active rectangle equal to a saved one is removed,
     * while rectangles committed by dragging remain.
     */
    void undoBlur() {
        try {
            blurRects.removeAll(savedRects); // only the saved rects are removed
            invalidate();
        } catch (Exception e) {
            AnalyticsLogger.logException(e);
        }
    }

    /**
     * With rectangles, it restarts from the bitmap given to setImages, clears annotations,
     * installs the new rectangles and refits everything to the view, mapping the rectangles from
     * the source bitmap's size. With an empty list, it only clears annotations and blurred
     * rectangles and redraws.
     */
    public void applyBlurRects(ArrayList<Rect> rects) {
        if (rects.size() > 0) {
            scaledBitmap = sourceBitmap;
            paddedBitmap = scaledBitmap;
            blurApplied = true;
            resetState();
            setBlurRects(rects);
            setupImages();
        } else {
            resetState();
            invalidate();
        }
    }


    /**
     * Set by selectBlurTool, selectScribbleTool and selectArrowTool; decides which handlers
     * receive touches.
     */
    enum ToolType {
        BLUR, SCRIBBLE, ARROW
    }

    /**
     * NONE before any arrow, STARTED after a down, DRAWING once onDraw fixes the anchor, FINISHED
     * after the up or a second finger.
     */
    enum ArrowState {
        NONE, STARTED, DRAWING, FINISHED
    }

}
