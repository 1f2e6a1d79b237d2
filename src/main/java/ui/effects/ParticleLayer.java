/*
 * Animates a burst of round particles that start at random points inside bounds, fly out along
 * random angles and fade out. Each draw builds the particles once, then places every child from
 * one shared progress fraction. A SparseArray keyed by child id keeps each Particle, whose fields
 * resetParticle fills with the start point, size and the x and y distance to travel. updateBounds
 * should set bounds before the first draw, because start points are sampled from it; with an empty
 * bounds every particle starts at its left and top.
 */
package ui.effects;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.Random;

import anim.Interpolators;
import app.effect.Particle;
import app.util.LogUtils;
import node.BaseLayer;
import node.Effect;
import node.PaintLayer;

/**
 * 随机发射的粒子
 */
public class ParticleLayer extends BaseLayer {

    public boolean initialized = false;
    public int count;
    public Random random = new Random();
    public Random angleRandom = new Random();
    public SparseArray<Particle> particles = new SparseArray<>();
    public RectF bounds = new RectF();
    /**
     * Lifetime range in ms, sampled into each particle's duration by resetParticle.
     */
    public long minLifetime = 1000;
    public long maxLifetime = 3000;
    public float speedFactor = 1;
    /**
     * When null, progress is used linearly.
     */
    public TimeInterpolator interpolator = Interpolators.DEFAULT;
    public int size;

    public int tint;

    public ParticleLayer(int particleCount, int tint, int maxSize) {
        this.count = particleCount;
        this.tint = tint;
        this.size = maxSize;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        initParticles();
        animateParticles();
        super.onDraw(canvas);
    }

    @Override
    public void onLayout() {
        super.onLayout();
    }

    public Effect newParticle() {
        PaintLayer e = new PaintLayer(2);
        e.setColor(tint);
        return e;
    }

    public long getMaxLifetime() {
        return maxLifetime;
    }

    public void initParticles() {
        // Runs once, and count, size, tint and bounds are read only on this path.
        if (initialized) return;
        clearChildren();
        initialized = true;

        for (int i = 0; i < count; i++) {
            Effect effect = newParticle().withId(i);
            particles.put(i, new Particle());

            resetParticle(effect, true);
            addChild(effect);
        }
    }

    public void animateParticles() {
        int itemCount = getChildCount();
        if (itemCount <= 0) return;
        // all particles share the progress of the first one
        Particle particle = particles.get(0);
        if (particle == null) return;
        float fraction = particle.getProgress();
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }

        for (int i = 0; i < itemCount; i++) {
            Effect effect = getChild(i);

            particle = particles.get(effect.id);
            if (particle == null) continue;

            // Alpha falls from 255 at fraction 0 to 0 at fraction 1.
            int alpha = (int) (255 * (1 - fraction));

            effect.setAlpha(alpha);
            // Each particle moves in a straight line from its start point: at fraction 0.5, a
            // particle with offsets (30, 40) is 15 px right and 20 px down of it.
            effect.setPosition((int) (particle.frameIndex + particle.progressOffset * fraction),
                    (int) (particle.startOffset + particle.progressScale * fraction));
            effect.refresh();

        }
    }

    public void updateBounds(Effect effect) {
        if (effect == null) return;
        PointF point = new PointF();
        effect.computeLocation(point, effect.getAnchor(), true);
        bounds.set(point.x, point.y, point.x + effect.width, point.y + effect.height);
        LogUtils.log("updateLocation::::" + point.x + ", y:" + point.y);
    }


    public void resetParticle(Effect effect, boolean init) {


        Particle particle = particles.get(effect.id);
        if (particle == null) {
            particle = new Particle();
            particles.put(effect.id, particle);
        }


        // Sizes range from 20% up to just under 100% of size, so size 20 gives 4 to 19 px after
        // truncation.
        float sizeFactor = 0.2f + 0.8f * random.nextFloat();
        int particleSize = (int) (size * sizeFactor);

        effect.setSize(particleSize, particleSize);

        float left = bounds.left + bounds.width() * random.nextFloat();
        float top = bounds.top + bounds.height() * random.nextFloat();
        effect.refresh();

        particle.frameCount = particleSize;

        particle.startOffset = (int) top;
        particle.frameIndex = (int) left;
        particle.delayTime = SystemClock.uptimeMillis();


        float angle = (float) ( (angleRandom.nextFloat() * (Math.PI * 2)));
        float lifetime = minLifetime + (maxLifetime - minLifetime) * random.nextFloat();

        // Travel distance scales with the smaller side: a 400 x 600 layer with speedFactor 1 gives
        // 60 up to just under 300 px.
        float range = Math.min(this.width, this.height) * speedFactor;
        float velocity = range * (0.15f + 0.6f * random.nextFloat());

        // sin feeds x and cos feeds y, so angle 0 moves straight down and PI/2 straight right.
        float offsetX = (float) Math.sin(angle) * velocity;
        float offsetY = velocity * (float) Math.cos(angle);

        // The angle is kept in radians.
        particle.rotation = angle;

        particle.duration = (long) lifetime;
        particle.progressScale = offsetY;
        particle.progressOffset = offsetX;
    }
}
