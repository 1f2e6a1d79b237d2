/*
 * Draws a shower of 60 rotating bitmaps that fall from the top of the layer, each with its own
 * size, column, speed and start delay. generateParticles must be called first; until then, and
 * after a non-looping run ends, onDraw draws nothing. The first draw after generation lays the
 * particles out and starts the clock, and each later draw places every particle from the elapsed
 * time alone. When every particle has passed the bottom, a looping layer generates a new set and
 * any other schedules its own removal.
 */
package ui.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import action.RemovalAction;
import app.effect.Particle;
import app.effect.ParticleFactory;
import app.util.BitmapUtils;
import app.util.ViewUtils;
import graphics.PaintFactory;
import app.util.LogUtils;
import node.Effect;

/**
 * 掉落动画
 */
public class FallingBitmapLayer extends Effect {

    public Bitmap sourceBitmaps[];
    public Bitmap scaledBitmaps[];
    public ParticleFactory generator;
    public Particle[] particles;
    public boolean needsInit = false;
    public Paint paint;

    public RectF clipRect = new RectF();
    public long startTime;

    public boolean finished = false;
    public boolean loop;

    public FallingBitmapLayer(Bitmap[] bitmaps, boolean loop) {
        this.sourceBitmaps = bitmaps;
        this.loop = loop;

        // Each source bitmap gets a copy with half its width and height (>> 1); layoutParticles
        // uses these for particles no larger than 24 dp.
        scaledBitmaps = new Bitmap[bitmaps.length];
        for (int i = 0; i < scaledBitmaps.length; i++) {
            scaledBitmaps[i] = BitmapUtils.scale(
                            bitmaps[i],
                            bitmaps[i].getWidth() >> 1, bitmaps[i].getHeight() >> 1);
        }
        generator = new ParticleFactory();

        paint = PaintFactory.create();
    }

    public void scheduleRemoval() {
        addAction(new RemovalAction() {
            @Override
            public void run() {
                removeSelf();
                LogUtils.log("=======onNodeRemoved==========" + this);
            }
        });
    }

    /**
     * Turns the factory's per-particle values into layout: scale sets the size between 12 and 42
     * dp, alpha the column centre inside a 24 dp margin on each side, speedX the fall speed and
     * speedY the start delay. If scale is 0.5, the size is about 27 dp, above 24 dp, so the full
     * bitmap is used.
     */
    public void layoutParticles() {

        if (particles == null) return;
        startTime = SystemClock.uptimeMillis();

        int minSize = ViewUtils.dpToPxInt(12);
        int maxSmallSize = ViewUtils.dpToPxInt(24);
        int maxSize = ViewUtils.dpToPxInt(42);
        int offset = ViewUtils.dpToPxInt(24);
        int rangeX = width - offset - offset;
        int range = maxSize - minSize;

        // Speeds are in px per ms; with speedX between 0 and 1 a particle needs between 1.8 s and
        // 4 s to cross the height.
        float maxSpeed = height / 1800f;
        float minSpeed = height / 4000f;
        float speedRange = maxSpeed - minSpeed;

        for (int i = 0, count = particles.length; i < count; i++) {
            Particle particle = particles[i];

            particle.frameCount = minSize + (int) (range * particle.scale);

            // small particles use the half-size bitmaps
            Bitmap bitmap;
            if (particle.frameCount > maxSmallSize) {
                bitmap = sourceBitmaps[i % sourceBitmaps.length];
            } else {
                bitmap = scaledBitmaps[i % sourceBitmaps.length];
            }

            particle.bitmap = bitmap;
            particle.frameIndex = (int) (offset + rangeX * particle.alpha);
            particle.startOffset = 0;
            particle.progressScale = minSpeed + speedRange * particle.speedX;
            particle.startTime = (int) (1800 * particle.speedY);

        }

    }

    @Override
    public void onSizeChanged(int w, int h) {

        super.onSizeChanged(w, h);
    }

    public void generateParticles() {
        particles = generator.createParticles(60);
        needsInit = true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (particles == null || finished) return;

        if (needsInit) {
            layoutParticles();
            needsInit = false;
        }
        float rotateOffset = 0.01f;
        int count = 0;
        // Milliseconds since layoutParticles; a particle stays hidden until this reaches its
        // startTime.
        long offset = SystemClock.uptimeMillis() - startTime;
        float lifetime;
        RectF bounds = clipRect;
        Matrix matrix = new Matrix();

        for (int i = 0, n = particles.length; i < n; i++) {

            Particle particle = particles[i];
            if (particle.finished) {
                continue;
            }
            // Counted before the delay check, so particles still waiting keep the animation
            // running.
            count++;

            if (offset < particle.startTime) continue;

            lifetime = offset - particle.startTime;
            float dy = lifetime * particle.progressScale;

            float top = particle.startOffset + this.y + dy;
            // frameIndex is the column centre, so the square is centred on it.
            float left = particle.frameIndex - particle.frameCount * 0.5f;
            bounds.set(left, top, particle.frameCount + left, particle.frameCount + top);

            matrix.reset();
            // Rotates about the bitmap's centre: move the centre to the origin, rotate by the
            // start angle plus 0.01 degree per ms, then move it back.
            matrix.preTranslate(-bounds.centerX(), -bounds.centerY());
            matrix.postRotate(particle.rotation + rotateOffset * lifetime);
            matrix.postTranslate(bounds.centerX(), bounds.centerY());

            int restoreTo = canvas.save();
            canvas.concat(matrix);
            canvas.drawBitmap(particle.bitmap, null, bounds, paint);
            canvas.restoreToCount(restoreTo);

            // Marked only after drawing, so a particle's last frame is drawn below the bottom
            // edge.
            if (top > height) {
                particle.finished = true;
            }
        }

        if (count > 0) {
            invalidate();
        }
        // When no particles remain, a looping layer starts a new fall and any other removes itself.
        if (loop && count == 0) {
            generateParticles();
            invalidate();
        } else if (count == 0) {
            scheduleRemoval();
            finished = true;
        }
    }
}
