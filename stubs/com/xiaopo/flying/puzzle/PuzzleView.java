// Stand-in for the PuzzleView library's PuzzleView: draws each piece centre-cropped into its area of a
// PuzzleLayout, with gaps and lines, rounded corners, and a selected (handling) piece that a drag moves.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout layout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handling;
    private boolean needDrawLine = true, needDrawOuterLine = true, touchEnable = true;
    /** Width of the gaps between pieces and round the frame, px; the lines fill them. */
    private int lineSize = 4;
    private float pieceRadian;
    private float lastX, lastY;
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        // Until a line colour is set the gaps show the view's background colour.
        linePaint.setColor(Color.TRANSPARENT);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        handlePaint.setColor(0xFFFFEC44);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        handling = null;
        invalidate();
    }

    /** Fills the areas without a piece, in area order. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (pieces.size() < layout.getAreaCount()) {
                pieces.add(new PuzzlePiece(bitmap));
            }
        }
        invalidate();
    }

    /**
     * The path is ignored in this stub, unlike the library's PuzzleView, which keeps it with the
     * replaced piece.
     */
    public void replace(Bitmap bitmap, String path) {
        if (handling != null) {
            handling.bitmap = bitmap;
            handling.turn.reset();
            handling.dx = handling.dy = 0;
            invalidate();
        }
    }

    public void rotate(float degrees) {
        if (handling != null) {
            handling.turn.postRotate(degrees);
            invalidate();
        }
    }

    public void flipHorizontally() {
        if (handling != null) {
            handling.turn.postScale(-1, 1);
            invalidate();
        }
    }

    public void flipVertically() {
        if (handling != null) {
            handling.turn.postScale(1, -1);
            invalidate();
        }
    }

    public PuzzlePiece getHandlingPiece() {
        return handling;
    }

    public void clearHandling() {
        handling = null;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        float w = getWidth(), h = getHeight();
        if (lineSize > 0) {
            linePaint.setStrokeWidth(lineSize);
            if (needDrawOuterLine) {
                canvas.drawRect(lineSize / 2f, lineSize / 2f, w - lineSize / 2f, h - lineSize / 2f, linePaint);
            }
            for (int k = 0; needDrawLine && k < layout.areas.size(); k++) {
                float[] a = layout.areas.get(k);
                for (int i = 0, n = a.length / 2; i < n; i++) {
                    int j = (i + 1) % n;
                    if (!onFrame(a, i, j)) {
                        canvas.drawLine(a[2 * i] * w, a[2 * i + 1] * h, a[2 * j] * w, a[2 * j + 1] * h, linePaint);
                    }
                }
            }
        }
        CornerPathEffect corners = pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null;
        piecePaint.setPathEffect(corners);
        handlePaint.setPathEffect(corners);
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            Path path = areaPath(layout.areas.get(i), w, h);
            RectF bounds = new RectF();
            path.computeBounds(bounds);
            BitmapShader shader = new BitmapShader(piece.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrixOf(piece, bounds));
            piecePaint.setShader(shader);
            canvas.drawPath(path, piecePaint);
            if (piece == handling) {
                canvas.drawPath(path, handlePaint);
            }
        }
    }

    /**
     * In this stub a touch only selects the piece under the finger, and a one-finger drag moves
     * its picture. The library's PuzzleView also zooms a piece with two fingers, swaps pieces and
     * moves the lines between areas.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handling = null;
            for (int i = 0; i < pieces.size(); i++) {
                if (contains(layout.areas.get(i), x / getWidth(), y / getHeight())) {
                    handling = pieces.get(i);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && handling != null) {
            handling.dx += x - lastX;
            handling.dy += y - lastY;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Picture to view: turned about its centre, scaled to cover the area, moved by the drag (kept covering). */
    private static Matrix matrixOf(PuzzlePiece piece, RectF area) {
        Matrix m = new Matrix();
        m.setTranslate(-piece.bitmap.getWidth() / 2f, -piece.bitmap.getHeight() / 2f);
        m.postConcat(piece.turn);
        RectF r = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
        m.mapRect(r);
        float s = Math.max(area.width() / r.width(), area.height() / r.height());
        m.postScale(s, s);
        float mx = (r.width() * s - area.width()) / 2, my = (r.height() * s - area.height()) / 2;
        piece.dx = Math.max(-mx, Math.min(mx, piece.dx));
        piece.dy = Math.max(-my, Math.min(my, piece.dy));
        m.postTranslate(area.centerX() + piece.dx, area.centerY() + piece.dy);
        return m;
    }

    /** The area in px with each edge moved inwards: by the line size on the frame, by half of it inside. */
    private Path areaPath(float[] a, float w, float h) {
        int n = a.length / 2;
        float outer = needDrawOuterLine ? lineSize : 0, inner = needDrawLine ? lineSize / 2f : 0;
        float[] edges = new float[4 * n]; // per edge: a point on the moved edge, then its direction
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float dx = (a[2 * j] - a[2 * i]) * w, dy = (a[2 * j + 1] - a[2 * i + 1]) * h;
            float d = (onFrame(a, i, j) ? outer : inner) / (float) Math.hypot(dx, dy);
            edges[4 * i] = a[2 * i] * w - dy * d;
            edges[4 * i + 1] = a[2 * i + 1] * h + dx * d;
            edges[4 * i + 2] = dx;
            edges[4 * i + 3] = dy;
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            int p = 4 * ((i + n - 1) % n), q = 4 * i;
            float cross = edges[p + 2] * edges[q + 3] - edges[p + 3] * edges[q + 2];
            float t = Math.abs(cross) < 1e-6f ? 1 : ((edges[q] - edges[p]) * edges[q + 3] - (edges[q + 1] - edges[p + 1]) * edges[q + 2]) / cross;
            float x = edges[p] + t * edges[p + 2], y = edges[p + 1] + t * edges[p + 3];
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static boolean onFrame(float[] a, int i, int j) {
        for (int c = 0; c < 2; c++) {
            for (float edge = 0; edge <= 1; edge++) {
                if (Math.abs(a[2 * i + c] - edge) < 1e-4f && Math.abs(a[2 * j + c] - edge) < 1e-4f) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(float[] a, float x, float y) {
        for (int i = 0, n = a.length / 2; i < n; i++) {
            int j = (i + 1) % n;
            if ((a[2 * j] - a[2 * i]) * (y - a[2 * i + 1]) - (a[2 * j + 1] - a[2 * i + 1]) * (x - a[2 * i]) < 0) {
                return false;
            }
        }
        return true;
    }
}
