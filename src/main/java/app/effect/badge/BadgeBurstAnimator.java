/*
 * Breaks a bitmap into a grid of colored circles that jitter and shrink on a badge view over half
 * a second. The constructor samples the bitmap into particles and then recycles it. Each frame
 * invalidates the view while it is still shown, and drawParticles paints every particle at the
 * current progress. When the animation ends, including after a cancel, the view is notified
 * through onBurstAnimationEnd.
 */
package app.effect.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.example.map.mylocation.badgeview.QBadgeView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BadgeBurstAnimator extends ValueAnimator {
    /**
     * Held weakly so a running animation does not keep the view alive; once the reference is
     * cleared, the next frame cancels the animation.
     */
    public WeakReference<QBadgeView> viewRef;
    public Particle[][] particles;

    public BadgeBurstAnimator(Bitmap bitmap, PointF position, QBadgeView badgeView) {
        viewRef = new WeakReference<>(badgeView);
        setFloatValues(0, 1);
        setDuration(500);
        // The bitmap is recycled inside, so callers must not use it after constructing the
        // animator.
        particles = createParticles(bitmap, position);
        addUpdateListener(new AnimatorUpdateListener() {
            // 视图可见时重绘，否则取消动画
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView view = viewRef.get();
                if (view != null && view.isShown()) {
                    view.invalidate();
                } else {
                    // Cancelling also ends the animator, so the end listener below still notifies
                    // the view.
                    cancel();
                }
            }
        });
        // 动画结束
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView view = viewRef.get();
                if (view != null) {
                    view.onBurstAnimationEnd();
                }
            }
        });
    }

    public void drawParticles(Canvas canvas) {
        // The animated value is the Float from 0 to 1 set by setFloatValues above.
        float progress = Float.parseFloat(getAnimatedValue().toString());
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle p = particles[i][j];
                p.draw(progress, canvas);
            }
        }
    }

    public final Particle[][] createParticles(Bitmap bitmap, PointF position) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Cell size is a sixth of the shorter side. A 60x30 bitmap gives cell 5, so 6 rows by 12
        // columns, which is 72 particles.
        final float pixelmapSize = Math.min(bitmapWidth, bitmapHeight) / 6.0f;
        float startX = position.x - bitmap.getWidth() / 2.0f;
        float startY = position.y - bitmap.getHeight() / 2.0f;
        Particle[][] particles = new Particle[(int) (bitmapHeight / pixelmapSize)][(int) (bitmapWidth / pixelmapSize)];
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle p = new Particle();
                float x = j * pixelmapSize;
                float y = i * pixelmapSize;
                // Each particle takes the color of its cell's top-left pixel; in the 60x30 example
                // the last column samples x = 55, which is inside the bitmap.
                p.color = bitmap.getPixel((int) x, (int) y);
                p.posX = x + startX;
                p.posY = y + startY;
                p.radius = pixelmapSize;
                // The longer side bounds the jitter in draw, and Random.nextInt needs it to be
                // positive.
                p.size = Math.max(bitmapWidth, bitmapHeight);
                particles[i][j] = p;
            }
        }
        bitmap.recycle();
        return particles;
    }

    public class Particle {

        public int color;
        public float radius;
        public float posX;
        public float posY;
        public Paint paint;
        public Random random;
        public int size;

        public Particle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        /**
         * Called every frame. The position takes a random step that adds up across frames, and the
         * radius falls linearly from the cell size at progress 0 to zero at 1.
         */
        public void draw(float progress, Canvas canvas) {
            paint.setColor(color);
            // 随机偏移 x，y 坐标，让粒子看起来不那么规整
            posX += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            // Each step stays under a twentieth of size in either direction, so size 60 moves a
            // particle at most about 2.95 px per frame.
            posY += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            canvas.drawCircle(posX, posY, radius - progress * radius, paint);
        }
    }

}
